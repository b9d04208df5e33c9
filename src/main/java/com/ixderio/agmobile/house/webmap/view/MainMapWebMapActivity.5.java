package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgOfflineRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.GasLpgRepository;
import com.ixderio.agmobile.house.gaslpgstation.source.IGasLpgRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.ILifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.ILifeRefuseRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseOfflineRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.source.RoadOfflineRepository;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.ISaniFillRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SaniFillOfflineRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationOfflineRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationRepository;
import com.ixderio.agmobile.house.stocklandfill.source.IStockFillRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockFillOfflineRepository;
import com.ixderio.agmobile.house.stocklandfill.source.StockfillRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeOfflineRepository;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.MapUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MainMapWebMapActivity extends BaseMapWebActivity {

    /**
     * Results of the latest query batch, keyed by bh. Each query call clears it, so it only ever
     * holds the batch most recently started.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();


    /**
     * Each query method writes its own fixed code here (64, 71, 72, 73 or 74) before sending its
     * requests.
     */
    private int mQueryType = 0;
    /**
     * Set to the number of beans in the batch; one response is expected per bean.
     */
    private int mMaxQuery = 1;
    /**
     * Reset to 1 at the start of every batch.
     */
    private int mLoad = 1;


    /**
     * Called from the page with a JSON array of query params, one per selected feature. Fetches
     * each feature's detail and stores it by bh. finishPostData runs once per bean, whether its
     * request succeeds or fails.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        // Gson returns null for empty input and throws on malformed JSON. Either way no batch
        // state has been touched yet.
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        // Nothing is requested for an empty or missing list, so the previous batch's results stay
        // in mQueryString.
        if (list == null || list.size() == 0)
            return;
        // These shared fields are overwritten by whichever query method runs last. A response from
        // an earlier batch that is still in flight is put into the cleared map.
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 64;
        // The OFFLINE flag is read on every call, so a change takes effect on the next query.
        IGasLpgRepository mWebQueryRepository = HouseUrlManager.OFFLINE ? new GasLpgOfflineRepository() : new GasLpgRepository();
        for (WebQueryParamBean bean : list) {
            // Requests start together and finish in any order. Callbacks are moved to the main
            // thread, so the map writes and finishPostData happen there.
            mWebQueryRepository.getGasLpgInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                // A layer name containing "his" marks the record as historical. houseDelete uses
                // this flag to choose which fields to send.
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                // Beans with the same bh share one entry, and the last response wins.
                // finishPostData is still called once per bean.
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                // On error the entry is still stored, with success false and no object, so every
                // bean gets an entry.
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the life-refuse repository and query code 71.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniBuilded(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 71;
        ILifeRefuseRepository mWebQueryRepository = HouseUrlManager.OFFLINE ? new LifeRefuseOfflineRepository() : new LifeRefuseRepository();
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getLifeRefuseInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the stock-fill repository and query code 74.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryStockFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 74;
        IStockFillRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new StockFillOfflineRepository():new StockfillRepository();
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getStockFillInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the life-refuse-building repository and query code 72.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniBuilding(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 72;
        ILifeRefuseBuildingRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new LifeRefuseBuildingOfflineRepository() : new LifeRefuseBuildingRepository();
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getLifeRefuseBuildingInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Same flow as queryFilling, using the sani-fill repository and query code 73.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void querySaniFilling(String param) {
        LogUtil.d("web_page", "queryFilling(String):" + param);
        Gson gson = new Gson();
        List<WebQueryParamBean> list = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (list == null || list.size() == 0)
            return;
        mMaxQuery = list.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 73;
        ISaniFillRepository mWebQueryRepository =  HouseUrlManager.OFFLINE?new SaniFillOfflineRepository():new SanifillRepository();
        for (WebQueryParamBean bean : list) {
            mWebQueryRepository.getSaniFillInfoDetail(bean.getBh(), bean.getDcr_id()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setObject(res.getData());
                webCommonBean.setMessage(res.getMessage());
                webCommonBean.setSuccess(res.isSuccess());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
            }, e -> {
                WebCommonBean webCommonBean = new WebCommonBean();
                webCommonBean.setSuccess(false);
                webCommonBean.setMessage(e.getMessage());
                webCommonBean.setHis(bean.getLayerName().contains("his"));
                mQueryString.put(bean.getBh(), webCommonBean);
                finishPostData();
                e.printStackTrace();
            });
        }
    }

    /**
     * Deletes a house after the user gives a reason. data must be a JSON object with "bh" and
     * "fwlb". In offline mode the record must already be in mQueryString from a query.
     */
    @JavascriptInterface
    public void houseDelete(final String coord, final String data) {
        // The dialog must be shown on the UI thread, because this method runs on the bridge
        // thread.
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "fwscyy", (scyy, qtscyy) -> {
                // Runs once a reason is chosen, before the delete request is sent, whatever its
                // outcome.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String bh = String.valueOf(jsonObject.get("bh"));
                    String fwlb = String.valueOf(jsonObject.get("fwlb"));
                    // A bh with no stored entry, or an object that is not a HouseInfoBean, throws
                    // here. The catch below then shows the failure toast.
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    Observable<? extends ApiResult<?>> mObservable;
                    // Offline deletes send the whole record as flat strings. Online deletes send
                    // only fwlb, bh and the reasons.
                    if (HouseUrlManager.OFFLINE) {
                        Map<String, String> map = new HashMap<>();
                        if (webCommonBean.isHis()) {
                            // Historical records send the "his" fields plus the map coordinate
                            // under "coor". Current records send the "real" fields without a
                            // coordinate.
                            Map<String, String> bhMap = MapUtil.objectToMap2(houseInfoBean.getHis(), false);
                            bhMap.put("coor", coord);
                            map.putAll(bhMap);
                        } else {
                            Map<String, String> realMap = MapUtil.objectToMap2(houseInfoBean.getReal(), false);
                            map.putAll(realMap);
                        }
                        // Put after the record fields, so the chosen reasons override any
                        // same-named record fields.
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        mObservable = new HouseOfflineRepository().deleteHouse(map);
                    } else {
                        mObservable = new HouseRepository().deleteHouse(fwlb, bh, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            // On success the bh leaves the upload layer, and list screens are told
                            // to refresh. The activity result becomes 1.
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 1);
                            EventBus.getDefault().post(new RefreshListEven());
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }
            });

        });
    }

    /**
     * Deletes a road. data must hold "bh" and a numeric "status".
     */
    @JavascriptInterface
    public void roadDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "dlscyy", (scyy, qtscyy) -> {
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    // A missing "status" gives a null, and a non-numeric one fails to parse. Both
                    // end in the failure toast from the catch.
                    int status = Integer.valueOf(jsonObject.opt("status").toString());
                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    RoadInfoDetail infoBean = (RoadInfoDetail) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable;
                    if (HouseUrlManager.OFFLINE){
                        Map<String, String> map = new HashMap<>();
                        Map<String, String> sectionMap = new HashMap<>();
                        Map<String, String> facilityMap = new HashMap<>();
                        // Key order decides precedence. "real" fields override "coor", the reasons
                        // override "real", and "rfs" fields override everything before them.
                        Map<String, String> real = MapUtil.objectToMap2(infoBean.getReal(),false);
                        Map<String, String> rfs = MapUtil.objectToMap2(infoBean.getRfs(),false);
                        map.put("coor", coord);
                        map.putAll(real);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        if (rfs!=null)
                            map.putAll(rfs);
                        // The map only holds strings, so section and facility lists are sent as
                        // JSON text. They are left out when null or empty.
                        if (infoBean.getRoadSectionList() != null && infoBean.getRoadSectionList().size() > 0) {
                            String json = GsonUtils.getJson(infoBean.getRoadSectionList());
                            map.put("roadSectionList",json);
                        }
                        if (infoBean.getRoadFacilityList()!=null && infoBean.getRoadFacilityList().size()>0) {
                            String facilityJson = GsonUtils.getJson(infoBean.getRoadFacilityList());
                            map.put("roadFacilityList",facilityJson);
                        }
                        mObservable = new RoadOfflineRepository().deleteRoad(map);
                    } else {
                        // Online deletes need only bh, status and the reasons; the stored record
                        // is not read on this path.
                        mObservable = new RoadRepository().deleteRoad(bh, status, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> apiResult) throws Exception {
                            if (apiResult != null && apiResult.isSuccess()) {
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                                // Upload-layer removal uses type 3 here; houseDelete uses 1.
                                MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                                EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
                                setResult(1);
                            } else {
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                            ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }

    /**
     * Deletes a bridge. data must hold "bh", and the stored entry must be a BridgeInfoBean.
     */
    @JavascriptInterface
    public void bridgeDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "qlscyy", (scyy, qtscyy) -> {
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    BridgeInfoBean infoBean = (BridgeInfoBean) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable;
                    if (HouseUrlManager.OFFLINE){
                        Map<String, String> map = new HashMap<>();
                        Map<String, String> jsonMap = new HashMap<>();
                        map.put("coor", coord);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        // Added last, so the bridge's "real" fields override "coor" and the
                        // reasons if the keys match.
                        Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                        map.putAll(stringStringMap);
                        mObservable = new BridgeOfflineRepository().deleteBridge(map);
                    }else {
                        mObservable = new BridgeRepository().deleteBridge(bh, scyy, qtscyy);
                    }
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.BRIDGE));
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }

    /**
     * Deletes a water pipe. It runs directly on the bridge thread, with no confirmation dialog and
     * no reason.
     */
    @JavascriptInterface
    public void deleteWaterPipe(final String coord, final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            String bh = String.valueOf(jsonObject.get("bh"));
            WebCommonBean webCommonBean = mQueryString.get(bh);
            WatPipeInfoBean infoBean = (WatPipeInfoBean) webCommonBean.getObject();
            Observable<ApiResult<String>> mObservable;
            if (HouseUrlManager.OFFLINE){
                Map<String, String> map = new HashMap<>();
                Map<String, String> jsonMap = new HashMap<>();
                // Added after "coor", so a "coor" key in the pipe's fields overrides the map
                // coordinate.
                Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                map.put("coor", coord);
                map.putAll(stringStringMap);
                mObservable = new WatPipeOfflineRepository().deleteWaterPipe(map);
            }else
                mObservable = new WatPipeRepository().deleteWaterPipe(bh);
            mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> apiResult) throws Exception {
                    if (apiResult != null && apiResult.isSuccess()) {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                        // Success refreshes the water-pipe lists but does not touch the upload
                        // layer.
                        EventBus.getDefault().post(new RefreshListEven(ObjectType.WATERPIPE));
                        setResult(1);
                    } else {
                        ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "删除失败");
        }
    }

    /**
     * Deletes a sewage station. data must hold "bh", and the stored entry must be a
     * SewageStationInfoBean.
     */
    @JavascriptInterface
    public void sewageDelete(final String coord, final String data) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(this, "wsclcscyy", (scyy, qtscyy) -> {
                // The page is reset before any request is made, so this happens in both modes.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String bh = String.valueOf(jsonObject.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(bh);
                    SewageStationInfoBean infoBean = (SewageStationInfoBean) webCommonBean.getObject();
                    Observable<ApiResult<String>> mObservable = null;
                    if (HouseUrlManager.OFFLINE){
                        Map<String, String> map = new HashMap<>();
                        Map<String, String> jsonMap = new HashMap<>();
                        map.put("coor", coord);
                        map.put("scyy", scyy);
                        map.put("qtscyy", qtscyy);
                        // Added after the reasons and "coor", so matching keys in the station's
                        // fields take precedence.
                        Map<String, String> stringStringMap = MapUtil.objectToMap2(infoBean.getReal(), false);
                        map.putAll(stringStringMap);
                        // no offline delete request is made; the null observable below ends in the failure toast
                        new SewageStationOfflineRepository();
                    }else
                        mObservable = new SewageStationRepository().deleteSewage(bh, scyy, qtscyy);
                    mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(apiResult -> {
                        if (apiResult != null && apiResult.isSuccess()) {
                            ToastUtil.shortToast(this, "删除成功");
                            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 3);
                            EventBus.getDefault().post(new RefreshListEven(ObjectType.SEWAGESTATION));
                            setResult(1);
                        } else {
                            ToastUtil.shortToast(this, "删除失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtil.shortToast(this, "删除失败");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(this, "删除失败");
                }

            });

        });
    }
}
