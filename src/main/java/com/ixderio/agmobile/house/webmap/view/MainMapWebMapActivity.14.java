package com.ixderio.agmobile.house.webmap.view;
import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.liferefusebuilding.source.LifeRefuseBuildingRepository;
import com.ixderio.agmobile.house.liferefusebuilt.source.LifeRefuseRepository;
import com.ixderio.agmobile.house.sanitarylandfill.source.SanifillRepository;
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
 * Web map screen whose JavaScript calls either submit a new shape for a house type or open the
 * survey form for an existing house.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String mTaskId;
    /**
     * The rural/urban mismatch prompt is considered only when this list holds exactly one entry.
     */
    private ArrayList<Integer> mAddTypes;
    //记录当前调查信息
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniBuilded(boolean isAdd,String houseType,String label,String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewSaniBuilded",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        // A computed area of exactly zero falls back to the area the page supplied.
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            // Offline adds go through the local repository and switch back to the main thread
            // before the callbacks touch the web view and show toasts.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                // The same coordinates are sent as both the current and the default shape.
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new LifeRefuseRepository()
                        .addNewSaniBuildedWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            // The page always gets exactly one onHouseAddFinish call: 1 on a
                            // successful result, and 0 on a null result, a failed result or an
                            // error.
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
                                    String bh = stringApiResult.getData();
                                    // Only offline submissions register the returned bh with the
                                    // upload refresh manager. Online adds skip this step and only
                                    // post the refresh event.
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(bh, 1);
                                }
                                EventBus.getDefault().post(new RefreshListEven());
                                // The page is told the add succeeded before the toast is shown.
                                webView.loadUrl("javascript:onHouseAddFinish(1);");
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                            } else {
                                webView.loadUrl("javascript:onHouseAddFinish(0);");
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            // The subscription is held in the shared disposable container rather than kept in a
            // local variable.
            compositeDisposable.add(disposable);
        } else {
            // The lambdas below can only capture an effectively final value, and area may have
            // been reassigned above, so it is copied here.
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                // get throws JSONException when bh or fwlb is absent, which lands in the catch and
                // shows the deleted-house message. fwbh uses optString, so a missing fwbh never
                // throws.
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                // Survey info is looked up by bh. A missing entry, or one without an object, is
                // treated as a deleted house rather than an error.
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    // && binds tighter than ||, so this reads as (rural and type not 1) or (not
                    // rural and type not 0). For example, fwlb "0130" with add type 0 is a
                    // mismatch and triggers the prompt.
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        // Confirming opens the same form as the direct path, and cancelling does
                        // nothing. The return keeps the form from opening right away as well as
                        // after the dialog.
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label,finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Entry point from the page's JavaScript. It passes no split bean, because only this overload
     * is exposed to the web view.
     */
    @JavascriptInterface
    public void jumpAddNewSaniBuilding(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea){
        jumpAddNewSaniBuilding(isAdd,houseType,label,json,coor,defaultArea,null);
    }

    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniBuilding(boolean isAdd,String houseType,String label,String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewStation",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new LifeRefuseBuildingRepository()
                        .addNewSaniBuildingWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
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
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * Entry point from the page's JavaScript. It forwards with no split bean.
     */
    @JavascriptInterface
    public void jumpAddNewSaniFilling(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea){
        jumpAddNewSaniFilling(isAdd,houseType,label,json,coor,defaultArea,null);
    }

    /**
     * 新增时直接提交图斑，否则打开调查表单进行编辑
     */
    public void jumpAddNewSaniFilling(boolean isAdd,String houseType,String label, String json,String coor,double defaultArea, WebHouseSplitBean wHouseSplitBean) {
        LogUtil.d("jumpAddNewStation",json+"--"+coor);
        double area = GeodesicUtils.geodesicAreas(coor);
        if (area == 0) area = defaultArea;

        if (isAdd) {
            Observable<ApiResult<String>> observable;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String,String> map = new HashMap<>();
                map.put("tjfs","3");
                map.put("coor",coor);
                map.put("defaultCoor",coor);
                map.put("taskId",mTaskId);
                map.put("fwlb",houseType);
                observable = new HouseOfflineRepository()
                        .submitHouse(map,null,false,false,3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = new SanifillRepository()
                        .addNewSaniFillingWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> stringApiResult) throws Exception {
                            if (stringApiResult != null && stringApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE){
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
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            webView.loadUrl("javascript:onHouseAddFinish(0);");
                        }
                    });
            compositeDisposable.add(disposable);
        } else {
            final double finalArea = area;
            //去编辑
            try {
                JSONObject jsonObject = new JSONObject(json);
                String bh = String.valueOf(jsonObject.get("bh"));
                String fwlb = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean commonBean = mQueryString.get(bh);
                if (commonBean == null || commonBean.getObject() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                HouseInfoBean houseInfoBean = (HouseInfoBean) commonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null){
                    ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
                    return;
                }
                //已调查且房屋类别与当前唯一的新增类型不符时，先提示切换
                if(houseInfoBean.getReal().getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {
                    boolean isFit = true;
                    Integer addType = mAddTypes.get(0);
                    boolean isRural = StringUtil.isTwoStringEqual(fwlb, "0130");
                    if (isRural && addType != 1 || !isRural && addType != 0){
                        isFit = false;
                    }
                    if(!isFit) {
                        String msg = "该房屋已被调查,且上次调查记录为" + (isRural ? "农村房屋" : "城镇房屋") + ",继续调查将切换为" + (isRural?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                        DialogUtil.MessageBox(MainMapWebMapActivity.this, "提醒", msg, (dialog, arg1) -> jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis()), (dialog, arg1) -> {});
                        return;
                    }
                }
                jumpToForm(getHouseIntent(bh,fwlb,houseInfoBean,isAdd, coor,label, finalArea, wHouseSplitBean,fwbh),commonBean.isHis());
            } catch (JSONException e) {//发生json解析异常
                ToastUtil.shortToast(this,"该房屋已被删除，无法进行调查编辑");
            }
        }

    }

    /**
     * Entry point from the page's JavaScript. It forwards with no split bean.
     */
    @JavascriptInterface
    public void jumpAddNewStockFilling(boolean isAdd, String houseType, String label,String json,String coor,double defaultArea) {
        jumpAddNewStockFilling(isAdd,houseType,label,json,coor,defaultArea,null);
    }

}
