package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.MyTaskCompleteStatusListActivity;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.webmap.moudle.WebBridgeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebDefenceInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebFunctionInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGardenGreenInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasGateStationBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasHolderInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasLpgInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebGasPipeLineBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpBuiltInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebKwtpProposedInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLineInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLpGasInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebManFaciInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebOldTreeInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebPumpInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebRoadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildedBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniBuildingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSaniFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSceneryInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebSewageInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStockFillingBean;
import com.ixderio.agmobile.house.webmap.moudle.WebStoreInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebTrackInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebUnroadInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWaterInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWaterStationInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebWtsIncinerationPlantInitBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Map screen backed by a web view. It builds a per-type init bean and passes it as JSON to the
 * page's initData. When online and not a sample, it then checks for unsubmitted offline data.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {


    private Map<String, String> mFilterParams;

    /**
     * One layer content object shared by every bean type; it is the same instance whatever type is
     * chosen.
     */
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();
    private String mTaskId;//我的任务进来的taskId
    private String mTaskType;//我的任务进来的taskType
    private String mWeb_coor;
    /**
     * Used with mTaskId to look up unsubmitted offline records.
     */
    private String mUserId;
    private ArrayList<String> mAttachedHouseIdArr;
    private String mDislodge;

    /**
     * Forwarded unchanged as EXTRA_ISLEADER to the offline list screen.
     */
    private boolean isLeader = false;
    /**
     * 是否是注册后的工作样例
     */
    private boolean mIsSample = false;

    private String userType = "";

    /**
     * Only index 0 is read; it selects which init bean is built. A null list finishes the
     * activity.
     */
    private ArrayList<Integer> mAddTypes;

    /**
     * mIsLoad counts loadData calls. Loading proceeds once the count reaches mShouldLoad.
     */
    private int mIsLoad = 0;
    private int mShouldLoad = 1;

    private AttributesLocalDataSource attributesLocalDataSource;


    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        //每调用一次mIsLoad+1，然后看是否达到mShouldLoad，达到才进行加载
        mIsLoad = mIsLoad + 1;
        // mIsLoad starts at 0 and mShouldLoad is 1, so the first call already passes this gate.
        // The counter is never reset, so every later call also reloads. Raising mShouldLoad to N
        // holds the load back until the Nth call.
        if (mIsLoad < mShouldLoad) {
            return;
        }
        // Explicit outer reference used inside the background callable and the dialog callbacks.
        final MainMapWebMapActivity activity = MainMapWebMapActivity.this;

        String json = "";
        Gson gson = new Gson();
        if (mAddTypes != null) {
            // Only the first element of mAddTypes picks the bean. An empty list throws
            // IndexOutOfBoundsException here. Types with no case, such as 4, 5 and 17, fall to
            // default and leave json as "".
            switch (mAddTypes.get(0)) {
                case 0:
                case 1:
                    WebHouseInitBean mWebHouseInitBean = new WebHouseInitBean();
                    // Every branch follows this rule: a sample run uses the mTaskId it was given,
                    // and any other run uses the task id held by MyTaskManager.
                    mWebHouseInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebHouseInitBean.setHouseContent(mWebLayerInitBean);
                    mWebHouseInitBean.setOriginHouseArr(mWeb_coor);
                    mWebHouseInitBean.setUserType(userType);
                    // Gson leaves out null fields by default. Creating an empty map here makes the
                    // JSON carry "filterParams":{} instead of dropping the key.
                    if (mFilterParams == null) {
                        mFilterParams = new HashMap<>();
                    }
                    mWebHouseInitBean.setFilterParams(mFilterParams);

                    mWebHouseInitBean.setUserType(userType);

                    // The id is set only when StringUtil.isNotNull accepts mDislodge. Otherwise
                    // the field stays unset and Gson omits it.
                    if (StringUtil.isNotNull(mDislodge)) {
                        mWebHouseInitBean.setId(mDislodge);
                    }
                    mWebHouseInitBean.setOperatingType(1);

                    // Same reason as the filter map: a null list is replaced with an empty one, so
                    // the page always receives an array.
                    if (mAttachedHouseIdArr != null) {
                        mWebHouseInitBean.setAttachedHouseIdArr(mAttachedHouseIdArr);
                    } else {
                        mWebHouseInitBean.setAttachedHouseIdArr(new ArrayList<String>());
                    }
                    //检查房屋是否是审核状态
                    mWebHouseInitBean.setExamine(UserConstant.isExamine_CityHouse);
                    mWebHouseInitBean.setExamine_Country(UserConstant.isExamine_CountryHouse);
                    // Cases 0 and 1 share this house bean. Only this bean carries filters, the
                    // dislodge id, attached house ids and the examine flags. The other types send
                    // just the task id, the shared layer content and the user type.
                    json = gson.toJson(mWebHouseInitBean);
                    break;
                case 2:
                    WebRoadInitBean mWebRoadInitBean = new WebRoadInitBean();
                    mWebRoadInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebRoadInitBean.setRoadContent(mWebLayerInitBean);
                    mWebRoadInitBean.setUserType(userType);
                    json = gson.toJson(mWebRoadInitBean);
                    break;
                case 3:
                    WebBridgeInitBean mWebBridgeInitBean = new WebBridgeInitBean();
                    mWebBridgeInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebBridgeInitBean.setBridgeContent(mWebLayerInitBean);
                    mWebBridgeInitBean.setUserType(userType);
                    json = gson.toJson(mWebBridgeInitBean);
                    break;
                case 6:
                    WebWaterStationInitBean mWebWaterStationInitBean = new WebWaterStationInitBean();
                    mWebWaterStationInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebWaterStationInitBean.setStationContent(mWebLayerInitBean);
                    mWebWaterStationInitBean.setUserType(userType);
                    json = gson.toJson(mWebWaterStationInitBean);
                    break;
                case 7:
                    WebWaterInitBean mWebWaterInitBean = new WebWaterInitBean();
                    mWebWaterInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebWaterInitBean.setWaterPipeContent(mWebLayerInitBean);
                    mWebWaterInitBean.setUserType(userType);
                    json = gson.toJson(mWebWaterInitBean);
                    break;
                case 8:
                    WebSewageInitBean mWebSewageInitBean = new WebSewageInitBean();
                    mWebSewageInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    mWebSewageInitBean.setSewageContent(mWebLayerInitBean);
                    mWebSewageInitBean.setUserType(userType);
                    json = gson.toJson(mWebSewageInitBean);
                    break;
                case 9:
                    WebPumpInitBean webPumpInitBean = new WebPumpInitBean();
                    webPumpInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webPumpInitBean.setPumpContent(mWebLayerInitBean);
                    webPumpInitBean.setUserType(userType);
                    json = gson.toJson(webPumpInitBean);
                    break;
                case 10:
                    WebStoreInitBean webStoreInitBean = new WebStoreInitBean();
                    webStoreInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webStoreInitBean.setStoreContent(mWebLayerInitBean);
                    webStoreInitBean.setUserType(userType);
                    json = gson.toJson(webStoreInitBean);
                    break;
                case 11:
                    WebLineInitBean webLineInitBean = new WebLineInitBean();
                    webLineInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webLineInitBean.setLineContent(mWebLayerInitBean);
                    webLineInitBean.setUserType(userType);
                    json = gson.toJson(webLineInitBean);
                    break;
                case 12:
                    WebGasGateStationBean webGasGateStationBean = new WebGasGateStationBean();
                    webGasGateStationBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasGateStationBean.setGasGateStationContent(mWebLayerInitBean);
                    webGasGateStationBean.setUserType(userType);
                    json = gson.toJson(webGasGateStationBean);
                    break;
                case 13:
                    WebGasHolderInitBean webGasHolderInitBean = new WebGasHolderInitBean();
                    webGasHolderInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasHolderInitBean.setGasHolderContent(mWebLayerInitBean);
                    webGasHolderInitBean.setUserType(userType);
                    json = gson.toJson(webGasHolderInitBean);
                    break;
                case 14:
                    WebLpGasInitBean webLpGasInitBean = new WebLpGasInitBean();
                    webLpGasInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webLpGasInitBean.setLpGasContent(mWebLayerInitBean);
                    webLpGasInitBean.setUserType(userType);
                    json = gson.toJson(webLpGasInitBean);
                    break;
                case 15:
                    WebGasLpgInitBean webGasLpgInitBean = new WebGasLpgInitBean();
                    webGasLpgInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasLpgInitBean.setGasLpgContent(mWebLayerInitBean);
                    webGasLpgInitBean.setUserType(userType);
                    json = gson.toJson(webGasLpgInitBean);
                    break;
                case 16:
                    WebGasPipeLineBean webGasPipeLineBean = new WebGasPipeLineBean();
                    webGasPipeLineBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGasPipeLineBean.setGasPipeLineContent(mWebLayerInitBean);
                    webGasPipeLineBean.setUserType(userType);
                    json = gson.toJson(webGasPipeLineBean);
                    break;
                case 18:
                    WebFunctionInitBean webFunctionInitBean = new WebFunctionInitBean();
                    webFunctionInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webFunctionInitBean.setFunctionContent(mWebLayerInitBean);
                    webFunctionInitBean.setUserType(userType);
                    json = gson.toJson(webFunctionInitBean);
                    break;
                case 19:
                    WebSceneryInitBean webSceneryInitBean = new WebSceneryInitBean();
                    webSceneryInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSceneryInitBean.setSceneryContent(mWebLayerInitBean);
                    webSceneryInitBean.setUserType(userType);
                    json = gson.toJson(webSceneryInitBean);
                    break;
                case 20:
                    WebSaniBuildedBean webSaniBuildedBean = new WebSaniBuildedBean();
                    webSaniBuildedBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniBuildedBean.setSanibuildedContent(mWebLayerInitBean);
                    webSaniBuildedBean.setUserType(userType);
                    json = gson.toJson(webSaniBuildedBean);
                    break;
                case 21:
                    WebSaniBuildingBean webSaniBuildingBean = new WebSaniBuildingBean();
                    webSaniBuildingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniBuildingBean.setSanibuildingContent(mWebLayerInitBean);
                    webSaniBuildingBean.setUserType(userType);
                    json = gson.toJson(webSaniBuildingBean);
                    break;
                case 22:
                    WebSaniFillingBean webSaniFillingBean = new WebSaniFillingBean();
                    webSaniFillingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webSaniFillingBean.setSanifillingContent(mWebLayerInitBean);
                    webSaniFillingBean.setUserType(userType);
                    json = gson.toJson(webSaniFillingBean);
                    break;
                case 23:
                    WebStockFillingBean webStockFillingBean = new WebStockFillingBean();
                    webStockFillingBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webStockFillingBean.setStockfillingContent(mWebLayerInitBean);
                    webStockFillingBean.setUserType(userType);
                    json = gson.toJson(webStockFillingBean);
                    break;
                case 24:
                    WebKwtpBuiltInitBean kwtpBuiltBean = new WebKwtpBuiltInitBean();
                    kwtpBuiltBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    kwtpBuiltBean.setKwtpBuiltContent(mWebLayerInitBean);
                    kwtpBuiltBean.setUserType(userType);
                    json = gson.toJson(kwtpBuiltBean);
                    break;
                case 25:
                    WebKwtpProposedInitBean kwtpProposedBean = new WebKwtpProposedInitBean();
                    kwtpProposedBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    kwtpProposedBean.setKwtpProposedContent(mWebLayerInitBean);
                    kwtpProposedBean.setUserType(userType);
                    json = gson.toJson(kwtpProposedBean);
                    break;
                case 26:
                    WebWtsIncinerationPlantInitBean webWtsIncinerationPlantInitBean = new WebWtsIncinerationPlantInitBean();
                    webWtsIncinerationPlantInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webWtsIncinerationPlantInitBean.setWtsIncinerationPlantContent(mWebLayerInitBean);
                    webWtsIncinerationPlantInitBean.setUserType(userType);
                    json = gson.toJson(webWtsIncinerationPlantInitBean);
                    break;
                case 27:
                    WebManFaciInitBean manFaciInitBean = new WebManFaciInitBean();
                    manFaciInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    manFaciInitBean.setManContent(mWebLayerInitBean);
                    manFaciInitBean.setUserType(userType);
                    json = gson.toJson(manFaciInitBean);
                    break;
                case 28:
                    WebUnroadInitBean unroad = new WebUnroadInitBean();
                    unroad.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    unroad.setUnroadContent(mWebLayerInitBean);
                    unroad.setUserType(userType);
                    json = gson.toJson(unroad);
                    break;
                case 29:
                    WebTrackInitBean track = new WebTrackInitBean();
                    track.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    track.setTrackContent(mWebLayerInitBean);
                    track.setUserType(userType);
                    json = gson.toJson(track);
                    break;
                case 30:
                    WebDefenceInitBean defence = new WebDefenceInitBean();
                    defence.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    defence.setDefenceContent(mWebLayerInitBean);
                    defence.setUserType(userType);
                    json = gson.toJson(defence);
                    break;

                case 171:
                    WebGardenGreenInitBean webGardenGreenInitBean = new WebGardenGreenInitBean();
                    webGardenGreenInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webGardenGreenInitBean.setGardenGreenStationContent(mWebLayerInitBean);
                    webGardenGreenInitBean.setUserType(userType);
                    json = gson.toJson(webGardenGreenInitBean);
                    break;

                case 172:
                    WebOldTreeInitBean webOldTreeInitBean = new WebOldTreeInitBean();
                    webOldTreeInitBean.setTaskId(mIsSample ? mTaskId : MyTaskManager.getInstance().getMyTaskId());
                    webOldTreeInitBean.setOldTreeContent(mWebLayerInitBean);
                    webOldTreeInitBean.setUserType(userType);
                    json = gson.toJson(webOldTreeInitBean);
                    break;
                default:
                    break;
            }

        } else {
            // finish() does not end this method. The web view call and the offline check below
            // still run, with json left as "".
            activity.finish();
        }
        if (webView != null) {
            LogUtil.e("lys", "chushihua->" + json);
            // json is spliced in raw, so the call reads initData({...}). When json is "" (null
            // mAddTypes or an unmatched type), the page gets initData() with no argument. The
            // value the script returns is ignored.
            webView.evaluateJavascript("javascript:initData(" + json + ");", s -> {
                //此处为 js 返回的结果
            });
        } else {
            activity.finish();
        }

        // The offline-data check is skipped for sample runs and when HouseUrlManager.OFFLINE is
        // set.
        if (!mIsSample && !HouseUrlManager.OFFLINE) {
            // checkSubmit reads the local data source, so it runs on the io scheduler. The result
            // comes back on the main thread because it may open a dialog.
            Disposable disposable = Observable.fromCallable(() -> {
                boolean ifNeedDialog;
                //检查是否有未提交的离线数据
                boolean hasHouseUnSubmite = activity.attributesLocalDataSource
                        .checkSubmit(activity.mUserId, activity.mTaskId, activity.mAddTypes.get(0));
                ifNeedDialog = hasHouseUnSubmite;
                return ifNeedDialog;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(saveDialog -> {
                        // Progress dialogs are dismissed on success and on error, whether or not
                        // the prompt appears.
                        ProgressDialogUtil.dismissAll();
                        // Both conditions are tested again when the result arrives, so a change
                        // made while the check ran decides whether the dialog is shown.
                        if (!mIsSample && saveDialog) {
                            if (!HouseUrlManager.OFFLINE) {
                                DialogUtil.MessageBox(activity, "提示", "存在未提交的离线调查数据，请先提交离线数据后再进行在线调查",
                                        (dialog, which) -> {
                                            //打开离线数据提交view
                                            Intent intent = new Intent(activity, MyTaskCompleteStatusListActivity.class);
                                            // An empty mTaskType counts as type 1. A non-numeric
                                            // value makes Integer.valueOf throw inside this click
                                            // handler.
                                            int taskType = TextUtils.isEmpty(mTaskType) ? 1 : Integer.valueOf(mTaskType);
                                            // For type 1, EXTRA_TYPE is 0 if search beans exist
                                            // under key 0, else 1 if they exist under key 1. If
                                            // neither has any, the extra is not set. These lookups
                                            // run on the main thread.
                                            if (taskType == 1) {
                                                if (activity.attributesLocalDataSource
                                                        .getSearchedBeans(activity.mUserId, mTaskId, 0).size() > 0) {
                                                    intent.putExtra("EXTRA_TYPE", 0);
                                                } else if (activity.attributesLocalDataSource
                                                        .getSearchedBeans(activity.mUserId, mTaskId, 1).size() > 0) {
                                                    intent.putExtra("EXTRA_TYPE", 1);
                                                }
                                            } else {
                                                // Any other task type is passed through unchanged as
                                                // EXTRA_TYPE.
                                                intent.putExtra("EXTRA_TYPE", taskType);
                                            }
                                            intent.putExtra("EXTRA_ISLEADER", isLeader);
                                            // This tells the list screen it was opened to upload
                                            // pending offline data.
                                            intent.putExtra("EXTRA_READY_UPLOAD", true);
                                            startActivity(intent);
                                        }, (dialog, which) -> {
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the error is only printed. No dialog is shown and the
                            // page stays initialised.
                            throwable.printStackTrace();
                            ProgressDialogUtil.dismissAll();
                        }
                    });
            // The subscription is kept in compositeDisposable together with the activity's other
            // subscriptions.
            compositeDisposable.add(disposable);
        }
    }

}
