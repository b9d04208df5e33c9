package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.ISceneryRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryOfflineRepository;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.source.SceneryRepository;
import com.ixderio.agmobile.house.mantunnels.source.ManRepository;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.source.PipeLineRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GeodesicUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen whose public methods are called from the page's JavaScript. queryScenery caches each
 * query result in mQueryString under its "bh", and the jump and delete methods look features up
 * there. A feature missing from the latest query is therefore reported as deleted.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Cleared at the start of every queryScenery call. The jump and delete methods only see
     * features from the most recent query.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    private int mQueryType = 0;

    private String mTaskId;
    private boolean mIsSample = false;
    /**
     * queryScenery sets this to the number of requested items and resets mLoad to 1 before firing
     * the requests.
     */
    private int mMaxQuery = 1;
    private int mLoad = 1;
    private ArrayList<Integer> mAddTypes;     // 新增,编辑模式使用
    private int mTaskStatus;        // 任务状态
    /**
     * Called from the page for an edit with add type 18. "bh" is required: if it is missing,
     * JSONObject.get throws and the exception is only printed. "status" is optional.
     */
    @JavascriptInterface
    public void jumpFunctionEdit(String mapCoor, String property){
        LogUtil.d(mapCoor+"----"+property);

        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            Object statusObj = jsonObj.opt("status");

            Intent intent = new Intent(MainMapWebMapActivity.this,MapWebEditActivity.class);

            IntentLike intentLike = IntentLike.getClearIntentLike();

            // opt returns null for a missing key, so an absent status becomes "0". A JSON null
            // comes back as JSONObject.NULL, which is non-null and turns into the string "null".
            intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR", mapCoor);
            intentLike.putExtra("EXTRA_READONLY",false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);

            ArrayList<Integer> addTypes = new ArrayList<>();
            // Same flow as jumpSceneryEdit, which uses add type 19. The single entry is the only
            // thing that differs between the two.
            addTypes.add(18);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpSceneryEdit(String mapCoor, String property){
        LogUtil.d(mapCoor+"----"+property);

        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            Object statusObj = jsonObj.opt("status");

            Intent intent = new Intent(MainMapWebMapActivity.this,MapWebEditActivity.class);

            IntentLike intentLike = IntentLike.getClearIntentLike();

            intentLike.putExtra("STATUS", statusObj != null ? statusObj.toString():"0");
            intentLike.putExtra("EXTRA_MAP_COOR", mapCoor);
            intentLike.putExtra("EXTRA_READONLY",false);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);

            ArrayList<Integer> addTypes = new ArrayList<>();
            addTypes.add(19);
            intentLike.putExtra("EXTRA_ADDTYPES", addTypes);
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_TASKID",mTaskId);

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the scenery form intent. When the task status is 2, state is 3 and the last flag is
     * false. Otherwise state is 1 for status 0 and 2 for any other status, with the flag true.
     * Example: status 5 gives state 2. The only caller passes a bean whose getReal() is non-null.
     */
    private Intent getSceneryFormIntent(String resultKey, String mapCoor, SceneryInfoBean sceneryBean) {
        int state;
        Intent intent;
        if (MyTaskManager.getInstance().getStatus() == 2){
            state = 3;
            intent = SceneryLightingTabActivity.getIntent(MainMapWebMapActivity.this, resultKey, "", "", state, false);
        }else {
            if (sceneryBean.getReal().getStatus() == null){
                // A null status is stored as 0 so that the == 0 comparison below does not unbox
                // null.
                sceneryBean.getReal().setStatus(0);
            }
            state = sceneryBean.getReal() == null || sceneryBean.getReal().getStatus() == 0
                    ? 1
                    : 2;
            intent = SceneryLightingTabActivity.getIntent(MainMapWebMapActivity.this, resultKey, "", "", state, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS",mTaskStatus);
        intent.putExtra("EXTRA_TASKID",mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", sceneryBean);

        intent.putExtra("EXTRA_MAP_COOR", mapCoor);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Receives a JSON array of query parameters. Each item fires one detail request. A null or
     * empty list returns early, before anything is reset, so the previous cache stays in place.
     */
    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void queryScenery(String param) {
        LogUtil.d("web_page", "queryScenery(String):" + param);
        Gson gson = new Gson();
        // Gson returns null for an empty string or "null". Malformed JSON throws here, and nothing
        // in this method catches it.
        List<WebQueryParamBean> queryBean = gson.fromJson(param, new TypeToken<List<WebQueryParamBean>>() {
        }.getType());
        if (queryBean == null || queryBean.size() == 0) {
            return;
        }
        mMaxQuery = queryBean.size();
        mLoad = 1;
        // Reset before any request starts, so stale entries from the previous query cannot answer
        // this one.
        mQueryString.clear();
        mQueryType = 68;

        ISceneryRepository sceneryRepository;
        if (HouseUrlManager.OFFLINE){
            sceneryRepository = new SceneryOfflineRepository();
        }else {
            sceneryRepository = new SceneryRepository();
        }

        for (WebQueryParamBean bean:queryBean){
            sceneryRepository.getSceneryInfoDetail(bean.getBh(), bean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        WebCommonBean webCommonBean = new WebCommonBean<SceneryInfoBean>();
                        webCommonBean.setObject(result.getData());
                        webCommonBean.setMessage(result.getMessage());
                        webCommonBean.setSuccess(result.isSuccess());
                        // layerName must be non-null. A name containing "his" marks the entry as
                        // history, and that flag is later passed to jumpToForm.
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                    }, throwable -> {
                        // Failures are stored too, with no object, so every request calls
                        // finishPostData exactly once. The jump methods treat such entries as
                        // deleted. If the same bh appears twice, the later response overwrites the
                        // earlier one, but both are counted.
                        WebCommonBean webCommonBean = new WebCommonBean<SceneryInfoBean>();
                        webCommonBean.setSuccess(false);
                        webCommonBean.setMessage(throwable.getMessage());
                        webCommonBean.setHis(bean.getLayerName().contains("his"));
                        mQueryString.put(bean.getBh(), webCommonBean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }


    /**
     * 去至景观照明编辑窗口
     * @param layerName 所在的图层名
     * @param property 属性
     * @param mapCoor 地图坐标
     */
    @JavascriptInterface
    public void jumpSceneryForm(String layerName, String property, String mapCoor) {
        LogUtil.d("web_page", "jumpSceneryForm");
        try {
            JSONObject jsonObj = new JSONObject(property);
            String bh = String.valueOf(jsonObj.get("bh"));
            // A bh absent from the last query, a failed lookup, and a null getReal() all lead to
            // the same deleted toast.
            WebCommonBean webCommonBean = mQueryString.get(bh);
            if (webCommonBean == null || webCommonBean.getObject() == null) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                return;
            }

            // The cached object must be a SceneryInfoBean. Only JSONException is caught in this
            // method.
            SceneryInfoBean sceneryBean = (SceneryInfoBean) webCommonBean.getObject();
            if (sceneryBean == null || sceneryBean.getReal() == null ) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                return;
            }

            Intent intent = getSceneryFormIntent(bh, mapCoor, sceneryBean);
            jumpToForm(intent, webCommonBean.isHis());

        } catch (JSONException e) {
            ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
        }
    }

    /**
     * Entry point for the page. The seven-argument overload is not exposed to JavaScript, and this
     * one passes a null split bean to it.
     */
    @JavascriptInterface
    public void jumpAddScenery(boolean isNew, String layer, String layerName, String property, String localCoor, double siteArea) {
        jumpAddScenery(isNew,layer,layerName,property,localCoor,siteArea,null);
    }

    public void jumpAddScenery(boolean isNew, String layer, String layerName, String property, String localCoor, double siteArea,WebHouseSplitBean houseSplitBean) {
        LogUtil.d("jumpAddScenery",property + "--" + localCoor);
        // The area computed from the coordinates is used when it is not exactly 0. Otherwise
        // siteArea is taken: for example, a result of 0 with siteArea 125.5 gives 125.5.
        double area = GeodesicUtils.geodesicAreas(localCoor);
        if (area == 0) {
            area = siteArea;
        }
        
        // New features are submitted without properties. The outcome is reported back to the page
        // as onHouseAddFinish(1) for success or onHouseAddFinish(0) otherwise.
        if (isNew) {

            Observable<ApiResult<String>> addNewHouseWithoutProperty;
            Disposable disposable;
            
            if (HouseUrlManager.OFFLINE){
                HashMap<String, String> map = new HashMap<>();
                // The coordinates are sent twice, as both "coor" and "defaultCoor".
                map.put("tjfs","3");
                map.put("coor",localCoor);
                map.put("defaultCoor",localCoor);
                map.put("taskId",mTaskId);
                map.put("fwlb",layer);

                HouseOfflineRepository houseOfflineRepository = new HouseOfflineRepository();

                addNewHouseWithoutProperty = houseOfflineRepository.submitHouse(map,null,false,false,3)
                                                                    .observeOn(AndroidSchedulers.mainThread());

            }else {
                SceneryRepository sceneryRepository = new SceneryRepository();
                addNewHouseWithoutProperty = sceneryRepository.addNewSceneryWithoutProperty(localCoor,localCoor,mTaskId,"","");
            }

            disposable = addNewHouseWithoutProperty
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    // Offline, the result data is the new feature's bh. It is
                                    // registered with the upload layer refresh manager under type
                                    // 1.
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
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
            // Tracked so the subscription can be disposed together with the activity's others.
            compositeDisposable.add(disposable);

        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String sceneryBh = String.valueOf(jsonObj.get("bh"));
                // "fwlb" is required and throws if it is missing. optString returns "" for a
                // missing "fwbh".
                String houseType = String.valueOf(jsonObj.get("fwlb"));
                String houseTypeName = String.valueOf(jsonObj.optString("fwbh"));

                WebCommonBean webCommonBean = mQueryString.get(sceneryBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseBean == null || houseBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该景观照明已被删除，无法进行调查编辑");
                    return;
                }

                // 已调查过且房屋类别与唯一的新增类型不一致时，先提示将切换类别
                if (houseBean.getReal().getStatus() != 0
                        && mAddTypes != null && mAddTypes.size() == 1){
                    int addType = mAddTypes.get(0);
                    // Example: fwlb "0130" with the single add type 0 gives mark false, so the
                    // switch prompt is shown. Any other fwlb with add type 1 also prompts.
                    boolean isNc = StringUtil.isTwoStringEqual(houseType, "0130");
                    boolean mark = isNc ? (addType == 1) : (addType == 0);
                    if (!mark){

                        String switchText = isNc ? "农村房屋" : "城镇房屋";
                        String message = "该房屋已被调查,且上次调查记录为"+switchText+",继续调查将切换为"+
                                (isNc ? "城镇房屋":"农村房屋")+"并丢失部分调查信息，是否继续？";
                        // area is reassigned above, so it is not effectively final. The lambda
                        // needs this copy instead.
                        double areaInFun = area;
                        // Only the positive button opens the form; the negative button does
                        // nothing. The return below keeps the form from opening before the user
                        // chooses.
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", message, (dialog, which) -> {
                            Intent intent = getHouseIntent(sceneryBh, houseType, houseBean, isNew, localCoor,
                                    layerName, areaInFun,houseSplitBean,houseTypeName);
                            jumpToForm(intent, webCommonBean.isHis());
                        }, (dialog, which) -> {
                        });
                        return;
                    }
                }
                Intent intent = getHouseIntent(sceneryBh, houseType, houseBean, isNew, localCoor,
                        layerName, area,houseSplitBean,houseTypeName);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Bridge calls arrive off the main thread, so the confirmation dialog is shown through
     * runOnUiThread. Every exception, including a bh missing from the cache, ends in the "删除失败"
     * toast.
     */
    @JavascriptInterface
    public void sceneryDelete(String mapCoor, String property) {
        runOnUiThread(() -> {
            DeleteTipDialog.showTipDialog(MainMapWebMapActivity.this, "fwscyy", (dialog, which) -> {
                // The page is reset as soon as deletion is confirmed, before the server result is
                // known.
                webView.loadUrl("javascript:reset();");
                try {
                    JSONObject jsonObj = new JSONObject(property);
                    String sceneryBh = String.valueOf(jsonObj.get("bh"));
                    WebCommonBean webCommonBean = mQueryString.get(sceneryBh);
                    SceneryInfoBean sceneryInfo = (SceneryInfoBean) webCommonBean.getObject();

                    // isAdd is sent with the delete request.
                    int isAdd = sceneryInfo.getReal().getIsAdd();

                    Observable<ApiResult<String>> resultObservable;
                    if (HouseUrlManager.OFFLINE){
                        resultObservable = null;
                    }else {
                        resultObservable = new SceneryRepository().deleteScenery(sceneryBh, isAdd);
                    }

                    resultObservable.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                if (result != null && result.isSuccess()) {
                                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除成功");
                                    // On success, the bh is removed from the upload layer refresh
                                    // list under type 1, matching the type used when features are
                                    // added.
                                    MyUploadLayerRefreshManager.getInstance().removeUploadBh(sceneryBh,1);
                                    EventBus.getDefault().post(new RefreshListEven());
                                    // Result code 1 tells the caller that something was deleted.
                                    setResult(1);
                                } else {
                                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "删除失败");
                }
            });
        });
    }

    /**
     * 跳转至管线表单
     * @param isNew 是否新增
     * @param layer 当前点位所在图层
     * @param property 点位属性
     * @param mapCoor 点位地图坐标
     */
    @JavascriptInterface
    public void jumpLineForm(boolean isNew, String layer, String property, String mapCoor) {
        LogUtil.d("jumpPumpForm", property + "--" + mapCoor);
        if (isNew) {
            PipeLineRepository facilityRepository;
            Disposable disposable;
            if (HouseUrlManager.OFFLINE){
                facilityRepository = null;
            }else {
                facilityRepository = new PipeLineRepository();
            }
            disposable = facilityRepository.addNewLineWithoutProperty(mapCoor, mapCoor,mTaskId, "", "","")
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onLineAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                            } else {
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onLineAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String lineBh = String.valueOf(jsonObj.get("bh"));
                // "bzbh" is optional and falls back to "".
                String lineType = String.valueOf(jsonObj.optString("bzbh"));
                WebCommonBean webCommonBean = mQueryString.get(lineBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineBean = (LineInfoBean) webCommonBean.getObject();
                if (lineBean == null || lineBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
                // This changes the cached bean itself, so later jumps to the same line also see
                // status 0.
                lineBean.getReal().setStatus(0);
                Intent intent = getLineFormIntent(lineBh, lineBean, false, mapCoor, layer,0,lineType);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 跳转至管线表单
     * @param isNew 是否新增
     * @param layer 当前点位所在图层
     * @param property 点位属性
     * @param mapCoor 点位地图坐标
     */
    @JavascriptInterface
    public void jumpAddNewMan(boolean isNew, String layer, String property, String mapCoor) {
        LogUtil.d("jumpAddNewMan", property + "--" + mapCoor);
        if (isNew) {
            ManRepository facilityRepository;
            Disposable disposable;
            if (HouseUrlManager.OFFLINE){
                facilityRepository = null;
            }else {
                facilityRepository = new ManRepository();
            }
            disposable = facilityRepository.addNewManWithoutProperty(mapCoor, mapCoor,mTaskId, "", "")
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> result) throws Exception {
                            if (result != null && result.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = result.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh,1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                webView.loadUrl("javascript:onLineAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"新增成功");
                            } else {
                                webView.loadUrl("javascript:onLineAddFinish(0);");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onLineAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(property);

                String lineBh = String.valueOf(jsonObj.get("bh"));
                String lineType = String.valueOf(jsonObj.optString("bzbh"));
                WebCommonBean webCommonBean = mQueryString.get(lineBh);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }

                LineInfoBean lineBean = (LineInfoBean) webCommonBean.getObject();
                if (lineBean == null || lineBean.getReal() == null ) {
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
                    return;
                }
                lineBean.getReal().setStatus(0);
                Intent intent = getLineFormIntent(lineBh, lineBean, false, mapCoor, layer,0,lineType);
                jumpToForm(intent, webCommonBean.isHis());
            } catch (JSONException e) {
                ToastUtil.shortToast(MainMapWebMapActivity.this, "该管线已被删除，无法进行调查编辑");
            }
        }
    }
}
