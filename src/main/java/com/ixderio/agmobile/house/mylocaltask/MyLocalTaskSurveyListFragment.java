/*
 * Shows, as one tab of a paged list, the locally stored survey records for one examine status:
 * city or rural houses, roads, bridges or water pipes. Each load picks the record kind from the
 * filter's object_type, or from MyTaskManager's current task type when that value is missing or
 * not 0 or 1. It reads rows from OfflineTaskCompleteStatusRepository, converts each row into a
 * ListShowBean and updates the tab badge on the main thread. A tap opens the matching edit form
 * unless the record was already submitted. EventBus refresh events reload the list while the
 * fragment is alive.
 */
package com.ixderio.agmobile.house.mylocaltask;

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
import com.ixderio.agmobile.house.mylocaltask.source.OfflineTaskCompleteStatusRepository;
import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.LocalDictConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List fragment whose rows are ListShowBean, a single display type that every record kind is
 * converted into, so one adapter can draw all of them.
 */
public class MyLocalTaskSurveyListFragment extends BaseViewListFragment<ListShowBean> {
    /**
     * Page index from the arguments, passed back to the host activity so it can reload its other
     * pages.
     */
    private int mPage = 0;
    /**
     * Examine status this tab shows; it is sent to every repository query and picks which tab
     * badge is updated.
     */
    private int examineStatus = 0;
    /**
     * Created in onCreateView, so loadDatas must not run before the view exists.
     */
    private OfflineTaskCompleteStatusRepository mRepository;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private AttributesLocalDataSource mAttributesDataSource;

    /**
     * True when the filter's isAdd equals "0"; recomputed on every load and sent to each opened
     * form as EXTRA_APPEAR_ISADD.
     */
    private boolean mIsAdd = true;
    //筛选条件改变了，是否重新调用接口刷新数据
    private boolean isOtherFilterChange = false;
    //第一次进来不刷新
    private boolean isInit = true;


    /**
     * Put examineStatus and page in the arguments so they survive fragment re-creation;
     * initArguments reads them back.
     */
    public static MyLocalTaskSurveyListFragment newInstance(int examineStatus, int page) {
        MyLocalTaskSurveyListFragment fragment = new MyLocalTaskSurveyListFragment();
        Bundle args = new Bundle();
        args.putInt("examineStatus", examineStatus);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is skipped when one is
        // already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // All data sources are built here, after the base view, so they exist before the first
        // loadDatas call.
        mRepository = new OfflineTaskCompleteStatusRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // A missing argument defaults to 0, so a fragment built without newInstance shows examine
        // status 0 on page 0.
        examineStatus = getArguments().getInt("examineStatus", 0);
        mPage = getArguments().getInt("page", 0);
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        return new MyLocalTaskSurveyListAdapter(getContext());
    }

    /**
     * Chooses one repository query from the record type and maps its rows into an ApiResult of
     * ListShowBean. An empty or null list returns success false with an empty data list and sets
     * the badge to 0.
     */
    @Override
    protected Observable<ApiResult<List<ListShowBean>>> loadDatas(int currentPage, int pageSize, Map<String, String> filterParams) {
        // The first load, and a load caused by a change in another filter, do not ask the activity
        // to reload its other pages; every other load does, passing this fragment's page.
        if (!isInit && !isOtherFilterChange) {
            ((MyLocalTaskSurveyListActivity) getActivity()).loadDatasOtherPage(mPage, filterParams);
        }
        // Both flags are cleared before the query runs, so only the next load after a filter
        // change skips the activity call.
        isOtherFilterChange = false;
        isInit = false;
        // Rewrites the map in place: time is split into startTime and endTime, and empty gxlx,
        // sslb and keyword are removed before the repository sees it.
        filterParams = parseFilterParams(filterParams);
        int type = 0;
        try{
            // Only 0 (city house) or 1 (rural house) from the filter is taken as given; for
            // example object_type "3" or a missing key falls back to the task type, which is the
            // only path to roads, bridges and pipes.
            type = Integer.parseInt(filterParams.get("object_type"));
            if (type != 0 && type != 1) {
                type = MyTaskManager.getInstance().getMyTaskType();
            }
        }catch (Exception e){
            // A missing object_type makes parseInt throw, which also ends here and uses the task
            // type.
            type = MyTaskManager.getInstance().getMyTaskType();
        }
        // Cases 1 to 4 and the city-house default each map repository beans into ListShowBean,
        // with the same success and badge rules in every branch.
        switch (type) {
            case 1:
                //农村
                return mRepository.getCountryHouseList(currentPage, pageSize, examineStatus, filterParams)
                        .observeOn(AndroidSchedulers.mainThread()).map(new Function<List<HouseListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<HouseListBean> list) throws Exception {
                                List<ListShowBean> listShowBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<List<ListShowBean>>();
                                if (list != null && list.size() > 0) {
                                    apiResult.setSuccess(true);
                                    // The badge shows the total that MyTaskManager stores for this
                                    // status, not the number of rows on this page; an empty total
                                    // string counts as 0.
                                    String sum = MyTaskManager.getInstance().getTaskObjectTotalByType("" + examineStatus);
                                    setTaskCompleteStatusListTabBadge(examineStatus, TextUtils.isEmpty(sum) ? 0 : Integer.parseInt(sum));
                                    for (HouseListBean houseListBean : list) {
                                        listShowBeans.add(houseBeanToShow(houseListBean, 1));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(listShowBeans);
                                return apiResult;
                            }
                        });
            case 2:
                //道路
                return mRepository.getRoadUploadList(currentPage, pageSize, examineStatus, filterParams)
                        .observeOn(AndroidSchedulers.mainThread()).map(new Function<List<RoadListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<RoadListBean> list) throws Exception {
                                List<ListShowBean> listShowBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (list != null && list.size() > 0) {
                                    apiResult.setSuccess(true);
                                    String sum = MyTaskManager.getInstance().getTaskObjectTotalByType("" + examineStatus);
                                    setTaskCompleteStatusListTabBadge(examineStatus, TextUtils.isEmpty(sum) ? 0 : Integer.parseInt(sum));
                                    for (RoadListBean roadListBean : list) {
                                        listShowBeans.add(roadBeanToShow(roadListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(listShowBeans);
                                return apiResult;
                            }
                        });
            case 3:
                //桥梁
                return mRepository.getBridgeHouseList(currentPage, pageSize, examineStatus, filterParams)
                        .observeOn(AndroidSchedulers.mainThread()).map(new Function<List<BridgeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<BridgeListBean> list) throws Exception {
                                List<ListShowBean> listShowBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<>();
                                if (list != null && list.size() > 0) {
                                    apiResult.setSuccess(true);
                                    String sum = MyTaskManager.getInstance().getTaskObjectTotalByType("" + examineStatus);
                                    setTaskCompleteStatusListTabBadge(examineStatus, TextUtils.isEmpty(sum) ? 0 : Integer.parseInt(sum));
                                    for (BridgeListBean bridgeListBean : list) {
                                        listShowBeans.add(bridgeBeanToShow(bridgeListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(listShowBeans);
                                return apiResult;
                            }
                        });

            // Pipe rows become show beans of type 5, which the click handler sends to the water
            // pipe form.
            case 4:
                //管线
                return mRepository.getWatPipeListBean(currentPage, pageSize, examineStatus, filterParams)
                        .observeOn(AndroidSchedulers.mainThread()).map(new Function<List<WatPipeListBean>, ApiResult<List<ListShowBean>>>() {
                            @Override
                            public ApiResult<List<ListShowBean>> apply(List<WatPipeListBean> list) throws Exception {
                                List<ListShowBean> listShowBeans = new ArrayList<>();
                                ApiResult<List<ListShowBean>> apiResult = new ApiResult<List<ListShowBean>>();
                                if (list != null && list.size() > 0) {
                                    apiResult.setSuccess(true);
                                    String sum = MyTaskManager.getInstance().getTaskObjectTotalByType("" + examineStatus);
                                    setTaskCompleteStatusListTabBadge(examineStatus, TextUtils.isEmpty(sum) ? 0 : Integer.parseInt(sum));
                                    for (WatPipeListBean pipeListBean : list) {
                                        listShowBeans.add(watPipeListBean(pipeListBean));
                                    }
                                } else {
                                    apiResult.setSuccess(false);
                                    setTaskCompleteStatusListTabBadge(examineStatus, 0);
                                }
                                apiResult.setData(listShowBeans);
                                return apiResult;
                            }
                        });
            // Object type 0, and any task type other than 1 to 4, loads city houses; each becomes
            // show type 0.
            default:
                return mRepository.getCityHouseList(currentPage, pageSize, examineStatus, filterParams)
                        .observeOn(AndroidSchedulers.mainThread()).map(list -> {
                            List<ListShowBean> listShowBeans = new ArrayList<>();
                            ApiResult<List<ListShowBean>> apiResult = new ApiResult<List<ListShowBean>>();
                            if (list != null && list.size() > 0) {
                                apiResult.setSuccess(true);
                                String sum = MyTaskManager.getInstance().getTaskObjectTotalByType("" + examineStatus);
                                setTaskCompleteStatusListTabBadge(examineStatus, TextUtils.isEmpty(sum) ? 0 : Integer.parseInt(sum));
                                for (HouseListBean houseListBean : list) {
                                    listShowBeans.add(houseBeanToShow(houseListBean, 0));
                                }
                            } else {
                                apiResult.setSuccess(false);
                                setTaskCompleteStatusListTabBadge(examineStatus, 0);
                            }
                            apiResult.setData(listShowBeans);
                            return apiResult;
                        });
        }
    }

    /**
     * 道路转为统一展示类
     */
    private ListShowBean roadBeanToShow(RoadListBean roadListBean) {
        // Road rows become show type 2, shown as a municipal road, with "无" for a missing road
        // number or road name.
        ListShowBean showBean = new ListShowBean();
        showBean.setId(roadListBean.getBh());
        showBean.setImg(roadListBean.getFilePath());
        showBean.setUserid(roadListBean.getDcrId());
        showBean.setType(2);
        showBean.setIsSubmit(roadListBean.getIsSubmit());
        showBean.setSfsc(String.valueOf(roadListBean.getUsfl()));
        showBean.setStrtype("市政道路");
        showBean.setMarkTv("道路编号:" + StringUtil.getNotNullString(roadListBean.getDlbh(), "无"));
        String dlmc = StringUtil.getNotNullString(roadListBean.getDlmc(), "");
        if (TextUtils.isEmpty(dlmc)) {
            showBean.setLeftUpTv("无");
        } else {
            showBean.setLeftUpTv(dlmc);
        }

        listAddPic(showBean);
        return showBean;
    }

    /**
     * 桥梁转为统一类
     */
    private ListShowBean bridgeBeanToShow(BridgeListBean bridgeListBean) {
        // Bridges get show type 3. The title falls back from the bridge name to sjmc, and then to
        // the bridge number.
        ListShowBean showBean = new ListShowBean();
        showBean.setId(bridgeListBean.getBh());
        showBean.setImg(bridgeListBean.getFilePath());
        showBean.setType(3);
        showBean.setIsSubmit(bridgeListBean.getIsSubmit());
        showBean.setSfsc(String.valueOf(bridgeListBean.getUsfl()));
        showBean.setStrtype("市政桥梁");
        showBean.setMarkTv("桥梁编号:" + StringUtil.getNotNullString(bridgeListBean.getQlbh(), "无"));
        showBean.setUserid(bridgeListBean.getDcrId());
        String qlmc = StringUtil.getNotNullString(bridgeListBean.getQlmc(), "");
        // With no qlmc, getNotNullString uses sjmc and falls back to qlbh; for example qlmc empty,
        // sjmc null and qlbh "Q1" gives the title "Q1".
        if (TextUtils.isEmpty(qlmc)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(bridgeListBean.getSjmc(), bridgeListBean.getQlbh()));
        } else {
            showBean.setLeftUpTv(qlmc);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * 管线
     */
    private ListShowBean watPipeListBean(WatPipeListBean watPipeListBean) {
        // Pipes get show type 5. type_more holds the numeric gxlx, which the click handler passes
        // back to the pipe form as a string.
        ListShowBean showBean = new ListShowBean();
        showBean.setId(watPipeListBean.getBh());
        showBean.setImg(watPipeListBean.getFilePath());
        showBean.setLeftDownTv("");
        showBean.setType(5);
        showBean.setSfsc(String.valueOf(watPipeListBean.getUsfl()));
        // An empty gxlx gives type_more 0; otherwise the value is parsed as an integer, so gxlx
        // "2" gives type_more 2.
        showBean.setType_more(StringUtil.isNull(watPipeListBean.getGxlx()) ? 0 : Integer.parseInt(watPipeListBean.getGxlx()));
        showBean.setIsSubmit(watPipeListBean.getIsSubmit());
        // The first dictionary entry whose value equals gxlx gives the type label; when none
        // matches, strtype stays unset.
        for (DictItem item : LocalDictConfig.getGxlxTypeDic()) {
            if (StringUtil.isTwoStringEqual(String.valueOf(watPipeListBean.getGxlx()), item.getValue())) {
                showBean.setStrtype(item.getLabel());
                break;
            }
        }
        // dcsj holds epoch milliseconds as a string and is shown as a year-month-day date.
        showBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(watPipeListBean.getDcsj()))));
        // The number label uses gxbh, then bh, then "无".
        showBean.setMarkTv("管线编号:" + StringUtil.getNotNullString(watPipeListBean.getGxbh(), StringUtil.getNotNullString(watPipeListBean.getBh(), "无")));
        showBean.setUserid(watPipeListBean.getDcrId());
        String sjmc = "";
        // sjmc is always empty here, so the title comes from gxbh, then bh, then an empty string.
        if (TextUtils.isEmpty(sjmc)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(watPipeListBean.getGxbh(), StringUtil.getNotNullString(watPipeListBean.getBh(), "")));
        } else {
            showBean.setLeftUpTv(sjmc);
        }
        listAddPic(showBean);
        return showBean;
    }

    /**
     * 房屋转为统一类
     */
    private ListShowBean houseBeanToShow(HouseListBean houseListBean, int type) {
        // type 0 marks a city house and 1 a rural house; the same value becomes the show type that
        // the click handler switches on.
        ListShowBean showBean = new ListShowBean();
        showBean.setId(houseListBean.getBh());
        if (type == 0) {
            String strType = "城镇住宅";
            showBean.setType_more(0);
            // For a city house, category "0120" marks non-residential and sets type_more 1. The
            // click handler turns type_more 1 back into "0120" and anything else into "0110".
            if (TextUtils.equals("0120", houseListBean.getFwlb())) {
                strType = "城镇非住宅";
                showBean.setType_more(1);
            }
            showBean.setStrtype(strType);
        } else {
            // Rural houses label houseType 2 as non-residential; every other value, including 0,
            // is labelled residential.
            showBean.setStrtype(2 == houseListBean.getHouseType() ? "农村非住宅" : "农村住宅");
        }
        showBean.setImg(houseListBean.getFilePath());
        showBean.setType(type);
        showBean.setSfsc(String.valueOf(houseListBean.getUsfl()));
        showBean.setIsSubmit(houseListBean.getIsSubmit());
        showBean.setMarkTv("房屋编号:" + StringUtil.getNotNullString(houseListBean.getFwbh(), "无"));
        String sjmc = StringUtil.getNotNullString(houseListBean.getJzmc(), "");
        // The title is the building name jzmc, else the house number, else "无".
        if (TextUtils.isEmpty(sjmc)) {
            showBean.setLeftUpTv(StringUtil.getNotNullString(houseListBean.getFwbh(), "无"));
        } else {
            showBean.setLeftUpTv(sjmc);
        }

        listAddPic(showBean);
        return showBean;
    }

    private void listAddPic(ListShowBean showBean) {
    }

    /**
     * Changes and returns the same map, so the caller's filter map loses the time key. Only a time
     * value with at least two comma parts gives a range; for example "start,end" gives startTime
     * "start" and endTime "end", while a single value is dropped.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        String time = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            if (times.length >= 2) {
                filterParams.put("startTime", times[0]);
                filterParams.put("endTime", times[1]);
            }
        }
        //是主页还是采集回显
        mIsAdd = StringUtil.isTwoStringEqual("0", filterParams.get("isAdd"));
        // Empty pipe-type and facility-type filters are removed so the query does not filter on
        // them.
        if (StringUtil.isNull(filterParams.get("gxlx"))) {
            filterParams.remove("gxlx");
        }
        if (StringUtil.isNull(filterParams.get("sslb"))) {
            filterParams.remove("sslb");
        }
        // keyword is always dropped, so a keyword entered in the filter never reaches the local
        // query.
        if (filterParams.containsKey("keyword")) {
            filterParams.remove("keyword");
        }
        return filterParams;
    }

    /**
     * 设置当前的筛选条件与上次不一样标志
     *
     * @param otherFilterChange
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        // The host activity sets this before a reload it started itself, so that load does not
        // call loadDatasOtherPage back and start a loop between the pages.
        isOtherFilterChange = otherFilterChange;
    }

    @Override
    public void onItemClick(View view, int position, ListShowBean data) {
        // An isSubmit of "1" means the record is already on the server; the tap only shows a toast
        // and opens no form.
        if (TextUtils.equals("1", data.getIsSubmit())) {
            ToastUtil.shortToast(getContext(), "表单已提交至服务器，请在线查看");
            return;
        }
        Intent intent = null;
        // Show types from the converters pick the form: 0 city house, 1 rural house, 2 road, 3
        // bridge, 5 pipe; 4 opens the water facility form.
        switch (data.getType()) {
            case 1:
                // Rural houses always open with house category "0130", whatever their residential
                // label.
                intent = HouseTableActivity.getIntent(getActivity(), data.getId(), "0130", 3, true);
                break;
            case 2:
                intent = RoadFormActivity.getIntent(getActivity(), data.getId(), 3, true, data.getUserid());
                // Roads also get the isAdd flag through the IntentLike holder, besides the extra
                // put on the intent below.
                IntentLike.getIntentLike().putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                break;
            case 3:
                intent = BridgeTableActivity.getIntent(getActivity(), data.getId(), "", 3, true);
                intent.putExtra("EXTRA_APPEAR_DCR_ID", data.getUserid());
                break;
            case 4:
                intent = WatFacTableActivity.getIntent(getActivity(), data.getId(), data.getUserid(), data.getType_more(), 3, true);
                break;
            case 5:
                intent = WatPipeTableActivity.getIntent(getActivity(), data.getId(), data.getUserid(), data.getType_more() + "", 3, true);
                break;
            default:
                // City houses rebuild their category from type_more: 1 gives "0120" and anything
                // else "0110".
                intent = HouseTableActivity.getIntent(getActivity(), data.getId(), data.getType_more() == 1 ? "0120" : "0110", 3, true);
                break;
        }
        // Every form receives the isAdd flag worked out by the last parseFilterParams call.
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        startActivity(intent);

    }

    @Override
    public boolean onItemLongClick(View view, int position, ListShowBean data) {
        // Returning false leaves long presses to the default handling.
        return false;
    }

    //外边调用刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven even) {
        // Runs on the main thread because of ThreadMode.MAIN and reloads from the first page
        // through the base class.
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matches the one in onCreate, so unregistering a fragment that is not
        // registered does not throw.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Writes size as text into this tab's badge; for example status 1 with size 12 shows "12".
     */
    private void setTaskCompleteStatusListTabBadge(int waitstatus, int size) {
        String NO_COMPLETED_LIST_TAB_BADGE = String.valueOf(size);
        // Statuses 0, 1 and 2 all set the badge the same way; any other status leaves the badge as
        // it is.
        switch (waitstatus) {
            case 0:
                setTabBadge(NO_COMPLETED_LIST_TAB_BADGE);
                break;
            case 1:
                setTabBadge(NO_COMPLETED_LIST_TAB_BADGE);
                break;
            case 2:
                setTabBadge(NO_COMPLETED_LIST_TAB_BADGE);
                break;
        }
    }
}
