/*
 * Hosts a web map page for house survey and inspection tasks and connects it to native list
 * screens, forms and repositories. initArguments reads intent extras and the logged-in user into
 * mWebLayerInitBean, initUrl adds the layer list and chooses the page, and loadData then pushes
 * all of it to the page through initData. The page calls back through the @JavascriptInterface
 * methods: queryHouse fills mQueryString with one result per selected feature, and finishPostData
 * returns the whole batch through getResults. The form, cut, edit and merge entry points read
 * those stored results, so they only work for features a query has already covered. Deletes,
 * restores, merges and finished child screens post RefreshListEven, which this activity also
 * receives and turns into a layer refresh on the page.
 */
package com.ixderio.agmobile.house.danger.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.util.BridgeMapChangeManage;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.mydangerlocaltask.MyDangerLocalTaskSurveyListActivity;
import com.ixderio.agmobile.house.danger.source.DangerOfflineRepository;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzListActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckListActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.FcCounterCheckListActivity;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListActivity;
import com.ixderio.agmobile.house.danger.view.hiddendanger.HiddenDangerFormActivity;
import com.ixderio.agmobile.house.danger.view.hiddendanger.HiddenDangerListActivity;
import com.ixderio.agmobile.house.danger.view.investigate.InvestigateFormActivity;
import com.ixderio.agmobile.house.danger.view.investigate.InvestigateListActivity;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.util.RoadMapChangeManage;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.IHouseRepository;
import com.ixderio.agmobile.house.uploadfacility.util.HouseMapChangeManage;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.agmobile.house.utils.DeleteTipDialog;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.util.WaterPipeChangeManager;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebHouseSplitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebLayerInitBean;
import com.ixderio.agmobile.house.webmap.moudle.WebQueryParamBean;
import com.ixderio.agmobile.house.webmap.view.BaseMapWebActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.model.ObjectType;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.dict.AgDictRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView, tb_dispatch_title, compositeDisposable and the progress dialog calls come from
 * BaseMapWebActivity. JavaScript interface calls arrive on a background thread, so the query
 * callbacks write mQueryString and the batch counters only after moving to the main thread through
 * runOnUiThread or observeOn.
 */
public class DangerInvestigationMapActivity extends BaseMapWebActivity {

    private String TAG = DangerInvestigationMapActivity.class.getSimpleName();

    private String id;
    /**
     * Raw coordinate string from EXTRA_MAP_COOR; loadData passes it unchanged to the page as
     * originHouseArr.
     */
    private String mWeb_coor;
    /**
     * Area id from EXTRA_AREA_ID, forwarded unchanged to whichever list screen the title button
     * opens.
     */
    private String mAreaId;
    private String mUserId;

    /**
     * Layer types shared by several steps: initArguments adds the default entry, initUrl builds
     * the layer repository from it, getHouseIntent forwards its element when there is exactly one,
     * the merge entry point compares that element, and onDestroy clears TaskUtil.taskCoor when the
     * list lacks 7.
     */
    private ArrayList<Integer> mAddTypes = new ArrayList<>();

    /**
     * Built in two steps before loadData serialises it: initArguments sets types, task coordinate,
     * map type and an empty filter list, and initUrl adds the layers.
     */
    private WebLayerInitBean mWebLayerInitBean = new WebLayerInitBean();
    /**
     * Results of the latest queryHouse batch, keyed by house number bh, or by yhfwbh or yhpcId for
     * features parsed locally. Each new batch clears it, and the form, cut, edit and merge entry
     * points look features up here, showing a deleted-house toast when the key is absent.
     */
    private Map<String, WebCommonBean> mQueryString = new HashMap<>();

    private int mQueryType = 0;

    /**
     * Role code sent to the page; it stays empty when none of the role flags in UserConstant is
     * set.
     */
    private String userType = "";


    /**
     * Source screen from EXTRA_SOURCE, such as FROM_PCK; it picks the title button text and the
     * list screen that button opens, and it is sent to the page in loadData.
     */
    private String mSource = "";

    /**
     * Dictionary used by putXzqh to turn region codes into labels.
     */
    AgDictRepository adr = new AgDictRepository();
    /**
     * Load gate: loadData raises mIsLoad on each call and only pushes data once it reaches
     * mShouldLoad, so with mShouldLoad at 1 the very first call already sends initData.
     */
    private int mIsLoad = 0;
    private int mShouldLoad = 1;
    /**
     * Batch counters for queryHouse: mMaxQuery is the item count and mLoad counts finished items,
     * starting at 1. With three items, finishPostData raises mLoad to 2 and then 3 on the first
     * two calls and sends the results on the third.
     */
    private int mMaxQuery = 1;
    private int mLoad = 1;
    /**
     * Filter map from EXTRA_FILTER_PARAMS; it can be null after initArguments, and loadData then
     * replaces it with an empty map so the page always gets an object.
     */
    private Map<String, String> mFilterParams;
    /**
     * Task type text from EXTRA_TASKTYPE, or from EXTRA_TYPE when that is empty; the list screens
     * get it as an int, with 1 when it does not parse.
     */
    private String mTaskType;
    private String mTitle;
    /**
     * Task id from EXTRA_TASKID, passed on to merges, forms, the cut screen and the edit screen.
     */
    private String mTaskId;
    /**
     * Repository chosen in initView and used by resumeDelete and houseDelete; queryHouse,
     * saveMerge and jumpHouseForm build their own repository instances for each call.
     */
    private IDangerRepository mRepository;

    @Override
    protected void initView() {
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice on one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.initView();

        String title = "";
        // Picks the text of the title bar's extra button from mSource; a source outside these
        // cases leaves the text empty.
        switch (mSource) {
            case "FROM_ZJFPC":
                title = "普查列表";
                break;

            case "FROM_SJK":
                title = "数据库列表";
                break;

            case "FROM_PCK":
                title = "排查列表";
                break;

            case "FROM_KPK":
                title = "考评列表";
                break;

            case "FROM_FCK":
                title = "复查列表";
                break;

            case "FROM_CYSJQD":
                title = "存疑数据列表";
                break;

            case "FROM_YHK":
                title = "隐患列表";
                break;

            case "FROM_CHK":
                title = "抽核列表";
                break;

            case "FROM_SJKPWTTZ":
                title = "省级考评列表";
                break;
        }

        tb_dispatch_title.setMoreButtonText(title);
        // Tapping the button opens the list screen that matches mSource and passes the task type,
        // the area id and a non-leader flag.
        tb_dispatch_title.setMoreButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //                如果是离线的
                if ("offline".equals("release") && HouseUrlManager.OFFLINE) {

                    // The offline path opens the local task list with the same three extras as the
                    // online path.
                    Intent intent = new Intent(DangerInvestigationMapActivity.this, MyDangerLocalTaskSurveyListActivity.class);
                    try {
                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // task type such as "abc", so the catch sends 1 instead.
                        intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        intent.putExtra("EXTRA_TYPE", 1);

                    }
                    intent.putExtra("EXTRA_AREA_ID", mAreaId);
                    intent.putExtra("EXTRA_ISLEADER", false);
                    startActivity(intent);

                } else {
                    Class clazz = null;
                    // Same source-to-screen mapping as the title text above, one list activity per
                    // source.
                    switch (mSource) {

                        case "FROM_ZJFPC":
                            clazz = DangerListActivity.class;
                            break;

                        case "FROM_SJK":
                            clazz = DbListActivity.class;
                            break;

                        case "FROM_PCK":
                            clazz = InvestigateListActivity.class;
                            break;

                        case "FROM_KPK":
                            clazz = EvaluateListActivity.class;
                            break;

                        case "FROM_FCK":
                            clazz = FcCounterCheckListActivity.class;
                            break;

                        case "FROM_CHK":
                            clazz = CounterCheckListActivity.class;
                            break;

                        case "FROM_CYSJQD":
                            clazz = DangerProblemListActivity.class;
                            break;

                        case "FROM_YHK":
                            clazz = HiddenDangerListActivity.class;
                            break;

                        case "FROM_SJKPWTTZ":
                            clazz = SjkptzListActivity.class;
                            break;
                    }
                    // A source with no matching case leaves clazz null, so tapping the button then
                    // does nothing.
                    if (clazz != null) {
                        Intent intent = new Intent(DangerInvestigationMapActivity.this, clazz);
                        try {
                            // Same parse with the fallback to 1 as in the offline branch.
                            intent.putExtra("EXTRA_TYPE", Integer.valueOf(mTaskType).intValue());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            intent.putExtra("EXTRA_TYPE", 1);

                        }
                        intent.putExtra("EXTRA_AREA_ID", mAreaId);
                        intent.putExtra("EXTRA_ISLEADER", false);
                        startActivity(intent);
                    }
                }
            }
        });


        // The role checks run in sequence without else, so the last true flag decides the code; a
        // user flagged both isSurvey and isQC ends with "6".
        if (UserConstant.isAdmin) {//超级管理员
            userType = "1";
        }
        if (UserConstant.isDistrict) {//区级管理员
            userType = "2";
        }
        if (UserConstant.isOrdinary) {//普通用户
            userType = "3";
        }
        if (UserConstant.isSurvey) {//普查员
            userType = "4";
        }
        if (UserConstant.isCheck) {//排查员
            userType = "5";
        }
        if (UserConstant.isQC) {//排查小组负责人
            userType = "6";
        }
        if (UserConstant.isDanger) {//危房鉴定员
            userType = "7";
        }
        if (UserConstant.isDangerQC) {//危房鉴定小组负责人
            userType = "8";
        }
        if (UserConstant.isDangerExperts) { //是危房专家
            userType = "9";
        }

//        普查，接口切换
        if ("offline".equals("release") && HouseUrlManager.OFFLINE) {
//            当前是离线普查
            mRepository = new DangerOfflineRepository();
        } else {
//            当前是在线普查
            mRepository = new DangerRepository();
        }
    }

    /**
     * Runs the app status check each time the screen comes back to the foreground, after the base
     * class has resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Sends the initial map state to the page as one JSON object built from mWebLayerInitBean, the
     * raw coordinates, the filters, the role code, the source, the org rank and the offline flag.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // The count rises before the check, so once the threshold is met every later call also
        // sends initData again.
        mIsLoad++;
        if (mIsLoad >= mShouldLoad) {
            Gson gson = new Gson();
            WebHouseInitBean houseInitBean = new WebHouseInitBean();
            houseInitBean.setHouseContent(mWebLayerInitBean);//内容
            houseInitBean.setOriginHouseArr(mWeb_coor);  //所有的原始房屋图层信息
            if (mFilterParams == null) {
                mFilterParams = new HashMap<>();
            }
            houseInitBean.setFilterParams(mFilterParams);
            houseInitBean.setUserType(userType);
            // Both examine flags are fixed to false for this screen.
            houseInitBean.setExamine(false);
            houseInitBean.setExamine_Country(false);
            houseInitBean.setSource(mSource);
            houseInitBean.setOrgRank(UserConstant.orgRank);
            Log.d("result-->", "loadData,UserConstant.orgRank: " + UserConstant.orgRank);
            // The page receives the same offline flag that decides which repositories the native
            // side uses.
            houseInitBean.setOffline(HouseUrlManager.OFFLINE);
            String strJson = gson.toJson(houseInitBean);

            // An empty JSON string or a missing web view closes the activity instead of leaving a
            // blank map.
            if (!TextUtils.isEmpty(strJson) & webView != null) {
                //告诉前段加载图层完成
                webView.evaluateJavascript("javascript:initData(" + strJson + ")", null);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void finishLoad() {
        super.finishLoad();
    }

    /**
     * Fills the fields and mWebLayerInitBean from the launch data; initUrl and loadData read what
     * it sets.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void initArguments() {
        super.initArguments();

        // getCurrentUser is dereferenced directly, so this expects a logged-in user.
        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        Intent intent = getIntent();
        // The source comes from the real Intent, while every other extra read below comes from the
        // shared IntentLike holder.
        mSource = intent.hasExtra("EXTRA_SOURCE") ? (String) intent.getSerializableExtra("EXTRA_SOURCE") : "";

        IntentLike intentLike = IntentLike.getIntentLike();
        mAddTypes.add(77);//默认加载房屋图层
        mWebLayerInitBean.setTypes(mAddTypes);
        mTaskType = intentLike.getStringExtra("EXTRA_TASKTYPE");
        if (StringUtil.isNull(mTaskType)) {
            mTaskType = intentLike.getStringExtra("EXTRA_TYPE");
        }
        mAreaId = intentLike.getStringExtra("EXTRA_AREA_ID");
        mTaskId = intentLike.getStringExtra("EXTRA_TASKID");
        mWeb_coor = intentLike.getStringExtra("EXTRA_MAP_COOR");

        // The task coordinate is only set when the user has at least one organization; after the
        // configured TaskUtil.taskCoor comes the first organization's unit code, then an empty
        // string.
        if (LoginManager.getInstance().getCurrentUser().getOrganizations() != null
                && LoginManager.getInstance().getCurrentUser().getOrganizations().size() > 0) {
            if (!TextUtils.isEmpty(TaskUtil.taskCoor)) { //优先使用配置的坐标
                mWebLayerInitBean.setTaskcoor(TaskUtil.taskCoor);
            } else if (LoginManager.getInstance().getCurrentUser().getOrganizations().get(0) != null) {
                mWebLayerInitBean.setTaskcoor(LoginManager.getInstance().getCurrentUser().getOrganizations().get(0).getUnitGbCode());
            } else {
                mWebLayerInitBean.setTaskcoor("");
            }
        }
        // This replaces the filter map with whatever the holder has, possibly null.
        mFilterParams = intentLike.getMapExtra("EXTRA_FILTER_PARAMS");
        // Map type 4 and an empty filter list are fixed values for this screen.
        mWebLayerInitBean.setMaptype(4);
        mWebLayerInitBean.setFiltrate(new ArrayList<>());
    }

    /**
     * Returns the survey page address and, as side effects, fills the layer list from mAddTypes
     * and sets the toolbar title, where FROM_ZJFPC gets its own title and every other source
     * shares one.
     */
    @Override
    protected String initUrl() {
        String url = HouseUrlManager.WEB_DANGER_SURVEY;
        // The layer list reflects the types already in mAddTypes when this runs.
        WebLayerRepository webLayerRepository = new WebLayerRepository(false, false, mAddTypes);

        mWebLayerInitBean.setLayers(webLayerRepository.getLoadLayerInfoList(null)); //所有能显示的图层
        tb_dispatch_title.setTitle(mSource.equals("FROM_ZJFPC") ? "自建房专项普查" : "自建房专项排查");
        // A non-empty mTitle replaces the title chosen from the source.
        if (StringUtil.isNotNull(mTitle)) {
            tb_dispatch_title.setTitle(mTitle);
        }
        return url;
    }

    /**
     * 查询房屋信息(针对h5界面)
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void queryHouse(String jsonStr) {
        // Receives a JSON array of WebQueryParamBean, one per selected feature, and resolves each
        // one either locally or through the network. Every path through an item ends in one
        // finishPostData call, which lets the counter send the whole batch to the page once the
        // last item finishes.
        LogUtil.d(TAG, "查询房屋信息：queryHouse:" + jsonStr);

        Type type = new TypeToken<List<WebQueryParamBean>>() {
        }.getType();
        Gson g = new Gson();
        List<WebQueryParamBean> ids_obj = g.fromJson(jsonStr, type);
        // A null or empty array returns without answering the page and leaves the previous batch
        // in mQueryString.
        if (ids_obj == null || ids_obj.size() == 0) {
            return;
        }
        // Resetting the counters and the map here starts a new batch that needs mMaxQuery
        // completions before anything is sent.
        mMaxQuery = ids_obj.size();
        mLoad = 1;
        mQueryString.clear();
        // One house repository serves every item that needs a network lookup in this batch.
        IHouseRepository houseRepository = new HouseRepository();
        mQueryType = 1;

        try {
            for (WebQueryParamBean wqpb : ids_obj) {
                final JSONObject jsonObject;
                try {
                    // An item whose jsonStr is not valid JSON gets a failed result under its bh
                    // and still counts towards the batch.
                    jsonObject = new JSONObject(wqpb.getJsonStr());
                } catch (JSONException e) {
                    e.printStackTrace();
                    final WebCommonBean failBean = new WebCommonBean();
                    failBean.setSuccess(false);
                    failBean.setMessage(e.getMessage());
                    // runOnUiThread keeps this map write and counter update on the main thread
                    // like the other paths.
                    runOnUiThread(() -> {
                        mQueryString.put(wqpb.getBh(), failBean);
                        finishPostData();
                    });
                    continue;
                }
                String yhpcId = null;
                // yhpcId is optional; when it is present the item can be resolved locally below.
                if (jsonObject.has("yhpcId")) {
                    yhpcId = jsonObject.getString("yhpcId");
                }
                Disposable dispos = null;
                // Items carrying a yhfwbh or a yhpcId are parsed straight from jsonStr as
                // DangerInfoDetail with no network call, marked pc and given query type 5, so
                // fomatQueryToWeb and the jump methods treat them as danger records.
                if ((StringUtil.isNotEmpty(wqpb.getYhfwbh()) || (StringUtil.isNotEmpty(yhpcId)))) {
                    final String finalYhpcId = yhpcId;
                    // Observable.just with observeOn only serves to move the work onto the main
                    // thread.
                    dispos = Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<DangerInfoDetail>() {
                                    }.getType();
                                    // jsonStr is parsed a second time here, now into the typed
                                    // bean that the forms later receive.
                                    DangerInfoDetail dangerInfoDetail = gson.fromJson(wqpb.getJsonStr(), type);
                                    WebCommonBean webCommonBean = new WebCommonBean();
                                    webCommonBean.setObject(dangerInfoDetail);
                                    webCommonBean.setHis(false);
                                    webCommonBean.setPc(true);
                                    webCommonBean.setSuccess(true);
                                    webCommonBean.setQueryType(5);
                                    // The key is yhfwbh when present, else yhpcId; jumpHouseForm
                                    // resolves the same keys from the feature attributes when it
                                    // looks the feature up.
                                    mQueryString.put(StringUtil.isNotNull(wqpb.getYhfwbh()) ? wqpb.getYhfwbh() : finalYhpcId, webCommonBean);
                                    finishPostData();
                                }
                            });

                } else {
                    // Other items go to the network: first a danger-record lookup by bh, then the
                    // house detail.
                    IDangerRepository mRepository;
                    if ("offline".equals("release") && HouseUrlManager.OFFLINE) {
                        mRepository = new DangerOfflineRepository();
                    } else {
                        mRepository = new DangerRepository();
                    }
                    Map<String, String> map = new HashMap<>();
                    // The danger lookup is keyed by the feature's bh under the name id.
                    map.put("id", wqpb.getBh());
                    // map returns an Observable rather than a value, so the subscriber below
                    // subscribes to it itself and adds that inner subscription to
                    // compositeDisposable.
                    dispos = mRepository.getDangerDetail(map)//先判断当前房屋编号是否为代码评查的房屋
                            .map(result -> {
                                // A house that already has a danger record yields a failed
                                // placeholder. The inner subscriber counts it towards the batch
                                // but adds nothing to the map.
                                if (result.isSuccess()) {
                                    if (result.getData() != null && result.getData().getData().getId() != null) {
                                        ApiResult<HouseInfoBean> result1 = new ApiResult<>();
                                        result1.setSuccess(false);
                                        return Observable.just(result1);
                                    }
                                }
                                // Category "0130" is sent as "0130_Danger" for the detail request;
                                // every other category goes unchanged.
                                String fwlb = wqpb.getFwlb();
                                if (StringUtil.isTwoStringEqual(wqpb.getFwlb(), "0130")) {
                                    fwlb = "0130_Danger";
                                }
                                return houseRepository.getHouseDetail2(fwlb, wqpb.getBh());
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(houseInfo -> compositeDisposable.add(houseInfo.subscribe(result -> {//调查表
                                if (result.isSuccess()) {
                                    HouseInfoBean data = result.getData();
                                    // A house with status 0 is rejected when UserConstant.isQC is
                                    // set and isSurvey is not: a failure with a message and the
                                    // feature's bh attribute as object is stored under bh.
                                    if (data != null && data.getReal() != null && data.getReal().getStatus() == 0 && UserConstant.isQC && !UserConstant.isSurvey) {
                                        WebCommonBean webCommonBean = new WebCommonBean();
                                        webCommonBean.setSuccess(false);
                                        webCommonBean.setHis(wqpb.getLayerName().contains("his"));
                                        // The bean is stored before its fields are filled; the map
                                        // holds the same object, so the setters below still apply
                                        // to the stored entry.
                                        mQueryString.put(wqpb.getBh(), webCommonBean);
                                        webCommonBean.setObject(jsonObject.optString("bh"));
                                        webCommonBean.setQueryType(1);
                                        webCommonBean.setMessage("该房屋为未调查房屋，不可检核");
                                        webCommonBean.setPc(false);
                                        finishPostData();
                                        return;
                                    }
                                    // A normal hit stores the HouseInfoBean with query type 1 and
                                    // pc false, and marks it as history when the layer name
                                    // contains "his".
                                    WebCommonBean webCommonBean = new WebCommonBean();
                                    webCommonBean.setObject(result.getData());
                                    webCommonBean.setMessage(result.getMessage());
                                    webCommonBean.setSuccess(result.isSuccess());
                                    webCommonBean.setHis(wqpb.getLayerName().contains("his"));
                                    webCommonBean.setQueryType(1);
                                    webCommonBean.setPc(false);
                                    mQueryString.put(wqpb.getBh(), webCommonBean);

                                    finishPostData();
                                } else {
                                    // A failed detail result, including the placeholder for a
                                    // house that already has a danger record, is counted but not
                                    // stored, so the page gets no entry for that feature.
                                    finishPostData();
                                }
                            }, error -> {
                                // An error in the detail request stores a failure with a
                                // busy-server message under bh, so the page still gets an entry
                                // for the feature.
                                WebCommonBean webCommonBean = new WebCommonBean();
                                webCommonBean.setSuccess(false);
                                webCommonBean.setMessage("当前在线人数过多服务繁忙，请稍后重试！");
                                webCommonBean.setObject(jsonObject.optString("bh"));
                                webCommonBean.setHis(wqpb.getLayerName().contains("his"));
                                mQueryString.put(wqpb.getBh(), webCommonBean);
                                finishPostData();
                                error.printStackTrace();

                            })), error -> {
                                // Errors in the first lookup or in the map step are handled the
                                // same way as errors in the detail request.
                                WebCommonBean webCommonBean = new WebCommonBean();
                                webCommonBean.setSuccess(false);
                                webCommonBean.setMessage("当前在线人数过多服务繁忙，请稍后重试！");
                                webCommonBean.setObject(jsonObject.optString("bh"));
                                webCommonBean.setHis(wqpb.getLayerName().contains("his"));
                                mQueryString.put(wqpb.getBh(), webCommonBean);
                                finishPostData();
                                error.printStackTrace();
                            });


                }

                // Adding the disposable ties the request to compositeDisposable, so it is
                // cancelled together with the activity's other work.
                if (compositeDisposable != null) {
                    compositeDisposable.add(dispos);
                }
            }
        } catch (Exception e) {
            // An exception escaping the loop counts as one finished item through finishPostData.
            e.printStackTrace();
            WebCommonBean webCommonBean = new WebCommonBean();
            webCommonBean.setSuccess(false);
            webCommonBean.setMessage(e.getMessage());
            finishPostData();
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one element's yhfwbh equals the given value by
     * StringUtil.isTwoStringEqual; an empty list gives false.
     */
    protected boolean inList(String wqpb, List<WebQueryParamBean> list) {
        for (WebQueryParamBean webQueryParamBean : list) {
            if (StringUtil.isTwoStringEqual(webQueryParamBean.getYhfwbh(), wqpb)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 这里可以通过fwlb区分
     */
    private String reBulidFwlb(String fwlb) {
        // Maps a category by substring, checking "110" before "120" and using "0130" otherwise;
        // "0130_Danger" contains neither and becomes "0130". A null category throws
        // NullPointerException at contains.
        String newFwlb = "";
        if (fwlb.contains("110")) {
            newFwlb = "0110";
        } else if (fwlb.contains("120")) {
            newFwlb = "0120";
        } else {
            newFwlb = "0130";
        }
        return newFwlb;
    }

    /**
     * Shorthand that delivers the finished batch through getResults.
     */
    private void finishPostData() {
        finishPostData(false);
    }

    /**
     * Counts one finished item; until mLoad reaches mMaxQuery it only increments and returns. On
     * the last call it formats every stored result and calls getResults, or getResultsForLocate
     * when isOnly is true.
     */
    private void finishPostData(boolean isOnly) {
        if (mLoad < mMaxQuery) {
            mLoad++;
            return;
        }
        ArrayList<WebCommonBean> beans = new ArrayList<>();
        // Results follow HashMap iteration order, not the order of the query array, and two items
        // stored under one key appear once.
        for (Map.Entry<String, WebCommonBean> webCommonBeanEntry : mQueryString.entrySet()) {
            beans.add(fomatQueryToWeb(webCommonBeanEntry.getValue()));
        }

        // serializeNulls keeps null fields in the JSON, so the page sees them as null instead of
        // as missing keys.
        Gson g = new GsonBuilder().serializeNulls().create();
        String postData = g.toJson(beans);

        LogUtil.d("web_page", "完成查询，传递参数给h5：" + postData);
        // When the web view is gone, the formatted batch is not delivered anywhere.
        if (webView != null) {
            if (!isOnly) {
                webView.loadUrl("javascript:getResults(" + postData + ");");
            } else {
                webView.loadUrl("javascript:getResultsForLocate(" + postData + ");");
            }
        }
    }

    /**
     * Turns a stored result into what the page expects: failures pass through unchanged, while
     * successes become a new bean whose content is a flat field map, formatted per object type and
     * given a region label.
     */
    private WebCommonBean fomatQueryToWeb(WebCommonBean webCommonBean) {
        LogUtil.d(TAG, "格式化h5页使用的内容信息：fomatQueryToWeb:");
        if (webCommonBean.isSuccess()) {
            WebCommonBean webCommonBeanRe = new WebCommonBean();
            webCommonBeanRe.setSuccess(webCommonBean.isSuccess());
            webCommonBeanRe.setMessage(webCommonBean.getMessage());
            webCommonBeanRe.setHis(webCommonBean.isHis());

            Map<String, Object> re_map = null;
            // areaType selects the formatter in HouseMapChangeManage; 6 remains when no rule below
            // applies.
            int areaType = 6;
            switch (webCommonBean.getQueryType()) {

                case 1://房屋
                    // Query type 1 results hold the HouseInfoBean that queryHouse stores for that
                    // type.
                    HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                    HouseDetailBean houseDetailBean = houseInfoBean.getReal();
                    if (houseDetailBean != null) {//详房

                        // Floor and household counts that carry a decimal part lose everything
                        // from the dot on, so "3.0" becomes "3".
                        if (houseDetailBean.getCs() != null && houseDetailBean.getCs().toString().contains(".")) {
                            String cs = houseDetailBean.getCs().toString();
                            houseDetailBean.setCs(cs.substring(0, cs.indexOf(".")));
                        }
                        if (houseDetailBean.getDscs() != null && houseDetailBean.getDscs().toString().contains(".")) {
                            String cs = houseDetailBean.getDscs().toString();
                            houseDetailBean.setDscs(cs.substring(0, cs.indexOf(".")));
                        }
                        if (houseDetailBean.getDxcs() != null && houseDetailBean.getDxcs().toString().contains(".")) {
                            String cs = houseDetailBean.getDxcs().toString();
                            houseDetailBean.setDxcs(cs.substring(0, cs.indexOf(".")));
                        }
                        if (houseDetailBean.getHouseholds() != null && houseDetailBean.getHouseholds().toString().contains(".")) {
                            String cs = houseDetailBean.getHouseholds().toString();
                            houseDetailBean.setHouseholds(cs.substring(0, cs.indexOf(".")));
                        }
                        // isHis is added so the page can tell hits on history layers apart.
                        re_map = MapUtil.objectToMap(houseDetailBean, true);
                        re_map.put("isHis", webCommonBean.isHis());
                        try {
                            // String.valueOf turns a missing key into "null", which matches none
                            // of the codes below.
                            String fwlb = String.valueOf(re_map.get("fwlb"));
                            String ifDimFile = String.valueOf(re_map.get("houseType"));
                            String house_type = String.valueOf(re_map.get("fwlx"));
                            // Category "0130" splits by houseType and fwlx: houseType "2" gives 5,
                            // otherwise fwlx "2" gives 3, "3" gives 4, "4" keeps 6 and any other
                            // value gives 2; category "0120" gives 1 and every other category 0.
                            if (StringUtil.isTwoStringEqual(fwlb, "0130")) {
                                if (StringUtil.isTwoStringEqual(ifDimFile, "2")) { //是双证
                                    areaType = 5;
                                } else {
                                    if (StringUtil.isTwoStringEqual(house_type, "2")) {//别墅
                                        areaType = 3;
                                    } else if (StringUtil.isTwoStringEqual(house_type, "3")) {//农房
                                        areaType = 4;
                                    } else if (!StringUtil.isTwoStringEqual(house_type, "4")) {
                                        areaType = 2;
                                    }
                                }

                            } else if (StringUtil.isTwoStringEqual(fwlb, "0120")) {
                                areaType = 1;
                            } else {
                                areaType = 0;
                            }

                            // Any exception while choosing or formatting falls back to the
                            // formatter for areaType 1.
                            re_map = HouseMapChangeManage.getInstant(this, areaType, re_map).fomatData(re_map);
                        } catch (Exception e) {
                            e.printStackTrace();
                            re_map = HouseMapChangeManage.getInstant(this, 1, re_map).fomatData(re_map);
                        }
                        putXzqh(re_map);//行政区划

                    } else {
                        // A result without a real record turns into a failure with a
                        // deleted-record message.
                        webCommonBeanRe.setSuccess(false);
                        webCommonBeanRe.setMessage("获取房屋详情失败:该条房屋记录已被删除");
                    }


                    break;
                // Road results follow the same pattern with the road formatter and no area type.
                case 2:
                    RoadInfoDetail roadInfoDetail = (RoadInfoDetail) webCommonBean.getObject();
                    RoadRealBean roadRealBean = roadInfoDetail.getReal();
                    if (roadRealBean != null) {//详道路
                        re_map = MapUtil.objectToMap(roadRealBean, true);
                        re_map.put("isHis", webCommonBean.isHis());
                        re_map = RoadMapChangeManage.getInstant(this).fomatData(re_map);
                        putXzqh(re_map);//行政区划
                    } else {
                        webCommonBeanRe.setSuccess(false);
                        webCommonBeanRe.setMessage("获取道路详情失败:该条道路记录已被删除");
                    }
                    break;

                // Bridge results follow the same pattern with the bridge formatter.
                case 3:
                    BridgeInfoBean bridgeInfoBean = (BridgeInfoBean) webCommonBean.getObject();
                    BridgeDetailBean bridgeRealBean = bridgeInfoBean.getReal();
                    if (bridgeRealBean != null) {//详桥梁
                        re_map = MapUtil.objectToMap(bridgeRealBean, true);
                        re_map.put("isHis", webCommonBean.isHis());
                        re_map = BridgeMapChangeManage.getInstant(this).fomatData(re_map);
                        putXzqh(re_map);//行政区划
                    } else {
                        webCommonBeanRe.setSuccess(false);
                        webCommonBeanRe.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;
                // Water pipe results follow the same pattern with the water pipe formatter.
                case 4:
                    WatPipeInfoBean watPipeInfoBean = (WatPipeInfoBean) webCommonBean.getObject();
                    WatPipeDetailInfoBean watRealBean = watPipeInfoBean.getReal();
                    if (watRealBean != null) {//详供水管
                        re_map = MapUtil.objectToMap(watRealBean, true);
                        re_map.put("isHis", webCommonBean.isHis());
                        re_map = WaterPipeChangeManager.getInstant(this).fomatData(re_map);
                        putXzqh(re_map);//行政区划
                    } else {
                        webCommonBeanRe.setSuccess(false);
                        webCommonBeanRe.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;

                // Danger records parsed in queryHouse use the house formatter with the same area
                // type rules as type 1.
                case 5:
                    DangerInfoDetail dangerInfoDetail = (DangerInfoDetail) webCommonBean.getObject();
                    if (dangerInfoDetail != null) {//详房
                        re_map = MapUtil.objectToMap(dangerInfoDetail, true);
                        re_map.put("isHis", webCommonBean.isHis());
                        try {
                            String fwlb = String.valueOf(re_map.get("fwlb"));
                            String ifDimFile = String.valueOf(re_map.get("houseType"));
                            String house_type = String.valueOf(re_map.get("fwlx"));
                            if (StringUtil.isTwoStringEqual(fwlb, "0130")) {
                                if (StringUtil.isTwoStringEqual(ifDimFile, "2")) { //是双证
                                    areaType = 5;
                                } else {
                                    if (StringUtil.isTwoStringEqual(house_type, "2")) {//别墅
                                        areaType = 3;
                                    } else if (StringUtil.isTwoStringEqual(house_type, "3")) {//农房
                                        areaType = 4;
                                    } else if (!StringUtil.isTwoStringEqual(house_type, "4")) {
                                        areaType = 2;
                                    }
                                }

                            } else if (StringUtil.isTwoStringEqual(fwlb, "0120")) {
                                areaType = 1;
                            } else {
                                areaType = 0;
                            }

                            re_map = HouseMapChangeManage.getInstant(this, areaType, re_map).fomatData(re_map);
                        } catch (Exception e) {
                            e.printStackTrace();
                            re_map = HouseMapChangeManage.getInstant(this, 1, re_map).fomatData(re_map);
                        }
                        putXzqh(re_map);//行政区划
                    } else {
                        webCommonBeanRe.setSuccess(false);
                        webCommonBeanRe.setMessage("获取房屋详情失败:该条房屋记录已被删除");
                    }
            }

            //额外的信息内容
            if (webCommonBean.getContent() != null) {
                // Extra key-value pairs from the stored bean overwrite formatted fields of the
                // same name.
                Set<Map.Entry<String, String>> entrySet = webCommonBean.getContent().entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    re_map.put(entry.getKey(), entry.getValue());
                }
            }
            webCommonBeanRe.setContent(re_map);
            return webCommonBeanRe;
        } else {
            return webCommonBean;
        }


    }

    /**
     * Joins the labels of province, city and district code, then town and village when present;
     * labels "A", "B" and "C" with no town give "ABC". Any exception, such as a code that is not a
     * String, is swallowed and leaves xzqh unset.
     */
    private void putXzqh(Map<String, Object> re_map) {
        try {
            String xzqh = adr.getProvinceLabelByValue((String) re_map.get("province"));
            xzqh = xzqh + adr.getCityLabelByValue((String) re_map.get("city"));
            xzqh = xzqh + adr.getXzqdmLabelByValue((String) re_map.get("xzqdm"));

            if (re_map.get("town") != null) {
                xzqh = xzqh + adr.getTownLabelByValue((String) re_map.get("town"));

            }
            if (re_map.get("village") != null) {
                xzqh = xzqh + adr.getVillageLabelByValue((String) re_map.get("village"));
            }

            re_map.put("xzqh", xzqh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存合并信息
     */
    private void saveMerge(String _data, String coor, double area, String bh, String fwbh, String fwlb, String fwlx, String id, String editData) {
        // Sends the merged house data together with mTaskId to the merge service. Success posts
        // RefreshListEven, which onRefreshMapEven here also receives; every outcome resets the
        // page and closes the progress dialog.
        LogUtil.d(TAG, "房屋保存合并信息：saveMerge:");

        IDangerRepository home_baseRepository;
        if ("offline".equals("release") && HouseUrlManager.OFFLINE) {
            home_baseRepository = new DangerOfflineRepository();
        } else {
            home_baseRepository = new DangerRepository();
        }

        showProgressDialog();
        // Observing on the main thread lets the callbacks show toasts and call the web view
        // directly.
        Disposable disposable = home_baseRepository.houseMerge(bh, _data, area, coor, mTaskId, fwbh, fwlb, fwlx, id, editData)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.isSuccess()) {
                        EventBus.getDefault().post(new RefreshListEven());
                        resetMap();
                        ToastUtil.shortToast(DangerInvestigationMapActivity.this, "合并成功");
                    } else {
                        resetMap();
                        if (result != null && result.getMessage() != null) {
                            ToastUtil.shortToast(DangerInvestigationMapActivity.this, result.getMessage());
                        } else {
                            ToastUtil.shortToast(DangerInvestigationMapActivity.this, "房屋合并失败");
                        }
                    }
                    dismissProgressDialog();
                }, error -> {
                    dismissProgressDialog();
                    ToastUtil.shortToast(DangerInvestigationMapActivity.this, "房屋合并失败");
                    resetMap();
                });

        // Added to compositeDisposable so the request is cancelled with the rest of the activity's
        // work.
        compositeDisposable.add(disposable);
    }

    /**
     * Page entry point: shows the progress dialog and delegates with no address and no split data.
     * The add branch hides the dialog when its request ends, the edit branch right away.
     */
    @JavascriptInterface
    public void jumpHouseForm(boolean isAdd, String fwlb, String attri, String coor, double area) {
        showProgressDialog();
        jumpHouseForm(isAdd, fwlb, null, attri, coor, area, null);
    }


    public void jumpHouseForm(boolean isAdd, String fwlb, String address, String attri, String coor, double area, WebHouseSplitBean webHouseSplitBean) {
        LogUtil.d(TAG, "房屋跳转到表单：jumpHouseForm:" + coor + "----" + attri + "--" + address);
        // The area measured from the outline takes precedence; the page's value is kept only when
        // geodesicAreas returns 0.
        area = GeodesicUtils.geodesicAreas(coor) != 0 ? GeodesicUtils.geodesicAreas(coor) : area;

        // Adding creates a house from its outline alone and reports the outcome by toast; no form
        // is opened on this path.
        if (isAdd) {
            Observable<ApiResult<String>> observable = null;
            //            如果是离线的
            if ("offline".equals("release") && HouseUrlManager.OFFLINE) {
//            离线，Repository切换
                DangerOfflineRepository dangerRepository = new DangerOfflineRepository();
                HashMap<String, String> info = new HashMap<>();
                info.put("coor", coor);
                // The offline path submits only the outline under the key coor.
                observable = dangerRepository.submitDangerHouse(info, null, false, 0);
            } else {
//            在线，Repository切换
                DangerRepository repository = new DangerRepository();
                // The area travels as text, so 12.5 becomes "12.5".
                observable = repository.addNewHouseWithoutProperty(coor, coor, area + "", "", "");
            }
            // There is no observeOn here; the toasts use the application context, and the refresh
            // event reaches onRefreshMapEven on the main thread through that method's thread mode.
            Disposable disposable = observable.subscribe(new Consumer<ApiResult<String>>() {

                                                             @Override
                                                             public void accept(ApiResult<String> result) throws Exception {

                                                                 if (result != null && result.isSuccess()) {

//                                                离线才需要保存
                                                                     if (HouseUrlManager.OFFLINE) {
                                                                         // In offline mode the returned bh is recorded in
                                                                         // MyUploadLayerRefreshManager.
                                                                         String bh = result.getData();
                                                                         MyUploadLayerRefreshManager.getInstance()
                                                                                 .addMyUploadBh(bh, 1);
                                                                     }
                                                                     EventBus.getDefault().post(new RefreshListEven());
                                                                     ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增成功");
                                                                 } else if (result != null && result.getMessage() != null) {
                                                                     ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增失败:" + result.getMessage());
                                                                 } else {
                                                                     ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增失败");
                                                                 }
                                                                 dismissProgressDialog();
                                                             }
                                                         },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "新增失败");
                            dismissProgressDialog();
                        }
                    });

            compositeDisposable.add(disposable);

        } else {
            dismissProgressDialog();
            // For editing, the feature must already have a result in mQueryString; the key is
            // taken from the attributes and the type of the stored result picks the form.
            try {
                String xpcbh = null;
                String fwbh;
                final JSONObject jsonObject = new JSONObject(attri);
                // The key starts as bh; a non-empty yhfwbh replaces it, and yhpcId is the last
                // fallback when both are empty.
                fwbh = String.valueOf(jsonObject.optString("bh"));
                if (StringUtil.isNull(fwbh) || jsonObject.has("yhfwbh")) {
                    if (StringUtil.isNotNull(String.valueOf(jsonObject.optString("yhfwbh")))) {
                        fwbh = String.valueOf(jsonObject.optString("yhfwbh"));
                    }
                }
                if (StringUtil.isNull(fwbh) && (jsonObject.has("yhpcId"))) {
                    if (StringUtil.isNotNull(String.valueOf(jsonObject.get("yhpcId")))) {
                        fwbh = String.valueOf(jsonObject.get("yhpcId"));
                    }
                }
                // An explicit fwlb argument wins; otherwise the attribute is required, and a
                // missing one ends in the JSONException toast.
                String fwlxCode = StringUtil.isNull(fwlb) ? String.valueOf(jsonObject.get("fwlb")) : fwlb;
                // xpcbh is the attribute fwbh, an empty string when absent, and goes to the forms
                // alongside the lookup key.
                xpcbh = String.valueOf(jsonObject.optString("fwbh"));
                WebCommonBean webCommonBean = mQueryString.get(fwbh);//获取mapeffent数据
                if (webCommonBean == null || webCommonBean.getObject() == null) {
                    ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                    return;
                }
                // pc results hold a DangerInfoDetail parsed from the page; the others hold a
                // HouseInfoBean from the detail service.
                if (webCommonBean.isPc()) {
                    DangerInfoDetail houseData = (DangerInfoDetail) webCommonBean.getObject();
                    if (houseData == null) {
                        ToastUtil.shortToast(this, mSource.equals("FROM_ZJFPC") ? "发生错误，无法普查" : "发生错误，无法排查");
                    } else {
                        // The danger record goes in the second data slot and the house record slot
                        // stays null, which is how getHouseIntent chooses its branch.
                        Intent intent = getHouseIntent(fwbh, fwlxCode, null, houseData, isAdd, coor, address, area, webHouseSplitBean, xpcbh, jsonObject);
                        jumpToForm(intent, webCommonBean.isHis());
                    }
                } else {
                    HouseInfoBean houseData = (HouseInfoBean) webCommonBean.getObject();
                    if (houseData == null) {
                        ToastUtil.shortToast(this, mSource.equals("FROM_ZJFPC") ? "发生错误，无法普查" : "发生错误，无法排查");
                    } else {
                        Intent intent = getHouseIntent(fwbh, fwlxCode, houseData, null, isAdd, coor, address, area, webHouseSplitBean, xpcbh, jsonObject);
                        jumpToForm(intent, webCommonBean.isHis());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
            }
        }
    }

    /**
     * 跳转到切割界面
     */
    @JavascriptInterface
    public void jumpHouseCut(String attri, String coor) {
        // Opens the edit screen in cut mode with request code 1004, so a successful return
        // refreshes the layers. Extras go into the cleared IntentLike holder, not the Intent. A
        // missing stored result makes isPc throw, which the catch turns into the deleted-house
        // toast.
        LogUtil.d(TAG, "跳转到房屋切割页：jumpHouseCut:" + attri);
        try {
            Intent intent = new Intent(this, DangerInvestigationMapEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            String fwbh;
            final JSONObject jsonObject = new JSONObject(attri);
            if (jsonObject.has("bh")) {
                fwbh = String.valueOf(jsonObject.get("bh"));
            } else {
                fwbh = null;
            }
            // EXTRA_CS is the floor count from getCs, 0 when unknown.
            intentLike.putExtra("EXTRA_CS", getCs(fwbh));
            intentLike.putExtra("EXTRA_MAP_COOR", coor);
            ArrayList<Integer> addType = new ArrayList<>();
            // The cut screen gets the single layer type 0.
            addType.add(0);
            intentLike.putExtra("EXTRA_ADDTYPES", addType);
            WebCommonBean webCommonBean = mQueryString.get(fwbh);
            // A feature known only by yhfwbh is looked up by that number and also passes it and
            // the attribute id on.
            if (jsonObject.has("yhfwbh") && webCommonBean == null) {
                String yhfwbh = String.valueOf(jsonObject.get("yhfwbh"));
                webCommonBean = mQueryString.get(yhfwbh);
                intentLike.putExtra("EXTRA_YHFWBH", yhfwbh);
                intentLike.putExtra("EXTRA_YHID", String.valueOf(jsonObject.get("id")));
            }
            // pc results send only the attributes; house results also pass the task id and, when a
            // real record exists, its house number and house type.
            if (webCommonBean.isPc()) {
                intentLike.putExtra("EXTRA_MAP_USE_TYPE", 4);
                intentLike.putExtra("EXTRA_MAP_OTHERINFO", attri);
                intentLike.putExtra("bh", fwbh);
                startActivityForResult(intent, 1004);
            } else {
                HouseInfoBean houseInfoBean = (HouseInfoBean) webCommonBean.getObject();
                intentLike.putExtra("EXTRA_TASKID", mTaskId);
                intentLike.putExtra("EXTRA_MAP_USE_TYPE", 4);
                intentLike.putExtra("EXTRA_MAP_OTHERINFO", attri);
                intentLike.putExtra("bh", fwbh);
                HouseDetailBean houseDetailBean = houseInfoBean.getReal();
                if (houseDetailBean != null) {
                    intentLike.putExtra("EXTRA_APPEAR_FWBH", houseDetailBean.getFwbh());
                    intentLike.putExtra("EXTRA_HOUSETYPE", houseDetailBean.getHouseType());
                }
                startActivityForResult(intent, 1004);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }

    /**
     * Floor count of a stored house result: cs when set, otherwise above-ground plus below-ground
     * floors, e.g. dscs "5" and dxcs "1" give 6. Danger records, missing entries and values that
     * do not parse, such as "3.5", all give 0.
     */
    private int getCs(String fwbh) {
        int cs = 0;
        try {
            WebCommonBean webCommonBean = mQueryString.get(fwbh);
            if (webCommonBean != null) {
                Object object = webCommonBean.getObject();
                if (object instanceof HouseInfoBean) {
                    HouseInfoBean houseInfo = (HouseInfoBean) webCommonBean.getObject();
                    HouseDetailBean houseDetailBean = houseInfo.getReal();
                    if (houseDetailBean != null) {
                        String dscs = houseDetailBean.getDscs();
                        String dxcs = houseDetailBean.getDxcs();
                        String cscs = houseDetailBean.getCs();
                        if (!TextUtils.isEmpty(cscs)) {
                            cs = Integer.parseInt(cscs);
                        } else {
                            int DSCS = 0, DXCS = 0;
                            if (!TextUtils.isEmpty(dscs)) {
                                DSCS = Integer.parseInt(dscs);
                            }

                            if (!TextUtils.isEmpty(dxcs)) {
                                DXCS = Integer.parseInt(dxcs);
                            }
                            cs = DSCS + DXCS;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cs;
    }

    /**
     * Builds the form intent for a stored result. Danger records choose the form from the
     * attribute pageType, not from mSource, while house records use DangerFormActivity.
     * Coordinates, area, house number, task id and the optional address and split data are added
     * at the end.
     */
    private Intent getHouseIntent(String fwbh, String fwlxCode, HouseInfoBean houseData1, DangerInfoDetail houseData2, boolean isAdd, String coor, String address, double area, WebHouseSplitBean webHouseSplitBean, String xpcbh, JSONObject jsonObject) {
        LogUtil.d(TAG, "生成跳转到房屋调查表单的intent：getHouseIntent:");
        Log.d("result-->", "getHouseIntent,pageType: " + jsonObject.optString("pageType"));
        Intent intent = null;
        MyTaskManager.getInstance().getStatus();
        // The default province and city are the parts of the HouseUrlManager values after the
        // first underscore, so "ab_12" gives "12"; without an underscore the whole value is kept.
        String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
        String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
        if (houseData2 != null) {
            int code_type = -1;
            // Maps the page type to a form code; FROM_ZZK has a code here although the title
            // switch in initView does not list it, and unlisted types such as FROM_SJKPWTTZ fall
            // to the default form.
            switch (jsonObject.optString("pageType")) {
                case "FROM_ZJFPC":
                    code_type = 0;
                    break;
                case "FROM_SJK":
                    code_type = 1;
                    break;

                case "FROM_PCK":
                    code_type = 2;
                    break;

                case "FROM_KPK":
                    code_type = 3;
                    break;

                case "FROM_FCK":
                    code_type = 4;
                    break;

                case "FROM_CYSJQD":
                    code_type = 5;
                    break;

                case "FROM_YHK":
                    code_type = 6;
                    break;

                case "FROM_ZZK":
                    code_type = 8;
                    break;

                case "FROM_CHK":
                    code_type = 7;
                    break;
            }
            switch (code_type) {//跳转到调查表单页面

                case 0://跳转到普查表单页
                    // Each danger form prefers the record's own province and city and falls back
                    // to the defaults above.
                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh
                            , houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), coor);
                    break;
                case 1://跳转到数据库表单页
                    // Database entries open the counter-check form only for org rank "1" in the
                    // super version; otherwise they open the database variant of the survey form.
                    if (UserConstant.orgRank.equals("1") && UserConstant.isSuperVersion) {
                        intent = CounterCheckFormActivity.getIntent(this, false, false, 0, houseData2.getId(),
                                "", houseData2.getBh(), "", houseData2.getId(), houseData2.getYhfwbh(),
                                "0", houseData2.getProvince(), houseData2.getCity(), houseData2.getXzqdm(), "", -1);
                    } else {
                        intent = DangerFormActivity.getIntent1(this, true, houseData2.getBh(), houseData2.getFwbh()
                                , houseData2.getId(), houseData2.getYhfwbh(),
                                houseData2.getFwlb(), houseData2.getProvince(), houseData2.getCity(), houseData2.getXzqdm(), "", "db");
                    }
                    break;
                case 2://跳转到排查表单页面
                    // opt returns null for a missing xzpc_status, so the form then receives a null
                    // status.
                    intent = InvestigateFormActivity.getIntent(this, fwbh, null
                            , houseData2.getId(), houseData2.getYhfwbh(),
                            null, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), "", (Integer) jsonObject.opt("xzpc_status"));
                    break;
                case 3://考评地图

                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh
                            , houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), coor);


                    break;

                case 4://复查
                    // Review and sampling both open the counter-check form and differ only in its
                    // first flag; mystatus and checkType come from the attributes.
                    intent = CounterCheckFormActivity.getIntent(this, true, false, (Integer) jsonObject.opt("mystatus"),
                            houseData2.getId(), "1", fwbh, xpcbh, houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), "",
                            (Integer) jsonObject.opt("checkType"));
                    break;
                case 5://存疑数据列表

                    // The questionable-data form also gets the question-list status and list from
                    // the attributes, empty strings when absent.
                    intent = DangerProblemFormActivity.getIntent(this, null, xpcbh
                            , houseData2.getId(), houseData2.getYhfwbh(), null,
                            StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), "", houseData2.getId(), jsonObject.optString("wtqdzt"), jsonObject.optString("wtqd"), null);
                    break;
                case 6://隐患

                    // Hidden-danger status "0" maps to "1", and any other value, a missing one
                    // included, maps to "9".
                    String yhjtStaus = jsonObject.optString("yhjdstatus").equals("0") ? "1" : "9";

                    intent = HiddenDangerFormActivity.getIntent(this, fwbh, null
                            , houseData2.getId(), houseData2.getYhfwbh(), yhjtStaus, jsonObject.optString("yhjdstatus"),
                            StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), "");
                    break;

                case 7://抽核
                    intent = CounterCheckFormActivity.getIntent(this, false, false, (Integer) jsonObject.opt("mystatus"),
                            houseData2.getId(), "1", fwbh, xpcbh, houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), "",
                            (Integer) jsonObject.opt("checkType"));
                    break;
                case 8:
                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh
                            , houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), coor);
                    break;
                // Code -1 from an unlisted page type opens the same survey form as codes 0, 3 and
                // 8.
                default:
                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh
                            , houseData2.getId(), houseData2.getYhfwbh(),
                            fwlxCode, StringUtil.isNotNull(houseData2.getProvince()) ? houseData2.getProvince() : province,
                            StringUtil.isNotNull(houseData2.getCity()) ? houseData2.getCity() : city, houseData2.getXzqdm(), coor);
                    break;


            }
        } else {
            // House records override the default province and city with those of the real record
            // when it has them.
            if (houseData1.getReal() != null && StringUtil.isNotNull(houseData1.getReal().getProvince())) {
                if (houseData1.getReal() == null) {
                    if (houseData1.getHis() != null) {
                        province = houseData1.getHis().getProvince();
                    }
                } else {
                    province = houseData1.getReal().getProvince();
                }
            }
            if (houseData1.getReal() != null && StringUtil.isNotNull(houseData1.getReal().getCity())) {
                if (houseData1.getReal() == null) {
                    if (houseData1.getHis() != null) {
                        city = houseData1.getHis().getCity();
                    }
                } else {
                    city = houseData1.getReal().getCity();
                }
            }
            String xzqdm = null;
            // xzqdm comes from the real record, or from the history record when there is none.
            if (houseData1.getReal() == null) {
                xzqdm = houseData1.getHis().getXzqdm();
            } else {
                xzqdm = houseData1.getReal().getXzqdm();
            }
            switch (jsonObject.optString("pageType")) {
                case "FROM_ZJFPC":
                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh, null, null,
                            fwlxCode, province, city, xzqdm, coor);
                    break;
                default:
                    intent = DangerFormActivity.getIntent(this, fwbh, xpcbh, null, null,
                            fwlxCode, province, city, xzqdm, coor);
                    break;
            }


        }


        // With the default single layer type, its value goes to the form as EXTRA_APPEAR_ISCITY.
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            // address is JSON from the page, parsed into a DetailAddress.
            intent.putExtra("EXTRA_WEB_ADDRESS", new Gson().fromJson(address, DetailAddress.class));
        }

        intent.putExtra("EXTRA_MAP_COOR", coor);
        intent.putExtra("EXTRA_MAP_AREA", area);

        // The danger record is attached as detail; it is null on the house-record path.
        intent.putExtra("EXTRA_APPEAR_DETAIL", houseData2);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", fwbh);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        // Split extras are only set when a split bean is given; the page entry point passes none.
        if (webHouseSplitBean != null) {//分割
            intent.putExtra("EXTRA_SPLIT_STEP", 1);
            intent.putExtra("EXTRA_SPLIT_INFO", webHouseSplitBean);
        }
        return intent;


    }


    private void jumpToForm(Intent intent, boolean isHis) {
        // Starts the form with request code 1003, which onActivityResult turns into a refresh on
        // success; a null intent is ignored.
        LogUtil.d(TAG, "跳转到调查表单页：jumpToForm");
        if (intent != null) {
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * 接收刷新事件，刷新地图图层
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMapEven(RefreshListEven even) {
        // Refreshes page layers for a RefreshListEven on the main thread. SAMPLE events are
        // ignored, the keyboard is hidden first, and the event type picks the layer codes: ROAD
        // sends ["1001","1002","1005","1006"], while a type with no case sends an empty list.
        LogUtil.d(TAG, "刷新图层：onRefreshMapEven");
        LogUtil.e(even.type);
        if (even == null || even.type == ObjectType.SAMPLE) {
            return;
        }

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The input manager can be null, so the keyboard is only hidden when it exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        ArrayList<String> type = new ArrayList<>();
        // Bridges and roads share the codes "1005" and "1006".
        if (even.type == ObjectType.CITY) {
            type.add("211");
            type.add("213");
        } else if (even.type == ObjectType.ROAD) {
            type.add("1001");
            type.add("1002");
            type.add("1005");
            type.add("1006");
        } else if (even.type == ObjectType.WATERPIPE) {
            type.add("1009");
        } else if (even.type == ObjectType.BRIDGE) {
            type.add("1003");
            type.add("1004");
            type.add("1005");
            type.add("1006");
        }
        Gson g = new Gson();
        webView.loadUrl("javascript:refresh(" + g.toJson(type) + ");");
    }


    @Override
    public void onDestroy() {
        // super.onDestroy runs inside try so the finally block still unregisters from EventBus,
        // posts "back" and resets the shared task coordinate even if the base class throws.
        try {
            super.onDestroy();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // The plain string "back" is posted after unregistering, so this activity no longer
            // receives it.
            EventBus.getDefault().post("back");
            // With the default types [77], which lack 7, the static TaskUtil.taskCoor is cleared
            // before another screen reads it.
            if (mAddTypes != null && !mAddTypes.contains(7)) {
                TaskUtil.taskCoor = "";
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from a form (1003) or the cut screen (1004) posts RefreshListEven,
        // which reaches onRefreshMapEven here; other result codes do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    EventBus.getDefault().post(new RefreshListEven());
                    break;
                case 1004:
                    EventBus.getDefault().post(new RefreshListEven());
                    break;

            }
        }
    }

    private void resetMap() {
        // Calls the page's reset function; webView must exist at this point.
        webView.loadUrl("javascript:reset();");
    }


    /**
     * 保存合并信息
     */
    @JavascriptInterface
    public void jumpHouseFormWithSave(String _data, String edit, String address, String attri, String coor, double area) {

        // Page entry point for saving a merge. edit must be set and not the JavaScript text
        // "undefined", and the attributes need an id, or the user is asked to edit first. The
        // stored result must be a DangerInfoDetail; a HouseInfoBean fails the cast and, like a
        // missing result, ends in onSaveMergeFinish(0) and a toast.
        LogUtil.d("finishMerge", attri + "--" + area + "--" + coor + "--" + _data);
        try {
            if (edit == null || edit.equals("undefined")) {
                ToastUtil.shortToast(this, "请对房屋先进行调查编辑，再合并");
            } else {

                final JSONObject jsonObject = new JSONObject(attri);
                if (!jsonObject.has("id")) {
                    ToastUtil.shortToast(this, "请对房屋先进行调查编辑，再合并");
                } else {
                    // The area from the outline wins, as in jumpHouseForm.
                    area = GeodesicUtils.geodesicAreas(coor) != 0 ? GeodesicUtils.geodesicAreas(coor) : area;
                    String fwbh;
                    String yhfwbh;
                    String yhid = null;
                    if (jsonObject.has("bh")) {
                        fwbh = String.valueOf(jsonObject.getString("bh"));
                    } else {
                        fwbh = null;
                    }
                    if (jsonObject.has("yhfwbh")) {
                        yhfwbh = String.valueOf(jsonObject.getString("yhfwbh"));
                    } else {
                        yhfwbh = null;
                    }
                    // The area is multiplied by the floor count when known: 50 with 3 floors
                    // becomes 150, and with a count of 0 it stays 50.
                    int cs = getCs(fwbh);
                    if (cs != 0) {
                        area = cs * area;
                    }
                    // fwbhCode is read but the merge below receives the stored record's own fwbh
                    // instead.
                    String fwbhCode = String.valueOf(jsonObject.optString("fwbh"));
                    String fwlxCode = String.valueOf(jsonObject.optString("fwlb"));
                    // Any houseType other than "2" becomes "1", a missing one included, since
                    // String.valueOf turns it into "null".
                    String fwlb = String.valueOf(jsonObject.opt("houseType"));
                    if (!TextUtils.equals("2", fwlb)) { //合并后设置图层为单证
                        fwlb = "1";
                    }
                    // The lookup tries bh first, then yhfwbh.
                    WebCommonBean webCommonBean = mQueryString.get(fwbh);
                    if (webCommonBean == null) { //如果是缺房，则使用yhfwbh查询
                        webCommonBean = mQueryString.get(yhfwbh);
                    }
                    if (webCommonBean == null || webCommonBean.getObject() == null) {//查询结果为空
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                        onSaveMergeFinish(0);
                        return;
                    }
                    // A non-empty yhfwbh replaces the result found by bh with the one stored under
                    // yhfwbh, when there is one, and the attribute id becomes the merge id.
                    if (!TextUtils.isEmpty(yhfwbh) && webCommonBean != null) {//如果是在查表图形列表中的数据 则要通过yhfwbh获取其他服务返回的查表数据
                        yhfwbh = String.valueOf(jsonObject.get("yhfwbh"));
                        if (mQueryString.get(yhfwbh) != null) {
                            webCommonBean = mQueryString.get(yhfwbh);
                        }
                        if (jsonObject.has("id")) {
                            yhid = jsonObject.getString("id");
                        }
                    }
                    final String finalFwlxCode = fwlxCode;
                    final String finalFwbh = fwbh;
                    final double finalArea = area;
                    final String finalCoor = coor;
                    final String final_data = _data;
                    final String finalFwlb = fwlb;
                    final String finalYhid = yhid;

                    // This cast throws ClassCastException for a house result, which the catch
                    // below handles.
                    DangerInfoDetail houseInfo = (DangerInfoDetail) webCommonBean.getObject();
                    if (houseInfo == null) {
                        ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
                        onSaveMergeFinish(0);
                    } else {
                        if (houseInfo.getStatus() != 0 && mAddTypes != null && mAddTypes.size() == 1) {

                            Integer fwText = mAddTypes.get(0);
                            boolean stop = StringUtil.isTwoStringEqual(finalFwlxCode, "0130") ? (fwText != 1) : (fwText != 0);
                            if (stop) {
                                saveMerge(final_data, finalCoor, finalArea, finalFwbh, houseInfo.getFwbh(), finalFwlxCode, finalFwlb, finalYhid, edit);

                                return;
                            }
                        }

                        saveMerge(final_data, finalCoor, finalArea, finalFwbh, houseInfo.getFwbh(), finalFwlxCode, finalFwlb, finalYhid, edit);
                    }

                }
            }
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            onSaveMergeFinish(0);
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }


    private void onSaveMergeFinish(int success) {
        // The web view is used from JavaScript callbacks here, and WebView calls belong on the UI
        // thread, hence runOnUiThread; code 0 is passed on each path that stops before a merge
        // request.
        runOnUiThread(() -> webView.loadUrl("javascript:onSaveMergeHouseFinish(" + success + ");"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the system font scale differs from 1, getResources resets the configuration again.
        super.onConfigurationChanged(newConfig);
        // fontScale>1为大字体模式,==1为普通字体模式,<1为小字体模式,
        // 这里限制为大字体变成普通字体
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so any non-default font scale is reset to the default
        // configuration, e.g. a scale of 1.3 goes back to 1.
        Resources res = super.getResources();
        // fontScale>1为大字体模式,==1为普通字体模式,<1为小字体模式,
        // 这里限制为大字体变成普通字体
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 恢复删除
     */
    @JavascriptInterface
    public void resumeDelete(String attri) {
        // An attribute id means a "yhpc" restore by id, otherwise a "fwpc" restore by bh; xzqdm
        // must exist, and any parse failure ends in the failure toast. Success resets the page and
        // posts RefreshListEven.
        try {
            final JSONObject jsonObject = new JSONObject(attri);
            String fwbh;
            String idType = "";
            if (jsonObject.has("id")) {
                fwbh = jsonObject.get("id").toString();
                idType = "yhpc";
            } else {
                fwbh = jsonObject.get("bh").toString();
                idType = "fwpc";
            }
            String xzqdm = String.valueOf(jsonObject.get("xzqdm"));
            Disposable disposable = mRepository.houseResume(xzqdm, fwbh, idType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result != null && result.isSuccess()) {
                            resetMap();
                            EventBus.getDefault().post(new RefreshListEven());
                            ToastUtil.shortToast(DangerInvestigationMapActivity.this, "恢复成功");
                        } else {
                            // A null result shows a retry hint; otherwise the server message
                            // follows the failure text.
                            ToastUtil.shortToast(DangerInvestigationMapActivity.this, "恢复失败:" + (result == null ? "请重试" : result.getMessage()));

                        }
                    }, error -> {
                        error.printStackTrace();
                        ToastUtil.shortToast(DangerInvestigationMapActivity.this, "恢复失败");
                    });
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(DangerInvestigationMapActivity.this, "恢复失败");
        }
    }

    /**
     * 删除房屋
     */
    @JavascriptInterface
    public void houseDelete(final String editData, final String attri) {
        // The dialog is shown on the UI thread because this is called from JavaScript. After
        // confirmation the page is reset before the request, the same id rules as resumeDelete
        // pick the record, and the dialog's text goes along as content.
        runOnUiThread(() -> DeleteTipDialog.showTipDialog2(DangerInvestigationMapActivity.this, "fwscyy", (tag, content) -> {
            webView.loadUrl("javascript:reset();");
            try {
                final JSONObject jsonObject = new JSONObject(attri);
                String fwbh;
                String idType = "";
                if (jsonObject.has("id")) {
                    fwbh = jsonObject.get("id").toString();
                    idType = "yhpc";
                } else {
                    fwbh = jsonObject.get("bh").toString();
                    idType = "fwpc";
                }
                String xzqdm = String.valueOf(jsonObject.get("xzqdm"));

                // The same repository that resumeDelete uses performs the delete.
                Disposable disposable = mRepository.houseDelete(xzqdm, fwbh, content, idType, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.isSuccess()) {
                                resetMap();
                                EventBus.getDefault().post(new RefreshListEven());
                                ToastUtil.shortToast(DangerInvestigationMapActivity.this, "删除成功");
                            } else {
                                ToastUtil.shortToast(DangerInvestigationMapActivity.this, "删除失败:" + (result == null ? "请重试" : result.getMessage()));
                            }
                        }, error -> {
                            error.printStackTrace();
                            ToastUtil.shortToast(DangerInvestigationMapActivity.this, "删除失败");
                        });
                compositeDisposable.add(disposable);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(DangerInvestigationMapActivity.this, "删除失败");
            }
        }));
    }


    /**
     * 跳转到编辑界面
     */
    @JavascriptInterface
    public void jumpHouseEdit(String editData, String attri) {
        // Opens the edit screen in edit-only mode through the cleared IntentLike holder. bh and
        // fwlb are required, the other attributes fall back to empty strings and status to "0". It
        // starts without a request code, so returning does not trigger the refresh in
        // onActivityResult.
        LogUtil.d(editData + "----" + attri);
        try {
            final JSONObject jsonObject = new JSONObject(attri);
            String bh = String.valueOf(jsonObject.get("bh"));
            String yhid = String.valueOf(jsonObject.optString("id"));
            String fwlb = String.valueOf(jsonObject.get("fwlb"));
            String fwbh = String.valueOf(jsonObject.optString("fwbh"));
            Object status = jsonObject.opt("status");
            Intent intent = new Intent(this, DangerInvestigationMapEditActivity.class);
            IntentLike intentLike = IntentLike.getClearIntentLike();
            intentLike.putExtra("EXTRA_MAP_COOR", editData);
            intentLike.putExtra("EXTRA_YHID", yhid);
            ArrayList<Integer> addType = new ArrayList<>();
            // The edit screen gets layer types [77] and the floor count from getCs for bh.
            addType.add(77);
            intentLike.putExtra("EXTRA_ADDTYPES", addType);
            intentLike.putExtra("EXTRA_CS", getCs(bh));
            intentLike.putExtra("bh", bh);
            intentLike.putExtra("EXTRA_ONLYEDIT_BH", fwbh);
            intentLike.putExtra("EXTRA_ISONLYEDIT", true);
            intentLike.putExtra("EXTRA_FWLB", fwlb);
            intentLike.putExtra("EXTRA_TASKID", mTaskId);
            intentLike.putExtra("STATUS", status != null ? status.toString() : "0");
            intentLike.putExtra("EXTRA_APPEAR_FWBH", fwbh);
            intentLike.putExtra("EXTRA_VILLAGE", jsonObject.optString("village"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "该房屋已被删除，无法进行调查编辑");
        }
    }

}
