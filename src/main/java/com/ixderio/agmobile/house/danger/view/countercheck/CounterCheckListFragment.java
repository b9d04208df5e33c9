/*
 * Shows one tab of the risk-point review list and drives its paging, filters, tab badge, item
 * navigation and a multi-select footer. newInstance packs the tab's status, check type, area code
 * and open mode into arguments, and initArguments reads them back before the adapter and queries
 * use them. Each page load can notify the host activity, turns the time filters into start and end
 * parameters, and fetches from DangerRepository on a new instance. It updates the tab badge from
 * the task total for the tab's status. The list reloads when a child activity returns REFRESH_LIST
 * or a RefreshListEven arrives over EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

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
import android.widget.Button;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListActivity;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 风险点复查 tab列表
 *
 */

public class CounterCheckListFragment extends BaseViewListFragment<DangerListBean> {
    /**
     * Result code checked in onActivityResult; a child activity that finishes with this code makes
     * the list reload.
     */
    public static final int REFRESH_LIST = 220;
    private View mFooter;
    private Button btnSubmit;
    private Button btnCancel;
    private Context mContext;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private AttributesLocalDataSource mAttributesDataSource;
    private TaskDetail taskDetail;

    private String loginName, mTaskId;
    private Disposable mDisposable;
    private SubmitBean dataBeanByBh;
    private DangerListBean submitBean;

    private boolean isSelectedMode;
    private int selectedCount;
    /**
     * Chooses the server query and the badge tag in loadDatas, and allows long-press multi-select
     * only when it is 2.
     */
    private int mStatus = 0;
    private int mPage = 0;
    private String mAreaCode;
    int checkType;
    /**
     * Denominator of the submit button label; the first long press shows "提交(1/20)".
     */
    private int  maxCount = 20;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    private int submitCount = 0;
    private int successNum = 0;
    boolean isFromFck;
    private boolean isOtherFilterChange = false; //标记其他状态分页与其它筛选条件加载、不执行回调 loadDatasOtherPage
    /**
     * Stays true until the first loadDatas call, so the initial load does not call back into the
     * host activity.
     */
    private boolean isInit = true;

    protected IDangerRepository mRepository;

    /**
     * @param status status 0：已退回，1：未复查，2：已复查
     */
    public static CounterCheckListFragment newInstance(int status, int checkType) {
        // Delegates with FROM_FCK false and an empty area code.
        return newInstance(false, status, "", checkType);
    }

    /**
     * @param type     页面打开方式
     * @param status   status 0：已退回，1：未复查，2：已复查
     * @param areaCode 行政区代码
     */
    public static CounterCheckListFragment newInstance(boolean type, int status, String areaCode, int checkType) {
        // The values go into the argument Bundle so they survive fragment recreation. The keys
        // must match those read in initArguments.
        CounterCheckListFragment counterCheckListFragment = new CounterCheckListFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_FCK", type);
        bundle.putInt("status", status);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("checkType", checkType);

        counterCheckListFragment.setArguments(bundle);
        return counterCheckListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loginName, taskDetail and mTaskId set here are later used by deleteFac to build the
        // local photo directory.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Missing arguments fall back to status 0, checkType 0 and FROM_FCK false; areaCode can be
        // null.
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        checkType = getArguments().getInt("checkType");
        isFromFck = getArguments().getBoolean("FROM_FCK", false);
    }

    @Override
    protected void initView() {
        super.initView();
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Cancel leaves multi-select mode and clears the selection counters.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSet();
            }
        });
    }


    /**
     * 提交离线数据接口
     */
    private void uploadOfflineDate(String bh) {
        // The repository may return null; a non-null subscription is kept in the base class's
        // composite.
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(bh);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }

    }

    /**
     * 提交成功后删除对应编号的本地业务、监测点、照片数据
     * @param bh
     */
    private void deleteFac (String bh){
        // The single "bh" key is the query for both the photo store and the attribute store.
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        //删除离线底表照片数据 filePath
        mPhotoLocalDataSource.deletePhotoBean(map);
        //删除本地业务数据
        mAttributesDataSource.deleteDataBean(map);
        //删除本地照片文件
        String bhDir = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh);
        AMFileOpUtil.deleteFile(bhDir);
    }

    private void synFormData(String bh){
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        // When no local record exists for bh, nothing is saved.
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBeanByBh != null){
            //标示为提交后不允许再修改
            dataBeanByBh.setModifyStatus("0");
            dataBeanByBh.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBeanByBh);
        }
    }
    /**
     * 重置多选提交
     */
    private void reSet() {
        // Turns off multi-select, hides the footer and refreshes the list before the selection and
        // submit counters are zeroed.
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean bean : mDatas) {
        }

        ((CounterCheckListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        // mStatus and checkType come from initArguments. If the adapter were built first, both
        // would still hold their field values.
        return new CounterCheckListAdapter(getContext(), mStatus, checkType);
    }

    @Override
    protected void loadDatas(boolean isMore) {
        super.loadDatas(isMore);
    }

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(int page, int pageSize, Map<String, String> params) {

        // Both flags are cleared just below on every call, so a host-set filter change suppresses
        // exactly one callback.
        if (!isInit && !isOtherFilterChange) { //避免初始化阶段触发两次回调。
            // The fragment can sit in any of three host activities, and each gets the same page
            // and params.
            if (getActivity() instanceof CounterCheckListActivity) {  //复查清单
                ((CounterCheckListActivity) getActivity()).loadDatasOtherPage(mPage, params);
            }

            if (getActivity() instanceof FcCounterCheckListActivity) {
                ((FcCounterCheckListActivity) getActivity()).loadDatasOtherPage(mPage, params);
            }

            if(getActivity() instanceof  EvaluateListActivity){
                ((EvaluateListActivity) getActivity()).loadDatasOtherPage(mPage,params);
            }
        }

        isOtherFilterChange = false;
        isInit = false;

        // parseFilterParams changes and returns the same map, so the time keys are replaced before
        // the request.
        params = parseFilterParams(params);
        if (StringUtil.isNotNull(mAreaCode)) {
            // The area code is sent with an "xzqdm-" prefix as lastAreaCode.
            params.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }

        // The tag selects which task total feeds the badge. Status 1 and 3 read the unchecked
        // total, 2 and 5 the checked total, 4 the in-progress total, and 0 or any other value
        // keeps the default.
        String tag = "DANGER_UNCOUNTERCHECKER";
        switch (mStatus) {
            case 1:
                tag = "DANGER_UNCOUNTERCHECKER";
                break;
            case 2:
                tag = "DANGER_COUNTERCHECKED";
                break;
            case 3:
                tag = "DANGER_UNCOUNTERCHECKER";
                break;
            case 4:
                tag = "DANGER_COUNTERCHECKING";
                break;
            case 5:
                tag = "DANGER_COUNTERCHECKED";
                break;
            default:
                break;
        }

        //获取数据的接口
        mRepository = new DangerRepository();


        // Copied into a final local so the anonymous Function can capture it.
        String finalTag = tag;
        // observeOn the main thread makes the map step run there, since it updates the tab badge.
        return mRepository.getCountCheckFacList(isFromFck, page, pageSize, mStatus, params)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> listApiResult) throws Exception {
                        List<DangerListBean> data = listApiResult.getData();
                        // A total that Integer.valueOf cannot parse throws inside map, and the
                        // stream ends in an error.
                        int totalCount = Integer.valueOf(MyTaskManager.getInstance().getTaskObjectTotalByType(finalTag));
                        // The badge shows the task total, not the page size; a successful page
                        // with a total of 35 shows "35". A failed or empty result resets the badge
                        // to 0 only on page 1.
                        if (listApiResult.isSuccess() && data != null && totalCount != 0) {//设置Tab的Badge
                            setTaskCompleteStatusListTabBadge(mStatus, totalCount);
                        } else if (page == 1) {//数据为空的时候，也要设置Tab的Badge为0
                            setTaskCompleteStatusListTabBadge(mStatus, 0);
                        }
                        return listApiResult;
                    }
                });
    }

    /**
     * 设置任务完成状态列表Tab的Badge
     *
     * @param status
     * @param totalCount
     */
    private void setTaskCompleteStatusListTabBadge(int status, int totalCount) {
        // The badge text is the decimal string of the total.
        setTabBadge(String.valueOf(totalCount));
    }

    protected Map<String, String> parseFilterParams(Map<String, String> params) {

        // "time" is removed in all cases. A value "a,b" gives startTime a and endTime b, a part
        // equal to "0" or empty is skipped, and a value with no comma adds nothing.
        String time = params.get("time");
        params.remove("time");

        if (!TextUtils.isEmpty(time)) {

            String[] split = time.split(",");

            if (split.length >= 2) {

                if (!StringUtil.isEmpty(split[0]) && !StringUtil.isTwoStringEqual("0", split[0])) {
                    params.put("startTime", split[0]);
                }
                if (!StringUtil.isEmpty(split[1]) && !StringUtil.isTwoStringEqual("0", split[1])) {
                    params.put("endTime", split[1]);
                }
            }
        }

        // Same rule for "checkTime", producing checkstartTime and checkendTime.
        String checktime = params.get("checkTime");
        params.remove("checkTime");

        if (!TextUtils.isEmpty(checktime)) {

            String[] split = checktime.split(",");

            if (split.length >= 2) {

                if (!StringUtil.isEmpty(split[0]) && !StringUtil.isTwoStringEqual("0", split[0])) {
                    params.put("checkstartTime", split[0]);
                }
                if (!StringUtil.isEmpty(split[1]) && !StringUtil.isTwoStringEqual("0", split[1])) {
                    params.put("checkendTime", split[1]);
                }
            }
        }
        return params;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, DangerListBean bean) {
        if (bean == null) {
            return;
        }

        // Uses mContext from onAttach, which onDetach clears, so this works only while attached.
        startActivity(CounterCheckFormActivity.getIntent(mContext.getApplicationContext(), isFromFck, false, mStatus, bean.getId(), bean.getYhwjdFlg(), bean.getBh(), bean.getFwbh(), bean.getId(), bean.getYhfwbh(), bean.getFwlb(), bean.getProvince(), bean.getCity(), bean.getXzqdm(), "", checkType));
    }

    /**
     * Copies the array into a new modifiable list.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypes) {
        ArrayList<Integer> types = new ArrayList<>();
        Collections.addAll(types, addTypes);
        return types;
    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean bean) {
        if (mStatus != 2) {//只有状态为已复查的时候才能启用长按多选
            return true;
        }
        if (isSelectedMode) { //若已经处于多选模式，再次长按无效
            return true;
        }
        isSelectedMode = true; //进入多选模式
        ((CounterCheckListAdapter) mAdapter).setSelectMode(true);
        // Entering the mode counts the long-pressed row as the first selection.
        selectedCount++;
        btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
        mAdapter.newNotifyDataSetChanged();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child activity returning 220 triggers a reload.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads set mContext, so it is set whichever one the platform calls.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * A host calls this before it starts a reload itself, so the next loadDatas does not call back
     * into it.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes this fragment's own composite and removes the EventBus subscription registered
        // in onCreate.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public int getDataCount() {
        // Returns 0 when ListUtil reports the adapter's list as empty, otherwise its size.
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        } else {
            return mAdapter.getDatas().size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        loadDatas(true);
    }
}
