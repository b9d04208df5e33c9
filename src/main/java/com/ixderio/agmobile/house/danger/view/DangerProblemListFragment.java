/*
 * Shows one status tab of a paged list of danger-problem records and keeps that tab's badge count
 * in step with it. Each load goes through loadDatas, which rewrites the filter map, tells the host
 * DangerProblemListActivity about filters chosen here, picks a cached badge key from the user's
 * rank and the tab status, then fetches the page from the repository. Tapping a row expands it,
 * loading its DangerProblemInfo on first use, and records it as mCurretInfo so jumpDangerForm can
 * open the form for it. The host activity's buttons follow that selection. Reloads are also
 * triggered by a RefreshListEven posted on the EventBus or by a launched activity returning
 * REFRESH_LIST.
 */
package com.ixderio.agmobile.house.danger.view;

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
import com.ixderio.agmobile.house.danger.bean.DangerProblemInfo;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.OfflineUseDateRepository;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.SubmitBean;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DangerProblemListFragment extends BaseViewListFragment<DangerListBean> {

    /**
     * Shortcut for a tab with an empty area code and isSample false.
     */
    public static DangerProblemListFragment newInstance(int status) {
        return  newInstance(status,"",false);
    }

    /**
     * Stores status, areaCode and isSample in the arguments bundle, which initArguments reads back
     * into fields, so the values travel with the fragment's arguments rather than only in memory.
     */
    public static DangerProblemListFragment newInstance(int status, String areaCode,boolean isSample) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("areaCode", areaCode);
        args.putBoolean("isSample", isSample);
        DangerProblemListFragment fragment = new DangerProblemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status code of the tab. The same number is sent to the repository and, together with
     * orgRank, selects the badge key and decides whether setTabBadge is called.
     */
    private int mStatus = 0;
    private int mPage = 0;
    private String mAreaCode;
    private int maxCount = 20;
    private View mFooter;
    private boolean isSelectedMode;
    private Button btnSubmit;
    private Button btnCancel;
    protected IDangerRepository mRepository;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private Context mContext;
    private String mTaskId;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private DangerListBean submitBean;
    private List<DangerListBean> mSelectedBeans = new ArrayList<>();
    private SubmitBean dataBeanByBh;
    /**
     * Row whose detail is currently expanded. onItemClick sets and clears it, and jumpDangerForm
     * reads it.
     */
    private DangerListBean mCurretInfo;
    private String loginName;
    private TaskDetail taskDetail;
    private Disposable mDisposable;
    private boolean isSample;
    OfflineUseDateRepository offlineUseDateRepository = new OfflineUseDateRepository();
    /**
     * Set by the host activity through setOtherFilterChange. When it is true, loadDatas does not
     * echo the filter back to the host, and it clears the flag.
     */
    private boolean isOtherFilterChange;
    /**
     * True until the first loadDatas call, so the initial load never notifies the host activity.
     */
    private boolean isInit = true;
    /**
     * Result code a launched activity returns to make onActivityResult reload the list. It is
     * compared with resultCode, not requestCode.
     */
    public static final int REFRESH_LIST = 220;

    @Override
    public void onResume() {
        // Recreates the repository if it is missing, since onItemClick calls it directly without
        // its own null check, unlike loadDatas.
        super.onResume();
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the view first. The repository, both local data sources and the
        // task id, login name and task detail are then captured once for this view. deleteFac
        // depends on loginName, taskDetail and mTaskId being set here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRepository = new DangerRepository();
        mAttributesDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the same instance is never registered twice. onDestroy unregisters with the
        // matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Status defaults to 0 and isSample to false when absent. areaCode may be null, which
        // loadDatas checks with StringUtil.isNotNull before using it.
        mStatus = getArguments().getInt("status", 0);
        mAreaCode = getArguments().getString("areaCode");
        isSample= getArguments().getBoolean("isSample",false);
    }

    @Override
    protected void initView() {
        super.initView();
        mFooter = findViewById(R.id.footer_container);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Cancel leaves selection mode through reSet.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSet();
            }
        });
    }

    private void uploadOfflineDate(String useDate) {
        // Adds the upload to the base class's mCompositeDisposable, not to the compositeDisposable
        // field cleared in onDestroy. A null return means nothing is tracked.
        Disposable disposable = offlineUseDateRepository.uploadOfflineUseDate(useDate);
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 删除设施
     *
     * @param bh 设施编码
     */
    private void deleteFac(String bh) {
        // Removes the local photo records and the attribute record keyed by "bh". It then deletes
        // the photo folder whose path is built from PHOTO_PATH_BH_DIR with the login name, a
        // "taskName-type-taskId" segment and the code, so taskDetail must already be set.
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(map);
        mAttributesDataSource.deleteDataBean(map);
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

    private void synFormData(String bh) {
        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        // Looks up the saved record by code and, if one exists, stores it again with modifyStatus
        // "0" and isSubmit "1". A missing record is silently ignored.
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBeanByBh != null) {
            dataBeanByBh.setModifyStatus("0");
            dataBeanByBh.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(dataBeanByBh);
        }
    }

    private void reSet() {
        // Leaves selection mode: hides the footer, switches the adapter out of select mode and
        // redraws it, then empties mSelectedBeans and zeroes the three counters so the next
        // selection starts fresh.
        isSelectedMode = false;
        mFooter.setVisibility(View.GONE);
        for (DangerListBean bean : mDatas) {
        }
        ((DangerProblemListAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }


    @Override
    protected BaseViewListAdapter<DangerListBean> initAdapter() {
        return new DangerProblemListAdapter(getContext(), mStatus);
    }

    @Override
    protected Observable<ApiResult<List<DangerListBean>>> loadDatas(final int page, final int pageSize, Map<String, String> params) {
        // Calls back only when the filter changed on this page: not on the first load, not when
        // the host flagged the change as coming from elsewhere, and not without params. Both flags
        // are reset right after, so each applies to one load only.
        if (getActivity() != null && !isInit && !isOtherFilterChange && params != null) {
            //自己有条件筛选的时候通知筛选框改变条件
            ((DangerProblemListActivity) getActivity()).loadDatasOtherPage(mPage, params);
        }
        isOtherFilterChange = false;
        isInit = false;

        // parseFilterParams edits and returns the same map, so the keys added below also end up in
        // the caller's params.
        Map<String, String> stringStringMap = parseFilterParams(params);
        if (StringUtil.isNotNull(mAreaCode)) {
            // The area filter is sent with an "xzqdm-" prefix, so area code A becomes "xzqdm-A".
            stringStringMap.put("lastAreaCode", "xzqdm-" + mAreaCode);
        }
        stringStringMap.put("isWtqdApp", "1");

        // Picks the cached badge key from orgRank and mStatus. Ranks 1 to 4 use keys ending in
        // "1", with status 0 for undone. Their doing/done statuses move down by one per rank: rank
        // 1 uses 6/7, rank 2 uses 5/6, rank 3 uses 4/5, rank 4 uses 3/4. Rank 5 uses the
        // unsuffixed keys with statuses 1/2/3, as do isDanger users, whose pages are 1/2/3 at
        // any rank. Any other rank or status keeps "DANGER_UNDONE".
        String taskObjectTabBadgeType = "DANGER_UNDONE";
        switch (UserConstant.isDanger ? "5" : UserConstant.orgRank) {
            case "1":
                switch (mStatus) {
                    case 0:
                        taskObjectTabBadgeType = "DANGER_UNDONE1";
                        break;
                    case 6:
                        taskObjectTabBadgeType = "DANGER_DONGING1";
                        break;
                    case 7:
                        taskObjectTabBadgeType = "DANGER_DONE1";
                        break;
                }
                break;
            case "2":
                switch (mStatus) {
                    case 0:
                        taskObjectTabBadgeType = "DANGER_UNDONE1";
                        break;
                    case 5:
                        taskObjectTabBadgeType = "DANGER_DONGING1";
                        break;
                    case 6:
                        taskObjectTabBadgeType = "DANGER_DONE1";
                        break;
                }
                break;
            case "3":
                switch (mStatus) {
                    case 0:
                        taskObjectTabBadgeType = "DANGER_UNDONE1";
                        break;
                    case 4:
                        taskObjectTabBadgeType = "DANGER_DONGING1";
                        break;
                    case 5:
                        taskObjectTabBadgeType = "DANGER_DONE1";
                        break;
                }
                break;
            case "4":
                switch (mStatus) {
                    case 0:
                        taskObjectTabBadgeType = "DANGER_UNDONE1";
                        break;
                    case 3:
                        taskObjectTabBadgeType = "DANGER_DONGING1";
                        break;
                    case 4:
                        taskObjectTabBadgeType = "DANGER_DONE1";
                        break;
                }
                break;
            case "5":
                switch (mStatus) {
                    case 1:
                        taskObjectTabBadgeType = "DANGER_UNDONE";
                        break;
                    case 2:
                        taskObjectTabBadgeType = "DANGER_DONGING";
                        break;
                    case 3:
                        taskObjectTabBadgeType = "DANGER_DONE";
                        break;
                }
                break;
        }
        // Copied into a final local so the anonymous mapper below can read it.
        final String finalTaskObjectTabBadgeType = taskObjectTabBadgeType;
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
        // Results are moved to the main thread because the mapper updates the tab badge, which is
        // a view.
        return mRepository.getDangerProblemFacList(page, pageSize, mStatus, stringStringMap).observeOn(AndroidSchedulers.mainThread()).map(new Function<ApiResult<List<DangerListBean>>, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(ApiResult<List<DangerListBean>> listApiResult) throws Exception {
                if (listApiResult.isSuccess()) {
                    // The count is MyTaskManager's cached total for the chosen key, not the size
                    // of this page. A non-numeric total makes parseInt throw, and map turns that
                    // into an error for the stream. A failed result shows 0.
                    int count = Integer.parseInt(MyTaskManager.getInstance().getTaskObjectTotalByType(finalTaskObjectTabBadgeType));
                    setTaskCompleteStatusListTabBadge(mStatus, count);
                } else {
                    setTaskCompleteStatusListTabBadge(mStatus, 0);
                }
                return listApiResult;
            }
        });
    }

    /**
     * Uses the same rank and status table as loadDatas, and only status codes that have a badge
     * key reach setTabBadge. With orgRank "3" and status 6, no case matches, the key stays
     * "DANGER_UNDONE" and the badge keeps its previous value.
     */
    private void setTaskCompleteStatusListTabBadge(int position, int count) {
        String counts = String.valueOf(count);
        switch (UserConstant.isDanger ? "5" : UserConstant.orgRank) {
            case "1":
                switch (position) {
                    case 0:
                        setTabBadge(counts);
                        break;
                    case 6:
                        setTabBadge(counts);
                        break;
                    case 7:
                        setTabBadge(counts);
                        break;
                }
                break;
            case "2":
                switch (position) {
                    case 0:
                        setTabBadge(counts);
                        break;
                    case 5:
                        setTabBadge(counts);
                        break;
                    case 6:
                        setTabBadge(counts);
                        break;
                }
                break;
            case "3":
                switch (position) {
                    case 0:
                        setTabBadge(counts);
                        break;
                    case 4:
                        setTabBadge(counts);
                        break;
                    case 5:
                        setTabBadge(counts);
                        break;
                }
                break;
            case "4":
                switch (position) {
                    case 0:
                        setTabBadge(counts);
                        break;
                    case 3:
                        setTabBadge(counts);
                        break;
                    case 4:
                        setTabBadge(counts);
                        break;
                }
                break;
            case "5":
                switch (position) {
                    case 1:
                        setTabBadge(counts);
                        break;
                    case 2:
                        setTabBadge(counts);
                        break;
                    case 3:
                        setTabBadge(counts);
                        break;
                }
                break;
        }
    }

    protected Map<String, String> parseFilterParams(Map<String, String> params) {
        // The combined "time" value is always removed, then split on commas into startTime and
        // endTime, skipping a side that is empty or "0". For "0,T" only endTime T is put. Because
        // split drops trailing empty strings, "T," yields one part, so neither bound is put.
        String time = params.get("time");
        params.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0])) {
                    params.put("startTime", times[0]);
                }
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1])) {
                    params.put("endTime", times[1]);
                }
            }
        }
        // The check time range follows the same rule, written as checkstartTime and checkendTime.
        String checktime = params.get("checkTime");
        params.remove("checkTime");
        if (!TextUtils.isEmpty(checktime)) {
            String[] times = checktime.split(",");
            if (times.length >= 2) {
                if (!StringUtil.isEmpty(times[0]) && !StringUtil.isTwoStringEqual("0", times[0])) {
                    params.put("checkstartTime", times[0]);
                }
                if (!StringUtil.isEmpty(times[1]) && !StringUtil.isTwoStringEqual("0", times[1])) {
                    params.put("checkendTime", times[1]);
                }
            }
        }

        return params;
    }


    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, final int position, final DangerListBean data) {
        // Clicking a selected row collapses it. Clicking an unselected row expands it, using the
        // DangerProblemInfo already on the bean or else fetching it first. Every path updates
        // mCurretInfo and tells the host activity whether to show its buttons.
        if (data == null) {
            return;
        }
        // roleCode stays null while the detail has not been loaded.
        String roleCode = data.getDangerProblemInfo() == null ? null : data.getDangerProblemInfo().getRoleCode();
        if (view.isSelected()) {
            view.setSelected(false);
            data.setShowDetailInfo(false);
            ((DangerProblemListAdapter) mAdapter).notifyDataSetChanged(position, data);
            mCurretInfo = null;
            ((DangerProblemListActivity) getActivity()).showButton(false, data.getWtqdzt(), roleCode, data.getWtqd());
        } else {
            if (data.getDangerProblemInfo() != null) {
                view.setSelected(true);
                data.setShowDetailInfo(true);
                ((DangerProblemListAdapter) mAdapter).notifyDataSetChanged(position, data);
                ((DangerProblemListActivity) getActivity()).showButton(true, data.getWtqdzt(), roleCode, data.getWtqd());
                mCurretInfo = data;
            } else {
                //去获取数据，再加载
                view.setSelected(true);
                // The row is marked selected and expanded before the request, so the tap shows at
                // once. The failure branch below rolls this back.
                data.setShowDetailInfo(true);
                ((DangerProblemListAdapter) mAdapter).notifyDataSetChanged(position, data);
                // The request sends operateType "1", the record id as yhpcId and the record's
                // xzqdm.
                HashMap<String, String> map = new HashMap<>();
                map.put("operateType", "1");
                map.put("yhpcId", data.getId());
                map.put("xzqdm", data.getXzqdm());

                // There is no observeOn here, so the callback runs on whichever thread the
                // repository delivers on. The disposable is kept in compositeDisposable so
                // onDestroy stops a pending request.
                Disposable disposable = mRepository.getDangerProblemMsg(map).subscribe(new Consumer<ApiResult<DangerProblemInfo>>() {
                    @Override
                    public void accept(ApiResult<DangerProblemInfo> dangerProblemInfoApiResult) throws Exception {
                        View itemView = view;
                        if (dangerProblemInfoApiResult.isSuccess() && dangerProblemInfoApiResult.getData() != null) {
                            DangerProblemInfo dangerProblemInfo = dangerProblemInfoApiResult.getData();
                            if (dangerProblemInfo != null) {
                                data.setShowDetailInfo(true);
                                // The fetched info is cached on the bean, so a later tap on this
                                // row takes the branch that needs no request.
                                data.setDangerProblemInfo(dangerProblemInfo);
                                ((DangerProblemListAdapter) mAdapter).notifyDataSetChanged(position, data);
                                String roleCode = dangerProblemInfo.getRoleCode();
                                ((DangerProblemListActivity) getActivity()).showButton(true, data.getWtqdzt(), roleCode, data.getWtqd());
                                mCurretInfo = data;
                            }

                            itemView.setSelected(true);
                        } else {
                            // On failure the row is collapsed, the selection cleared and the host
                            // buttons hidden. Two toasts appear, first the server message and then
                            // a fixed one. roleCode here is the value from before the request,
                            // which is null on this path.
                            itemView.setSelected(false);
                            mCurretInfo = null;
                            ToastUtils.show(dangerProblemInfoApiResult.getMessage());

                            itemView.setSelected(false);
                            data.setShowDetailInfo(false);
                            ((DangerProblemListAdapter) mAdapter).notifyDataSetChanged(position, data);
                            mCurretInfo = null;
                            ((DangerProblemListActivity) getActivity()).showButton(false, data.getWtqdzt(), roleCode, data.getWtqd());
                            ToastUtils.show("获取存疑数据失败");
                        }

                    }
                });
                compositeDisposable.add(disposable);
            }

        }

    }


    @Override
    public boolean onItemLongClick(View view, int position, DangerListBean data) {
        return false;
    }

    /**
     * Selection counters, all reset to zero by reSet.
     */
    private int selectedCount;
    private int submitCount = 0;
    private int successNum = 0;

    /**
     * Copies the varargs into a new mutable ArrayList, so getAddTypes(1, 2) gives [1, 2].
     */
    private static ArrayList<Integer> getAddTypes(Integer... types) {
        ArrayList<Integer> types1 = new ArrayList<>();
        Collections.addAll(types1, types);
        return types1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any activity started from here that returns
        // REFRESH_LIST reloads the list.
        if (resultCode == REFRESH_LIST) {
            loadDatas(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads store the context, covering the older Activity-based callback as
        // well. onDetach clears it, so jumpDangerForm needs the fragment to be attached.
        super.onAttach(context);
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

    public void setOtherFilterChange(boolean otherFilterChange) {
        // Lets the host mark the next load as caused by a filter chosen on another page, so
        // loadDatas does not pass that filter back.
        isOtherFilterChange = otherFilterChange;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        // Runs on the main thread whenever a RefreshListEven is posted, and reloads the list.
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending detail requests started by onItemClick. The base class's
        // mCompositeDisposable is not cleared here.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public int getDataCount() {
        // Counts the adapter's rows, returning 0 when ListUtil reports the list as empty.
        if (ListUtil.isEmpty(mAdapter.getDatas())) {
            return 0;
        }
        return mAdapter.getDatas().size();
    }

    /**
     * 跳转出去
     */
    public void jumpDangerForm() {
        // Needs a row chosen through onItemClick; otherwise it shows a toast and starts nothing.
        // The form receives the selected bean's fields, with the record id passed twice. roleCode
        // is null if the row's detail was never loaded.
        if (mCurretInfo == null) {
            ToastUtils.show("未选择任务");
            return;
        }
        startActivity(DangerProblemFormActivity.getIntent(mContext.getApplicationContext(),
                mCurretInfo.getBh(), mCurretInfo.getFwbh(), mCurretInfo.getId(),
                mCurretInfo.getYhfwbh(), mCurretInfo.getFwlb(), mCurretInfo.getProvince(),
                mCurretInfo.getCity(), mCurretInfo.getXzqdm(), "", mCurretInfo.getId(),
                mCurretInfo.getWtqdzt(), mCurretInfo.getWtqd(),
                mCurretInfo.getDangerProblemInfo() == null ? null : mCurretInfo.getDangerProblemInfo().getRoleCode()
        ));
    }
}
