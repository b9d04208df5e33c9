package com.ixderio.agmobile.house.webmap.view;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.gardengreen.source.GardenGreenRepository;
import com.ixderio.agmobile.house.gaslpstation.source.LpGasRepository;
import com.ixderio.agmobile.house.oldtree.source.OldTreeRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the web map's callbacks to add a drawn feature or open the survey form for a picked
 * one, for houses, LPG stations, gardens and old trees.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * 任务号
     */
    private String mTaskId;



    /**
     * The configured add types. The mismatch check runs only when this holds exactly one entry.
     */
    private ArrayList<Integer> mAddTypes;

    /**
     * Query results from the map, keyed by bh. Edit requests are resolved against this map.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();




    /**
     * 新增液化气站台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     * @param lbmjStr 几何面积为0时使用的面积
     */
    public void jumpAddNewLpg(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        // Adds an LPG station record, or opens the survey form for an existing one. This overload
        // has no @JavascriptInterface, so the page cannot call it directly.
        LogUtil.d("jumpAddNewStation", json + "--" + geoJson);
        // The area comes from the drawn or picked geometry. When it measures 0, the lbmjStr passed
        // by the page is used instead. For example, a geometry with an area of 0 and lbmjStr 35.5
        // gives 35.5.
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        // The geodesicAreas variable is reassigned above, so the dialog lambda cannot capture it.
        // This effectively-final copy carries the same area into the confirm callback.
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            // Offline submissions go through the local house repository. Results are moved to the
            // main thread because the callbacks touch webView and show toasts.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);

                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                // The online add sends geoJson for both geometry arguments, the same way the
                // offline branch fills coor and defaultCoor.
                observable = new LpGasRepository().addNewLpGasWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            // Only offline adds register the returned bh with the upload layer
                            // refresh manager, with 1 as its second argument.
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        // Lists listening on the event bus reload after a successful add.
                        EventBus.getDefault().post(new RefreshListEven());
                        // The page is always told how the add ended: 1 on success, and 0 on a
                        // failed result or an error. Every path reports, so the page is not left
                        // waiting.
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            // The subscription is kept in compositeDisposable with the activity's other
            // subscriptions.
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // get() throws JSONException when bh or fwlb is absent, and that lands in the
                // catch below. fwbh uses optString, so a missing fwbh does not abort the edit.
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                // Records are looked up by bh in mQueryString. A miss, or an entry with no object,
                // is treated the same as a deleted record.
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        // The urban/rural mismatch check runs only for a record whose real status
                        // is non-zero and when exactly one add type is configured. In every other
                        // case the form opens directly.
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            // fwlb "0130" takes the isCountry branch and is consistent only with
                            // add type 1. Any other fwlb is consistent only with add type 0. For
                            // example, "0130" with add type 0 gives result false, so the
                            // confirmation dialog is shown.
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                // Returning here means the form opens only from the dialog's
                                // confirm button. Cancel does nothing, and the record is left
                                // unchanged.
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                // Malformed or incomplete JSON shows the same message as a missing record.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }




    /**
     * 新增绿地公园台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddGarden(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddGarden(isAdd, fwlb, name, json, geoJson, lbmjStr, null);
    }


    /**
     * Same flow as jumpAddNewLpg, but the online add goes through the garden repository. This
     * overload is not exposed to the page.
     */
    public void jumpAddGarden(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        LogUtil.d("jumpAddGarden", json + "--" + geoJson);
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);
                // The offline parameters are identical to the LPG flow, tjfs "3" included.
                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new GardenGreenRepository().addNewGardenGreenWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                // On confirm, the form opens with finalArea, the same area the
                                // direct path uses.
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                // Bad or incomplete JSON is reported as a deleted record.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 新增古树管理台账
     *
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddOldTree(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddOldTree(isAdd, fwlb,name,json, geoJson, lbmjStr, null);

    }

    /**
     * Same flow as jumpAddNewLpg, but the online add goes through the old tree repository, and the
     * messages refer to old trees.
     */
    public void jumpAddOldTree(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr, WebHouseSplitBean webHouseSize) {
        LogUtil.d("jumpAddOldTree", json + "--" + geoJson);
        double geodesicAreas = GeodesicUtils.geodesicAreas(geoJson);
        if(geodesicAreas == 0){
            geodesicAreas = lbmjStr;
        }
        final double finalArea = geodesicAreas;
        if (isAdd) {
            // 绘制完成后直接提交新增记录
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> params = new HashMap<>();
                params.put("tjfs", "3");
                params.put("coor", geoJson);
                params.put("defaultCoor", geoJson);
                params.put("taskId", mTaskId);
                params.put("fwlb", fwlb);
                observable = new HouseOfflineRepository()
                        .submitHouse(params, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new OldTreeRepository().addNewOldTreeWithoutProperty(geoJson, geoJson, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                @Override
                public void accept(ApiResult<String> stringApiResult) throws Exception {
                    if (stringApiResult != null && stringApiResult.isSuccess()) {
                        if (HouseUrlManager.OFFLINE) {
                            String bh = stringApiResult.getData();
                            MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                        }
                        EventBus.getDefault().post(new RefreshListEven());
                        webView.loadUrl("javascript:onHouseAddFinish(1);");
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                    } else {
                        webView.loadUrl("javascript:onHouseAddFinish(0);");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    webView.loadUrl("javascript:onHouseAddFinish(0);");
                }
            });

            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(bh);
                if (webCommonBean != null && webCommonBean.getObject() != null) {
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    if (houseInfoBean != null && houseInfoBean.getReal() != null) {
                        if (houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                            Integer addType = mAddTypes.get(0);
                            boolean isCountry = StringUtil.isTwoStringEqual(fwlb1, "0130");
                            boolean result = isCountry ? addType == 1 : addType == 0;
                            if (!result) {
                                String msg = "该房屋已被调查,且上次调查记录为" + (isCountry ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isCountry ? "城镇房屋" : "农村房屋") + "并丢失部分调查信息，是否继续？";
                                DialogUtil.MessageBox(this, "提醒", msg, (DialogInterface.OnClickListener) (dialog, which) -> jumpToForm(getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, finalArea, webHouseSize, fwbh), webCommonBean.isHis()), (DialogInterface.OnClickListener) (dialog, which) -> {
                                });
                                return;
                            }
                        }
                        Intent intent = getHouseIntent(bh, fwlb1, houseInfoBean, isAdd, geoJson, name, geodesicAreas, webHouseSize, fwbh);
                        jumpToForm(intent, webCommonBean.isHis());
                    } else {
                        // A missing record, a missing object or bad JSON all show this same
                        // message.
                        ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                    }
                } else {
                    ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该古树已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * @param isAdd   是否新增
     * @param json    查询返回的属性
     * @param geoJson 绘制或拾取的几何json
     */
    @JavascriptInterface
    public void jumpAddNewSaniBuilded(boolean isAdd, String fwlb, String name, String json, String geoJson, double lbmjStr) {
        // Entry point exposed to the page. It delegates with no split bean.
        jumpAddNewSaniBuilded(isAdd, fwlb, name,json, geoJson, lbmjStr, null);
    }
}
