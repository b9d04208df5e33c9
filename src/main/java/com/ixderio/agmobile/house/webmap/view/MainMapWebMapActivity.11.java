package com.ixderio.agmobile.house.webmap.view;

import android.webkit.JavascriptInterface;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.defencetunnel.source.DefenceRepository;
import com.ixderio.agmobile.house.sewagestation.source.SewageStationRepository;
import com.ixderio.agmobile.house.storefacility.source.StoreFacilityRepository;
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
 * Handles the web map page's requests to add a sewage, defence or store feature. The three
 * jumpAddNew* flows differ only in the online repository they call, so a change to one usually
 * belongs in all three.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Used only when it holds exactly one element: 1 matches the fwlb "0130" (rural) branch, and 0
     * matches every other fwlb. Elements must be non-null, because they are unboxed when compared
     * with an int.
     */
    private ArrayList<Integer> mAddTypes;
    private String mTaskId;
    /**
     * Keyed by the page's bh as text. A bh with no entry, or an entry without an object, is
     * reported to the user as a deleted house.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    /**
     * Either submits the new feature directly and reports the outcome to the page, or opens the
     * survey form for an existing house. The form is opened after a confirmation when the house
     * category no longer matches the single recorded add type.
     */
    public void jumpAddNewSewage(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewSewage", houseJson + "--" + coor);
        // The area comes from coor. Only an exact 0 falls back to setlength, so any nonzero area,
        // however small, is kept.
        double dd = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (dd == 0) {
            dd = setlength;
        }

        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            // Offline mode stores the record locally with tjfs "3" and submit mode 3. The same
            // coor is saved as both coor and defaultCoor, and fwlb is used only in this branch.
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                // Only this branch moves delivery to the main thread. The callbacks below call
                // webView, which Android requires on the UI thread, so the online observable must
                // already deliver there.
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                // The online call gets coor twice and empty strings for its last two arguments,
                // and it does not send fwlb.
                result = new SewageStationRepository().addNewSewageWithoutProperty(coor, coor, mTaskId, "", "");
            }
            // The page always gets one answer per outcome: onHouseAddFinish(1) on success, and
            // onHouseAddFinish(0) for a null result, an unsuccessful result or an error.
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String obj = uploadDoorplateBhIdResultApiResult.getData();
                                    // Only offline records are added to the upload layer by the
                                    // returned data, at level 1. Online additions reach the map
                                    // only through the refresh event.
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(obj, 1);
                                }
                                //刷新上传图层和列表
                                EventBus.getDefault().post(new RefreshListEven());
                                // The event is posted before the page is told, so lists refresh
                                // even if the page ignores the callback.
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
            // Held with the other subscriptions in compositeDisposable so it can be disposed
            // together with them.
            compositeDisposable.add(disposable);
        } else {
            //网页新增需要进入表单
            try {
                // Malformed JSON, or a missing "bh" or "fwlb" (get throws), ends in the same
                // "deleted" toast below. A missing "fwbh" is not an error: optString yields an
                // empty string.
                JSONObject jsonObject = new JSONObject(houseJson);
                // String.valueOf turns a numeric bh into its text form so it can match the String
                // keys of mQueryString.
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                // Assumes every stored object is a HouseInfoBean. Any other type throws
                // ClassCastException, which the JSONException handler does not catch.
                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                // Status 0 skips the category check and opens the form at once.
                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                // With no recorded add types, or with more than one, no single previous type can
                // be compared, so the form opens unchecked.
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    // dd is reassigned above, so the lambda needs an effectively final copy.
                    // Without it the code does not compile.
                    final double finalDd = dd;
                    // Declining closes the dialog only. No form opens and the page gets no
                    // callback.
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalDd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                // Every JSON failure is shown as a deleted house, so a broken payload and a
                // missing house look the same to the user.
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }


    @JavascriptInterface
    public void jumpAddNewDefence(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength){
        jumpAddNewDefence(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

    /**
     * Same flow as jumpAddNewSewage, except that the online direct submit goes through
     * DefenceRepository.
     */
    public void jumpAddNewDefence(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewDefence", houseJson + "--" + coor);
        double dd = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (dd == 0) {
            dd = setlength;
        }
        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                result = new DefenceRepository().addNewDefenceWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String obj = uploadDoorplateBhIdResultApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(obj, 1);
                                }
                                //刷新上传图层和列表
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
            //网页新增需要进入表单
            try {
                JSONObject jsonObject = new JSONObject(houseJson);
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    final double finalDd = dd;
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalDd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Page entry point for stores. It passes a null split bean, and only this overload is exposed
     * to JavaScript.
     */
    @JavascriptInterface
    public void jumpAddNewStore(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength) {
        jumpAddNewStore(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

    /**
     * Same flow as jumpAddNewSewage, except that the online direct submit goes through
     * StoreFacilityRepository.
     */
    public void jumpAddNewStore(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d("jumpAddNewStore", houseJson + "--" + coor);
        double dd = GeodesicUtils.geodesicAreas(coor);

        //面积为0时使用传入的面积
        if (dd == 0) {
            dd = setlength;
        }
        if (submitDirectly) {
            //网页新增直接提交
            Observable<ApiResult<String>> result = null;
            if (HouseUrlManager.OFFLINE) {
                HashMap<String, String> props = new HashMap<>();
                props.put("tjfs", "3");
                props.put("coor", coor);
                props.put("defaultCoor", coor);
                props.put("taskId", mTaskId);
                props.put("fwlb", fwlb);
                result = new HouseOfflineRepository()
                        .submitHouse(props, null, false, false, 3)
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                result = new StoreFacilityRepository().addNewStoreWithoutProperty(coor, coor, mTaskId, "", "");
            }
            Disposable disposable = result
                    .subscribe(new Consumer<ApiResult<String>>() {
                        @Override
                        public void accept(ApiResult<String> uploadDoorplateBhIdResultApiResult) throws Exception {
                            if (uploadDoorplateBhIdResultApiResult != null && uploadDoorplateBhIdResultApiResult.isSuccess()) {
                                if (HouseUrlManager.OFFLINE) {
                                    String obj = uploadDoorplateBhIdResultApiResult.getData();
                                    MyUploadLayerRefreshManager.getInstance().addMyUploadBh(obj, 1);
                                }
                                //刷新上传图层和列表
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
            //网页新增需要进入表单
            try {
                JSONObject jsonObject = new JSONObject(houseJson);
                String bh1 = String.valueOf(jsonObject.get("bh"));
                String fwlb1 = String.valueOf(jsonObject.get("fwlb"));
                String fwbh = jsonObject.optString("fwbh");

                WebCommonBean webCommonBean = mQueryString.get(bh1);
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                if (houseInfoBean == null || houseInfoBean.getReal() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }

                if (houseInfoBean.getReal().getStatus() == 0) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }
                if (mAddTypes == null || mAddTypes.size() != 1) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                    return;
                }

                boolean isVillage = StringUtil.isTwoStringEqual(fwlb1, "0130");

                //上次调查类型与当前房屋类别不一致时，需确认后再切换
                Integer addType = mAddTypes.get(0);
                boolean isFlag = true;
                if(isVillage){
                    //农村
                    if(addType != 1){
                        isFlag = false;
                    }
                }else {
                    //非农村
                    if(addType != 0){
                        isFlag = false;
                    }
                }

                if (isFlag) {
                    jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, dd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                } else {
                    String infoStr = "该房屋已被调查,且上次调查记录为" + (isVillage?"农村房屋":"城镇房屋") + ",继续调查将切换为"
                            + (isVillage?"城镇房屋":"农村房屋") + "并丢失部分调查信息，是否继续？";
                    final double finalDd = dd;
                    DialogUtil.MessageBox(this, "提醒", infoStr,
                            (dialog, which) -> {
                                jumpToForm(getHouseIntent(bh1, fwlb1, houseInfoBean, submitDirectly, coor, customLevelCode, finalDd, webHouseSplitBean, fwbh), webCommonBean.isHis());
                            },
                            (dialog, which) -> {
                            });
                }
            } catch (JSONException e) {
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * Page entry point for stations. It forwards with a null split bean.
     */
    @JavascriptInterface
    public void jumpAddNewStation(boolean submitDirectly, final String fwlb, final String customLevelCode, final String houseJson, final String coor, final double setlength){
        jumpAddNewStation(submitDirectly, fwlb, customLevelCode, houseJson, coor, setlength, null);
    }

}
