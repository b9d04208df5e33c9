package com.ixderio.agmobile.house.webmap.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.source.BridgeOfflineRepository;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.bridge.source.IBridgeRepository;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.sample.manager.SampleManager;
import com.ixderio.agmobile.house.sample.source.SampleTaskRepository;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseOfflineRepository;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Web map screen for survey tasks. It builds the layer init bean from intent extras, picks the
 * survey page by add type, and answers the page's house and bridge detail queries.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();

    private String mUserId;
    private ArrayList<Integer> mAddTypes;
    private ArrayList<String> mAttachedHouseIdArr;
    private String mTaskType;
    private String mTaskLeaderId;
    private String mTaskId;
    private int mTaskStatus;
    private int mSubTaskType;
    private String mTitle;
    private String mWeb_coor;

    /**
     * Per-batch query results keyed by the item's bh. The map is cleared at the start of each
     * queryHouse or queryBridge batch.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();
    private AttributesLocalDataSource attributesLocalDataSource;

    private String mDislodge;
    private String mSampOpinion;
    private String mSampPass;

    private boolean mIsSample = false;
    private boolean mSampCanFinish = false;
    private boolean isPropertiesMulti = false;
    private int mShouldLoad = 1;
    /**
     * Number of items in the current query batch, set from the parsed list size.
     */
    private int mMaxQuery = 1;
    /**
     * Reset to 1 at the start of every query batch.
     */
    private int mLoad = 1;

    @Override
    @SuppressLint("CheckResult")
    protected void initArguments() {
        super.initArguments();
        attributesLocalDataSource = new AttributesLocalDataSource();

        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        IntentLike intentLike = IntentLike.getIntentLike();
        isPropertiesMulti = intentLike.getBooleanExtra("EXTRA_PROPERTIESMULTI", false);
        // An unchecked cast. A missing extra leaves mAddTypes null, which makes initUrl finish the
        // activity.
        mAddTypes = (ArrayList<Integer>) intentLike.getSerializableExtra("EXTRA_ADDTYPES");
        Log.i(" ojc mAddTypes ", "" + mAddTypes);
        mWebLayerInitBean.setTypes(mAddTypes);
        mTaskType = intentLike.getStringExtra("EXTRA_TASKTYPE");
        mAttachedHouseIdArr = (ArrayList<String>) intentLike.getSerializableExtra("EXTRA_ATTACHEDHOUSEIDARR");
        // Missing extras default to task status 1 and sub task type -1.
        mTaskStatus = intentLike.getIntExtra("EXTRA_TASK_STATUS", 1);
        mSubTaskType = intentLike.getIntExtra("SUB_TASKTYPE", -1);
        mWebLayerInitBean.setTaskStatus(mTaskStatus);
        mDislodge = intentLike.getStringExtra("bh");
        mTaskLeaderId = intentLike.getStringExtra("EXTRA_TASKLEADERID");
        mTaskId = intentLike.getStringExtra("EXTRA_TASKID");
        mTitle = intentLike.getStringExtra("EXTRA_TITLE");
        mIsSample = intentLike.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);

        mWeb_coor = intentLike.getStringExtra("EXTRA_MAP_COOR");
        mSampCanFinish = intentLike.getBooleanExtra("EXTRA_TASK_CANFINISH", false);
        mSampPass = intentLike.getStringExtra("EXTRA_SAMP_PASS");
        mSampOpinion = intentLike.getStringExtra("EXTRA_SAMP_OPINION");
        // A task id or multi-properties mode selects the task map. Sample tasks use map type 3,
        // other tasks use 2, and everything else uses 0.
        if (StringUtil.isNotNull(mTaskId) ||isPropertiesMulti) {
            if (mIsSample) {
                // mShouldLoad is raised to 2 only for sample tasks.
                mShouldLoad = 2;
                mWebLayerInitBean.setMaptype(3);
                SampleTaskRepository repository = new SampleTaskRepository();
                ProgressDialogUtil.showProgressDialog(this, true);
                // Sample tasks load their filter asynchronously. On success the filter is stored
                // both in the init bean and in SampleManager, and only then is loadData() called.
                // On failure loadData() is never called and only a toast is shown.
                repository.getObjectIDList(mTaskId).observeOn(AndroidSchedulers.mainThread()).subscribe(mFiltrateCoors -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    mWebLayerInitBean.setFiltrate(mFiltrateCoors);
                    SampleManager.getInstent().mFiltrateCoors = mFiltrateCoors;
                    loadData();
                }, e -> {
                    e.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(MainMapWebMapActivity.this, "获取任务筛选失败，请调整网络返回重试");
                });
            } else {
                mWebLayerInitBean.setMaptype(2);
            }
            // The task coordinate comes from the static TaskUtil.taskCoor, and an empty string is
            // sent when it is null.
            if (TaskUtil.taskCoor != null)//任务坐标
                mWebLayerInitBean.setTaskcoor(TaskUtil.taskCoor);
            else
                mWebLayerInitBean.setTaskcoor("");
            // In the sample branch this empty list is set first. The filter from getObjectIDList
            // replaces it later, because observeOn(mainThread) posts the result to the main thread
            // after initArguments returns.
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        } else {
            mWebLayerInitBean.setMaptype(0);
            mWebLayerInitBean.setTaskcoor("");
            mWebLayerInitBean.setFiltrate(new ArrayList<>());
        }
        mWebLayerInitBean.setDislodge(new ArrayList<>());
    }

    @Override
    protected String initUrl() {
        if (mAddTypes != null) {
            String houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
            WebLayerRepository repository = new WebLayerRepository(mAddTypes);
            mWebLayerInitBean.setLayers(repository.getLoadLayerInfoList(null));
            Log.i( "mAddTypes" , mAddTypes.get(0)+"");
            // Only the first add type picks the page URL and toolbar title, while the layers above
            // are built from all types. A type with no case here, such as 4, keeps
            // WEB_HOUSE_SURVEY and leaves the title unchanged. The list must hold at least one
            // element, or get(0) throws.
            switch (mAddTypes.get(0)) {
                case 0:
                    houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
                    tb_dispatch_title.setTitle("城镇房屋调查");
                    break;
                case 1:
                    houseSurveyUrl = HouseUrlManager.WEB_HOUSE_SURVEY;
                    tb_dispatch_title.setTitle("农村房屋调查");
                    break;
                case 2:
                    houseSurveyUrl = HouseUrlManager.WEB_ROAD_SURVEY;
                    tb_dispatch_title.setTitle("道路调查");
                    break;
                case 3:
                    houseSurveyUrl = HouseUrlManager.WEB_BRIDGE_SURVEY;
                    tb_dispatch_title.setTitle("桥梁调查");
                    break;
                case 6:
                    houseSurveyUrl = HouseUrlManager.WEB_WATERSTATION_SURVEY;
                    tb_dispatch_title.setTitle("供水厂站");
                    break;
                case 7:
                    houseSurveyUrl = HouseUrlManager.WEB_WATERPIPE_SURVEY;
                    tb_dispatch_title.setTitle("供水管线调查");
                    break;
                case 8:
                    houseSurveyUrl = HouseUrlManager.WEB_SEWAGE_SURVEY;
                    tb_dispatch_title.setTitle("污水处理厂调查");
                    break;
                case 9:
                    houseSurveyUrl = HouseUrlManager.WEB_PUMP_SURVEY;
                    tb_dispatch_title.setTitle("排水泵站任务调查");
                    break;
                case 10:
                    houseSurveyUrl = HouseUrlManager.WEB_STORE_SURVEY;
                    tb_dispatch_title.setTitle("调蓄设备");
                    break;
                case 11:
                    houseSurveyUrl = HouseUrlManager.WEB_LINE_SURVEY;
                    tb_dispatch_title.setTitle("排水管线任务调查");
                    break;
                case 12:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_GATE_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气门站");
                    break;
                case 13:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_HOLSER_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气储配站");
                    break;
                case 14:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_LP_SURVEY;
                    tb_dispatch_title.setTitle("液化石油气储配站");
                    break;
                case 15:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_LPG_STATION_SURVEY;
                    tb_dispatch_title.setTitle("天然气加气站");
                    break;
                case 16:
                    houseSurveyUrl = HouseUrlManager.WEB_GAS_PIPELINE_SURVEY;
                    tb_dispatch_title.setTitle("天然气管道");
                    break;
                case 18:
                    houseSurveyUrl = HouseUrlManager.WEB_FUNCTION_SURVEY;
                    tb_dispatch_title.setTitle("功能照明");
                    break;
                case 19:
                    houseSurveyUrl = HouseUrlManager.WEB_SCENERY_SURVEY;
                    tb_dispatch_title.setTitle("景观照明");
                    break;
                case 20:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIBULIDED_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾转运(已建)");
                    break;
                case 21:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIBULIDING_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾转运(拟建)");
                    break;
                case 22:
                    houseSurveyUrl = HouseUrlManager.WEB_SANIFILL_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾填埋场");
                    break;
                case 23:
                    houseSurveyUrl = HouseUrlManager.WEB_STOCKFILL_SURVEY;
                    tb_dispatch_title.setTitle("存量垃圾填埋场");
                    break;
                case 24:
                    houseSurveyUrl = HouseUrlManager.WEB_KWTBUILT_SURVEY;
                    tb_dispatch_title.setTitle("厨余垃圾处理厂已建设施");
                    break;
                case 25:
                    houseSurveyUrl = HouseUrlManager.WEB_KWTPROPOSED_SURVEY;
                    tb_dispatch_title.setTitle("厨余垃圾处理厂拟建设施");
                    break;
                case 26:
                    houseSurveyUrl = HouseUrlManager.WEB_WTSINCINEERATIRONPLANT_SURVEY;
                    tb_dispatch_title.setTitle("生活垃圾焚烧厂");
                    break;
                case 27:
                    houseSurveyUrl = HouseUrlManager.WEB_MAN_SURVEY;
                    tb_dispatch_title.setTitle("地下人行通道");
                    break;
                case 28:
                    houseSurveyUrl = HouseUrlManager.WEB_UNROAD_SURVEY;
                    tb_dispatch_title.setTitle("城市地下道路");
                    break;
                case 29:
                    houseSurveyUrl = HouseUrlManager.WEB_TRACK_SURVEY;
                    tb_dispatch_title.setTitle("轨道交通");
                    break;
                case 30:
                    houseSurveyUrl = HouseUrlManager.WEB_DEFENCE_SURVEY;
                    tb_dispatch_title.setTitle("人防工程");
                    break;
                case 171:
                    houseSurveyUrl = HouseUrlManager.WEB_GARDEN_GREEN_SURVEY;
                    tb_dispatch_title.setTitle("园林绿化");
                    break;
                case 172:
                    houseSurveyUrl = HouseUrlManager.WEB_OLD_TREE_SURVEY;
                    tb_dispatch_title.setTitle("古树名木");
                    break;
            }
            // Title precedence is an explicit EXTRA_TITLE over the per-type title. The
            // multi-properties mode below overrides both the title and the URL.
            if (StringUtil.isNotNull(mTitle)) {
                tb_dispatch_title.setTitle(mTitle);
            }
            if (isPropertiesMulti) {
                houseSurveyUrl = HouseUrlManager.WEB_PROPERTIES_MUTIL;
                // The multi-properties title depends on IS_COUNTRY_FORM, while the URL is the same
                // in both cases.
                tb_dispatch_title.setTitle(HouseUrlManager.IS_COUNTRY_FORM ? "辅助用房选择" : "农村房屋属性获取");
            }
            return houseSurveyUrl;
        } else {
            finish();
            return "";
        }
    }

    private int mQueryType = 0;// 1房屋 3桥梁


    /**
     * 获取网页调查的房屋表并返回给网页
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryHouse(String params) {
        LogUtil.d("web_page", "调用了queryHouse(String):" + params);
        List<WebQueryParamBean> beanList = new Gson().fromJson(params,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        // A null or empty list returns before mMaxQuery, mLoad and mQueryString are reset, so the
        // previous batch's state stays untouched.
        if (beanList == null || beanList.size() == 0) return;
        mMaxQuery = beanList.size();
        mLoad = 1;
        mQueryString.clear();
        // The offline repository is chosen when HouseUrlManager.OFFLINE is set, and the server
        // repository otherwise.
        IHouseRepository repository = HouseUrlManager.OFFLINE ? new HouseOfflineRepository() : new HouseRepository();
        mQueryType = 1;
        // Each item makes exactly one entry in mQueryString and one finishPostData() call, whether
        // it succeeds, falls back offline, or errors. Items sharing a bh overwrite each other's
        // entry, so the map can end up smaller than mMaxQuery.
        for (WebQueryParamBean itembean : beanList) {
            Disposable disposable = repository.getHouseDetail(itembean.getFwlb(), itembean.getBh()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(requestResultHouseBean -> {
                        // Offline misses are not reported as failures. A placeholder record is
                        // built from the item's own jsonStr and marked success with isAdd 0,
                        // status 0, and both areas null. The same detail object serves as both his
                        // and real.
                        if (HouseUrlManager.OFFLINE && !requestResultHouseBean.isSuccess()) {
                            // In RxJava 2's lambda subscriber, an exception thrown here, such as a
                            // JSONException from a malformed jsonStr, is routed to the error
                            // handler below. That handler records a failure for this item.
                            JSONObject jsonObject = new JSONObject(itembean.getJsonStr());
                            String bh = jsonObject.optString("bh");
                            String fwlb = jsonObject.optString("fwlb");
                            String fwbh = jsonObject.optString("fwbh");
                            String fwmj = jsonObject.optString("fwmj");
                            String xzqdm = jsonObject.optString("xzqdm");

                            HouseInfoBean infoBean = new HouseInfoBean();
                            HouseDetailBean houseDetailBean = new HouseDetailBean();
                            houseDetailBean.setIsAdd(0);
                            houseDetailBean.setStatus(0);
                            houseDetailBean.setBh(bh);
                            houseDetailBean.setFwlb(reBulidFwlb(fwlb));
                            houseDetailBean.setXzqdm(xzqdm);
                            houseDetailBean.setFwbh(fwbh);
                            houseDetailBean.setFwmj(null);
                            houseDetailBean.setDcmj(null);
                            infoBean.setHis(houseDetailBean);
                            infoBean.setReal(houseDetailBean);
                            WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(infoBean);
                            bean.setSuccess(true);
                            // The entry is flagged as history when the web layer name contains
                            // "his".
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        } else {
                            WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(requestResultHouseBean.getData());
                            bean.setMessage(requestResultHouseBean.getMessage());
                            bean.setSuccess(requestResultHouseBean.isSuccess());
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        }
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<HouseInfoBean> bean = new WebCommonBean<>();
                        bean.setSuccess(false);
                        bean.setMessage(throwable.getMessage());
                        bean.setHis(itembean.getLayerName().contains("his"));
                        mQueryString.put(itembean.getBh(), bean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
            // A subscription is tracked only when compositeDisposable exists.
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Normalises a house category to one of three codes. "110" is checked before "120", so
     * "x110x120" gives "0110". An empty string or one with neither gives "0130", e.g. "" ->
     * "0130", "A120" -> "0120".
     */
    private String reBulidFwlb(String fwlb) {
        if (fwlb.contains("110"))
            return "0110";
        else if (fwlb.contains("120"))
            return "0120";
        else
            return "0130";
    }


    /**
     * 获取网页调查的桥梁表并返回给网页
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryBridge(String params) {
        LogUtil.d("web_page", "调用了queryHouse(String):" + params);
        List<WebQueryParamBean> beanList = new Gson().fromJson(params,
                new TypeToken<List<WebQueryParamBean>>() {
                }.getType());
        if (beanList == null || beanList.size() == 0) return;
        // Same batch reset as queryHouse: the item count, the load counter and the cleared result
        // map. mQueryType 3 marks the batch as bridges.
        mMaxQuery = beanList.size();
        mLoad = 1;
        mQueryString.clear();
        mQueryType = 3;
        IBridgeRepository repository = HouseUrlManager.OFFLINE ? new BridgeOfflineRepository() : new BridgeRepository();
        for (WebQueryParamBean itembean : beanList) {
            // Bridges are looked up by bh together with the item's dcr_id.
            repository.getBridgeInfoDetail(itembean.getBh(), itembean.getDcr_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(requestBridgeInfoResultBean -> {
                        // Unlike the house fallback, the bridge placeholder sets only the real
                        // detail and leaves his unset.
                        if (HouseUrlManager.OFFLINE && !requestBridgeInfoResultBean.isSuccess()) {
                            JSONObject jsonObject = new JSONObject(itembean.getJsonStr());
                            String bh = jsonObject.optString("bh");
                            String qlbh = jsonObject.optString("qlbh");

                            BridgeInfoBean infoBean = new BridgeInfoBean();
                            BridgeDetailBean houseDetailBean = new BridgeDetailBean();
                            houseDetailBean.setIsAdd(0);
                            houseDetailBean.setStatus(0);
                            houseDetailBean.setBh(bh == null ? null : bh);
                            houseDetailBean.setQlbh(qlbh == null ? null : qlbh);
                            infoBean.setReal(houseDetailBean);
                            WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(infoBean);
                            bean.setSuccess(true);
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        } else {
                            WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                            bean.setObject(requestBridgeInfoResultBean.getData());
                            bean.setMessage(requestBridgeInfoResultBean.getMessage());
                            bean.setSuccess(requestBridgeInfoResultBean.isSuccess());
                            bean.setHis(itembean.getLayerName().contains("his"));
                            mQueryString.put(itembean.getBh(), bean);
                        }
                        finishPostData();
                    }, throwable -> {
                        WebCommonBean<BridgeInfoBean> bean = new WebCommonBean<>();
                        bean.setSuccess(false);
                        bean.setMessage(throwable.getMessage());
                        bean.setHis(itembean.getLayerName().contains("his"));
                        mQueryString.put(itembean.getBh(), bean);
                        finishPostData();
                        throwable.printStackTrace();
                    });
        }
    }


}
