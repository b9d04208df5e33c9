/*
 * Shows one paged list of survey records the user uploaded, covering six kinds of object (city
 * houses, country houses, roads, bridges, water facilities and water pipes). The object_type
 * filter picks the repository query. Each raw bean is converted into a common ListShowBean whose
 * type field (0 to 5) records its kind. Tapping a row fetches the task detail and uses that type
 * to pick the form activity to open. An EventBus refresh event reloads the list and sets the host
 * activity's result.
 */
package com.ixderio.agmobile.house.myupload.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.myupload.source.IMyUploadRepository;
import com.ixderio.agmobile.house.myupload.source.MyUploadRepository;
import com.ixderio.agmobile.house.myupload.view.adapter.MyUploadListAdapter;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.LocalDictConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List fragment over ListShowBean rows; the base list fragment supplies paging, the adapter hook
 * and the item click callbacks overridden here.
 */
public class SingleMyUploadListFragment extends BaseViewListFragment<ListShowBean> {


    /**
     * Created in onCreateView, so loadDatas needs the view to exist first or this field is still
     * null.
     */
    protected IMyUploadRepository mRepository;

    /**
     * The arguments bundle is empty; all filtering arrives later through the extraFields map in
     * loadDatas.
     */
    public static SingleMyUploadListFragment newInstance() {
        SingleMyUploadListFragment fragment = new SingleMyUploadListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new repository is built each time the view is created, replacing any earlier one.
        mRepository = new MyUploadRepository();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second register call from throwing if onCreate runs again on an
        // instance that is already subscribed; it is paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new MyUploadListAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> extraFields) {
        // The filter map is changed in place before use, so later reads of object_type and of the
        // query fields see the rewritten keys.
        extraFields = parseFilterParams(extraFields);
        int type = 0;
        // A missing or non-numeric object_type makes parseInt throw; the catch leaves type at 0,
        // which falls to the default branch and loads the city house list.
        try {
            type = Integer.parseInt(extraFields.get("object_type"));
        } catch (Exception e) {
        }
        switch (type) {
            case 1:
                // Every branch follows the same pattern: query one repository list, convert each
                // item in order to a ListShowBean, and wrap the result in an ApiResult. A null
                // list gives success false with an empty data list, not a null one. observeOn
                // moves the result to the main thread so the adapter is updated on the UI thread.
                return mRepository.getCountryHouseList(pageIndex, pageSize, -1, extraFields)
                        .map(houseListBeans -> {
                            List<ListShowBean> showBeans = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (houseListBeans != null) {
                                apiResult.setSuccess(true);
                                for (HouseListBean roadListBean : houseListBeans) {
                                    // Country houses get type 1, which onItemClick later maps to
                                    // the country house form.
                                    showBeans.add(houseBeanToShow(roadListBean, 1));
                                }
                            } else {
                                apiResult.setSuccess(false);
                            }
                            apiResult.setData(showBeans);
                            return apiResult;
                        }).observeOn(AndroidSchedulers.mainThread());
            case 2:
                return mRepository.getRoadUploadList(pageIndex, pageSize, -1, extraFields)
                        .map(new Function<List<RoadListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<RoadListBean> roadListBeans) throws Exception {
                                List<ListShowBean> showBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (roadListBeans != null) {
                                    apiResult.setSuccess(true);
                                    for (RoadListBean roadListBean : roadListBeans) {
                                        showBeans.add(roadBeanToShow(roadListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                }
                                apiResult.setData(showBeans);
                                return apiResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread());
            case 3:
                return mRepository.getBridgeHouseList(pageIndex, pageSize, -1, extraFields)
                        .map(new Function<List<BridgeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<BridgeListBean> bridgeListBeans) throws Exception {
                                List<ListShowBean> showBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (bridgeListBeans != null) {
                                    apiResult.setSuccess(true);
                                    for (BridgeListBean bridgeListBean : bridgeListBeans) {
                                        showBeans.add(bridgeBeanToShow(bridgeListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                }
                                apiResult.setData(showBeans);
                                return apiResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread());
            case 4:
                return mRepository.getWatFacListBean(pageIndex, pageSize, -1, extraFields)
                        .map(new Function<List<WatFacListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WatFacListBean> watFacListBeans) throws Exception {
                                List<ListShowBean> showBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (watFacListBeans != null) {
                                    apiResult.setSuccess(true);
                                    for (WatFacListBean watFacListBean : watFacListBeans) {
                                        showBeans.add(watFacBeanToShow(watFacListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                }
                                apiResult.setData(showBeans);
                                return apiResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread());
            case 5:
                return mRepository.getWatPipeListBean(pageIndex, pageSize, -1, extraFields)
                        .map(new Function<List<WatPipeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WatPipeListBean> watPipeListBeans) throws Exception {
                                List<ListShowBean> showBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (watPipeListBeans != null) {
                                    apiResult.setSuccess(true);
                                    for (WatPipeListBean bridgeListBean : watPipeListBeans) {
                                        showBeans.add(watPipeListBean(bridgeListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                }
                                apiResult.setData(showBeans);
                                return apiResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread());
            default:
                // Any type other than 1 to 5, including the fallback 0, queries city houses and
                // tags the rows with type 0.
                return mRepository.getCityHouseList(pageIndex, pageSize, -1, extraFields)
                        .map(houseListBeans -> {
                            List<ListShowBean> showBeans = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                            if (houseListBeans != null) {
                                apiResult.setSuccess(true);
                                for (HouseListBean roadListBean : houseListBeans) {
                                    showBeans.add(houseBeanToShow(roadListBean, 0));
                                }
                            } else {
                                apiResult.setSuccess(false);
                            }
                            apiResult.setData(showBeans);
                            return apiResult;
                        }).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Builds a road row with type 2. The status label, the survey date and the road-number mark
     * are set only from fields that are present.
     */
    private ListShowBean roadBeanToShow(RoadListBean item) {
        ListShowBean bean = new ListShowBean();
        bean.setId(item.getBh());
        bean.setImg(item.getFilePath());
        bean.setLeftDownTv(item.getAddress());
        bean.setUserid(item.getDcrId());
        bean.setTaskid(item.getTaskId());
        bean.setType(2);
        // Status 2 selects the second label and any other status selects the first; every
        // converter in this class uses the same test.
        if (item.getStatus() != 2) {
            bean.setRightUpTv("调查中");
        } else {
            bean.setRightUpTv("已调查");
        }
        bean.setStrtype("市政道路");
        try {
            // dcsj is used as epoch milliseconds. If formatting throws, the right-down text is
            // simply left unset.
            bean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(item.getDcsj())));
        } catch (Exception e) {
        }
        // Only roads skip the number mark when the road number is null; every other converter
        // always sets a mark, even with an empty number.
        if (StringUtil.isNotNull(item.getDlbh())) {
            bean.setMarkTv("道路编号:" + StringUtil.getNotNullString(item.getDlbh(), ""));
        }
        String leftUpTv = StringUtil.getNotNullString(item.getDlmc(), "");
        // An empty road name shows a fixed placeholder instead of a blank title.
        if (TextUtils.isEmpty(leftUpTv)) {
            bean.setLeftUpTv("无");
        } else {
            bean.setLeftUpTv(leftUpTv);
        }
        return bean;
    }


    /**
     * Builds a bridge row with type 3. The bridge's dcrId is kept as userid so onItemClick can
     * pass it to the bridge form.
     */
    private ListShowBean bridgeBeanToShow(BridgeListBean item) {
        ListShowBean bean = new ListShowBean();
        bean.setId(item.getBh());
        bean.setTaskid(item.getTaskId());
        bean.setImg(item.getFilePath());
        bean.setLeftDownTv(item.getAddress());
        bean.setType(3);
        if (item.getStatus() != 2) {
            bean.setRightUpTv("调查中");
        } else {
            bean.setRightUpTv("已调查");
        }

        bean.setStrtype("市政桥梁");
        try {
            bean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(item.getDcsj())));
        } catch (Exception e) {

        }
        bean.setMarkTv("桥梁编号:" + StringUtil.getNotNullString(item.getQlbh(), ""));
        bean.setUserid(item.getDcrId());
        String title = StringUtil.getNotNullString(item.getQlmc(), "");
        // Title fallback chain: qlmc, then sjmc, and if sjmc is null too, the bridge number qlbh.
        if (TextUtils.isEmpty(title)) {
            bean.setLeftUpTv(StringUtil.getNotNullString(item.getSjmc(), item.getQlbh()));
        } else {
            bean.setLeftUpTv(title);
        }

        return bean;
    }


    /**
     * Converts both city (type 0) and country (type 1) houses. For city houses, type_more records
     * the fwlb subtype that onItemClick needs to reopen the right form.
     */
    private ListShowBean houseBeanToShow(HouseListBean item, int type) {
        ListShowBean bean = new ListShowBean();
        bean.setId(item.getBh());
        bean.setTaskid(item.getTaskId());
        if (type == 0) {
            bean.setType_more(0);
            String msg = "城镇住宅";
            // A city house whose fwlb is "0120" gets type_more 1 and the alternate label.
            // onItemClick turns type_more 1 back into "0120" and anything else into "0110".
            if (TextUtils.equals("0120", item.getFwlb())) {
                msg = "城镇非住宅";
                bean.setType_more(1);
            }
            bean.setStrtype(msg);
        } else {
            // For country houses only houseType 2 picks the first label; every other houseType,
            // including 0, picks the second.
            String tips = (2 == item.getHouseType()) ? "农村非住宅" : "农村住宅";
            bean.setStrtype(tips);
        }
        bean.setImg(item.getFilePath());
        bean.setLeftDownTv(item.getAddress());
        bean.setType(type);
        try {
            bean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(item.getDcsj())));
        } catch (Exception e) {
        }
        bean.setMarkTv("房屋编号:" + StringUtil.getNotNullString(item.getFwbh(), ""));
        String title = StringUtil.getNotNullString(item.getJzmc(), "");
        // An empty jzmc falls back to the house number as the title.
        if (TextUtils.isEmpty(title)) {
            bean.setLeftUpTv(StringUtil.getNotNullString(item.getFwbh(), ""));
        } else {
            bean.setLeftUpTv(title);
        }
        if (item.getStatus() != 2) {
            bean.setRightUpTv("调查中");
        } else {
            bean.setRightUpTv("已调查");
        }
        return bean;
    }

    /**
     * Builds a water facility row with type 4. type_more holds the numeric category that is handed
     * to the facility form.
     */
    private ListShowBean watFacBeanToShow(WatFacListBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setTaskid(bean.getTaskId());
        showBean.setImg(bean.getFilePath());
        // An empty string is set explicitly, so the address line shows nothing for facilities.
        showBean.setLeftDownTv("");
        showBean.setType(4);

        // a multi-valued category uses its first entry
        String sslbMore = bean.getSslb();
        // Example: sslb "3,5" gives sslbMore "3", so type_more becomes 3. A single value "7" is
        // parsed as is.
        if (bean.getSslb() != null && bean.getSslb().contains(",")) {
            sslbMore = bean.getSslb().split(",")[0];
        }
        try {
            // A null sslb gives 0 directly. A non-numeric value throws inside parseInt and is also
            // reduced to 0.
            showBean.setType_more(bean.getSslb() == null ? 0 : Integer.parseInt(sslbMore));
        } catch (Exception ex) {
            ex.printStackTrace();
            showBean.setType_more(0);
        }

        if (bean.getStatus() != 2) {
            showBean.setRightUpTv("调查中");
        } else {
            showBean.setRightUpTv("已调查");
        }

        // The label lookup compares the whole sslb string, not sslbMore, so "3,5" matches only a
        // dictionary value equal to "3,5". A null sslb becomes the text "null". The first match
        // wins and no match leaves strtype unset.
        for (DictItem dictItem : LocalDictConfig.getSslbTypeDic()) {
            if (StringUtil.isTwoStringEqual(String.valueOf(bean.getSslb()), dictItem.getValue())) {
                showBean.setStrtype(dictItem.getLabel());
                break;
            }
        }

        try {
            // Here dcsj is a string of epoch milliseconds. If parsing fails, the date stays unset.
            showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        } catch (Exception e) {
        }
        showBean.setMarkTv("设施编号:" + StringUtil.getNotNullString(bean.getBh(), ""));
        showBean.setUserid(bean.getDcrId());

        String title = StringUtil.getNotNullString(bean.getSsmc(), "");
        if (TextUtils.isEmpty(title)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(bean.getSsmc(), bean.getBh()));
        } else {
            showBean.setLeftUpTv(title);
        }
        return showBean;
    }

    /**
     * Builds a water pipe row with type 5. type_more comes from the pipe type gxlx, and the row
     * title shows the pipe number bh.
     */
    private ListShowBean watPipeListBean(WatPipeListBean bean) {
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bean.getBh());
        showBean.setTaskid(bean.getTaskId());
        showBean.setImg(bean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(5);
        // When gxlx is reported null, type_more is 0. Otherwise gxlx is parsed as an integer here,
        // with no catch around it.
        showBean.setType_more(StringUtil.isNull(bean.getGxlx()) ? 0 : Integer.parseInt(bean.getGxlx()));
        if (bean.getStatus() != 2) {
            showBean.setRightUpTv("调查中");
        } else {
            showBean.setRightUpTv("已调查");
        }

        // Same first-match dictionary lookup as for facilities, keyed by the full gxlx string.
        for (DictItem dictItem : LocalDictConfig.getGxlxTypeDic()) {
            if (StringUtil.isTwoStringEqual(String.valueOf(bean.getGxlx()), dictItem.getValue())) {
                showBean.setStrtype(dictItem.getLabel());
                break;
            }
        }

        try {
            showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(bean.getDcsj()))));
        } catch (Exception e) {
        }
        showBean.setMarkTv("管线编号:" + StringUtil.getNotNullString(bean.getBh(), ""));
        showBean.setUserid(bean.getDcrId());
        String title = StringUtil.getNotNullString("", "");
        if (TextUtils.isEmpty(title)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(bean.getBh(), bean.getBh()));
        } else {
            showBean.setLeftUpTv(title);
        }
        return showBean;
    }

    /**
     * Defaults to true until the first load runs parseFilterParams; it is forwarded to every form
     * opened from this list.
     */
    private boolean mIsAdd = true;



    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean data) {
        return false;
    }

    /**
     * Rewrites the filter map in place and returns the same map. The caller must pass a non-null
     * map, because get is called on it directly.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> params) {
        // time is always removed from the map. It is re-added only as a split startTime and
        // endTime pair.
        String time = params.get("time");
        params.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] timeString = time.split(",");
            // Example: "t1,t2" becomes startTime t1 and endTime t2. A single value with no comma
            // has length 1, so the time filter is dropped entirely.
            if (timeString.length >= 2) {
                params.put("startTime", timeString[0]);
                params.put("endTime", timeString[1]);
            }
        }
        // mIsAdd becomes true only when isAdd is exactly "0". A missing or different value sets it
        // to false.
        mIsAdd = StringUtil.isTwoStringEqual("0", params.get("isAdd"));
        // Empty category filters are removed so they are not sent as blank query values.
        if (StringUtil.isNull(params.get("gxlx"))) {
            params.remove("gxlx");
        }
        if (StringUtil.isNull(params.get("sslb"))) {
            params.remove("sslb");
        }
        // keyword is always removed, so it never reaches the repository query.
        if (params.containsKey("keyword")) {
            params.remove("keyword");
        }

        return params;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, ListShowBean data) {
        if (!ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.showProgressDialog(getActivity(), false);
        }
        new MyTaskRepository()
                .getTaskDitale(data.getTaskid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResult<TaskDetail>>() {
                    @Override
                    public void accept(ApiResult<TaskDetail> taskDetailApiResult) throws Exception {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        if (taskDetailApiResult != null && taskDetailApiResult.isSuccess()) {
                            TaskDetail object = taskDetailApiResult.getData();
                            Intent intent = null;
                            // Branches on the type set by the converters: 2 road, 3 bridge, 4
                            // facility, 5 pipe, 1 country house, and default for city houses (type
                            // 0). The case order does not affect matching.
                            switch (data.getType()) {
                                case 2:
                                    // Only the road branch stores the task status in the shared
                                    // MyTaskManager and also writes the isAdd flag into the
                                    // IntentLike holder.
                                    MyTaskManager.getInstance().setStatus(object.getStatus());
                                    // The boolean passed to each form is true whenever the task
                                    // status is not 2, the same test that chose the row's status
                                    // label.
                                    intent = RoadFormActivity.getIntent(getActivity(), data.getId(), 3, object.getStatus() != 2, data.getUserid());
                                    IntentLike.getIntentLike().putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                                    break;

                                case 3:
                                    intent = BridgeTableActivity.getIntent(getActivity(), data.getId(), "", 3, object.getStatus() != 2);
                                    // Only bridges get the surveyor id as an extra; the facility
                                    // and pipe forms take it as a getIntent argument instead.
                                    intent.putExtra("EXTRA_APPEAR_DCR_ID", data.getUserid());
                                    break;
                                case 4:
                                    intent = WatFacTableActivity.getIntent(getActivity(), data.getId(), data.getUserid(), data.getType_more(), 3, object.getStatus() != 2);
                                    break;
                                case 5:
                                    intent = WatPipeTableActivity.getIntent(getActivity(), data.getId(), data.getUserid(), data.getType_more() + "", 3, object.getStatus() != 2);
                                    break;
                                default: {
                                    // type_more 1 (set for fwlb "0120") reopens that subtype;
                                    // every other value opens "0110".
                                    intent = HouseTableActivity.getIntent(getActivity(), data.getId(), data.getType_more() == 1 ? "0120" : "0110", 3, object.getStatus() != 2);
                                    break;
                                }
                                case 1:
                                    intent = HouseTableActivity.getIntent(getActivity(), data.getId(), "0130", 3, object.getStatus() != 2);
                                    break;

                            }
                            // Added after the switch, so every form receives the current mIsAdd.
                            intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                            startActivity(intent);
                        } else {
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                            ToastUtil.shortToast(getActivity(), "获取任务状态失败，请调整网络返回重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also dismisses the dialog, so a failed request never
                        // leaves the progress dialog showing.
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        ToastUtil.shortToast(getActivity(), "获取任务状态失败，请调整网络返回重试");
                    }
                });

    }

    /**
     * Holds the host context between attach and detach. Both onAttach overloads write it, and
     * onDetach clears it.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context leaves the previous value in place instead of overwriting it.
        if (null != context) {
            this.mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (null != activity) {
            this.mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field here drops the reference to the host once the fragment is detached.
        this.mContext = null;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload and the setResult call
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        // Calls the base class's boolean reload overload, which differs from the paged loadDatas
        // overridden above.
        loadDatas(true);
        // Result code 1 lets the host activity report to its caller that the list was refreshed.
        getActivity().setResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so events stop reaching the
        // fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
