/*
 * Shows one page of survey tasks, either all tasks or the user's own, and turns taps on them into
 * the matching follow-up screen or statistics view, plus offline package generation and download.
 * Rows are paged in through loadDatas, which rewrites the filter map and picks an online or
 * offline repository call by mStatus. A tap fetches the task detail, copies the chosen task into
 * the MyTaskManager singleton and the static TaskUtil.taskCoor, then opens either a type-specific
 * object screen or the web map. Every RxJava subscription goes into compositeDisposable, which
 * onDestroy clears before deleting the per-login unzip and download folders that the download flow
 * also empties and fills.
 */
package com.ixderio.agmobile.house.task.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.progressdialog.DefaultProgressDialogMaker;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.ixderio.agmobile.house.offline.input.source.InputRespository;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.surveystatistic.view.TaskStatisticActivity;
import com.ixderio.agmobile.house.surveystatistic.view.WaterTaskStatisticActivity;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.ITaskLocalDataSource;
import com.ixderio.agmobile.house.task.source.ITaskRepository;
import com.ixderio.agmobile.house.task.source.MyOfflineTaskRepository;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.util.TaskDownloadManager;
import com.ixderio.agmobile.house.task.view.adapter.MyTaskListAdapter1;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IFacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IPhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.view.MainMapWebMapActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.util.ZipPwdUtils;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyTaskListFragment extends BaseViewListFragment<MyTaskBean> implements TaskDownloadListener {

    private String loginName;
    /**
     * Collects every subscription this fragment makes (detail lookups, downloads, imports, package
     * generation) so onDestroy can drop them all with one clear call.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog mProgressDialog;
    public static final String EXTRA_TASK_BEAN = "EXTRA_TASK_BEAN";

    protected ITaskRepository mRepository;

    private String userId;
    private String userName;
    private ITaskLocalDataSource mDataSource;
    private IAttributesLocalDataSource attributesLocalDataSource;
    private IPhotoLocalDataSource mPhotoLocalDataSource;
    private IFacilityLocalDataSource mFacilityLocalSource;

    /**
     * Task list scope read from the arguments: 0 takes the all-tasks repository call, and any
     * other value takes the my-tasks call and adds the taskType filter. Defaults to 1 when the
     * argument is absent.
     */
    private int mStatus = 1;
    /**
     * Page index handed back to MyTaskListActivity.loadDatasOtherPage so the host can tell which
     * page changed its filter.
     */
    private int mPage = 0;
    private Context mContext;
    private boolean isOtherFilterChange = false;//过滤条件来自其他页面变化的时候设置为true,避免多个页面重复调用网络请求
    /**
     * The first parameter is stored under "status" and becomes mStatus, and the second under
     * "page" and becomes mPage. The statistic flag switches item taps to the statistics screens.
     */
    public static MyTaskListFragment newInstance(int pageIndex, int type, boolean isStatistic) {
        MyTaskListFragment fragment = new MyTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", pageIndex);
        bundle.putInt("page",type);
        bundle.putBoolean("EXTRA_STATISTIC", isStatistic);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True until the first loadDatas call, so the first load parses filters locally without
     * forwarding them to the host activity.
     */
    private boolean isInit = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The repository follows the global OFFLINE switch, so every later list, detail and
        // package call goes to the local or the network source.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (HouseUrlManager.OFFLINE){
            mRepository = new MyOfflineTaskRepository();
        }else {
            mRepository = new MyTaskRepository();
        }
        // One loading dialog, built here and reused by onItemClick while the task detail request
        // is pending.
        DefaultProgressDialogMaker progressDialogMaker = new DefaultProgressDialogMaker();
        progressDialogMaker.setContent(getActivity().getResources().getString(R.string.progressdialog_please_wait));
        mProgressDialog = progressDialogMaker.makeDialog(getActivity());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Without arguments these fall back to status 1 (my tasks), page 0 and non-statistic mode.
        mStatus = getArguments().getInt("status", 1);
        mPage = getArguments().getInt("page",0);
        isStatistic = getArguments().getBoolean("EXTRA_STATISTIC", false);

        // userId is later combined with the task id to find the local task record in
        // onAllDataReady, and loginName fills in the per-user folder paths used by clearData and
        // the download flow.
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();

        mDataSource = new TaskLocalDataSource();
        attributesLocalDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mFacilityLocalSource = new FacilityLocalDataSource();
    }

    private boolean isStatistic;

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is off. Load-more is enabled only online, because the offline repository
        // has no paging.
        refresh_layout.setEnableRefresh(false);
        //离线模式的时候关闭加载更多功能
        if (HouseUrlManager.OFFLINE){
            refresh_layout.setEnableLoadMore(false);
        }else {
            refresh_layout.setEnableLoadMore(true);
        }
        ((MyTaskListAdapter1) mAdapter).setPhotoCheckClickListener(new MyTaskListAdapter1.OnPhotoCheckClickListener() {
            @Override
            public void onPhotoCheckClick(MyTaskBean taskBean) {
                //对照片审核适配器，设置任务id
                MyTaskManager.getInstance().setMyTaskId(taskBean.getId());
                // Started through the host activity with request code 1001, so the result goes to
                // the activity's onActivityResult and not to this fragment's.
                Intent intent = new Intent(getContext(), DownloadPhotoCheckActivity.class);
                getActivity().startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected BaseViewListAdapter<MyTaskBean> initAdapter() {
        // The adapter receives mStatus, so it can render rows by list scope.
        return new MyTaskListAdapter1(getContext(), this, mStatus);
    }

    @Override
    protected Observable<ApiResult<List<MyTaskBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> filterParamsMap) {
        // Only the my-tasks scope filters by the task type kept in MyTaskManager. A type of 0 or
        // less means no type filter is added.
        if (mStatus != 0) {
            int taskType = MyTaskManager.getInstance().getMyTaskType();
            if (taskType > 0) {
                filterParamsMap.put("taskType", String.valueOf(taskType));
            }
        }

        Map<String, String> newMap;
        // On the first load, or when another page flagged the change through setOtherFilterChange,
        // the filter is only parsed here. Otherwise this page changed the filter itself, so it is
        // first passed to the host activity with mPage, and then parsed. Either way the flag is
        // reset, so one outside change suppresses exactly one forward.
        if (isInit || isOtherFilterChange){
            //避免多个页面重复调用网络请求
            newMap = parseFilterParams(filterParamsMap);
            isOtherFilterChange = false;
            isInit = false;
        }else {
            ((MyTaskListActivity)getActivity()).loadDatasOtherPage(mPage, filterParamsMap);
            isOtherFilterChange = false;
            newMap = parseFilterParams(filterParamsMap);
        }

        // With no repository yet, an empty ApiResult is emitted so the list pipeline still
        // receives a value.
        if (mRepository == null){
            return Observable.just(new ApiResult<List<MyTaskBean>>()).subscribeOn(AndroidSchedulers.mainThread());
        }
        // Status 0 asks for all tasks and any other status asks for the user's tasks. Both calls
        // receive the same page numbers and the parsed filter map.
        if (mStatus == 0) { //全部任务
            return mRepository.getAllTaskList(pageIndex, pageSize, mStatus, newMap);
        } else { //我的任务
            return mRepository.getMyTaskList(pageIndex, pageSize, mStatus, newMap);
        }
    }

    /**
     * Mutates and returns the same map. A "time" value such as "100,200" is removed and replaced
     * by startTime=100 and endTime=200. A value with no comma, such as "100", is dropped without
     * adding either bound, and any parts after the second are ignored.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParamsMap) {
        //日期时间的范围处理以逗号分隔开
        String time = filterParamsMap.get("time");
        filterParamsMap.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] timeRange = time.split(",");
            if (timeRange.length >= 2) {
                filterParamsMap.put("startTime", timeRange[0]);
                filterParamsMap.put("endTime", timeRange[1]);
            }
        }
        //判断开始时间是否等于"0"
        if (filterParamsMap.containsKey("startTime")) {
            String startTime = filterParamsMap.get("startTime");
            if (StringUtil.isEmpty(startTime) || StringUtil.isTwoStringEqual("0", startTime)) {
                filterParamsMap.remove("startTime");
            }
        }
        //判断结束时间是否等于"0"
        if (filterParamsMap.containsKey("endTime")) {
            String endTime = filterParamsMap.get("endTime");
            if (StringUtil.isEmpty(endTime) || StringUtil.isTwoStringEqual("0", endTime)) {
                filterParamsMap.remove("endTime");
            }
        }

        return filterParamsMap;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View v, int position, MyTaskBean taskBean) {

        // A null bean would fail on every getter below, so the tap is ignored.
        if (taskBean == null) {
            return;
        }
        //统计任务状态不为未分配时都可统计
        if (isStatistic) {
            // In statistic mode no detail is fetched. Status 0 is refused, type 4 opens the water
            // statistics screen, and every other type opens the general one, with the whole bean
            // passed as EXTRA_TASK_BEAN.
            if (taskBean.getStatus() == 0) {
                ToastUtils.show("任务未分配，不可统计");
                return;
            } else {
                Intent intent = null;
                if (taskBean.getTaskType() == 4) { //供水任务打开的统计页面不同
                    intent = new Intent(getActivity(), WaterTaskStatisticActivity.class);
                } else {
                    intent = new Intent(getActivity(), TaskStatisticActivity.class);
                }
                intent.putExtra("EXTRA_TASK_BEAN", taskBean);
                getActivity().startActivity(intent);
            }
            return;
        }

        // The dialog stays up while the task detail request runs. Results are observed on the main
        // thread because the handlers below touch dialogs, toasts and activities.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        //根据taskId 请求 任务详情bean， 空间参数
        Disposable disposable = mRepository.getTaskDitale(taskBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    //隐藏loading
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // Code 4096 shows the server message on its own. Any other failure prefixes a
                    // generic detail-load failure text before the server message. Both paths
                    // return without changing MyTaskManager.
                    if (null == apiResult || !apiResult.isSuccess()) {
                        if (4096 == apiResult.getCode()) {
                            com.ixderio.agmobile.common.lib.toast.ToastUtil.shortToast(getActivity(), apiResult.getMessage());
                        } else {
                            //隐藏loading
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            com.ixderio.agmobile.common.lib.toast.ToastUtil.shortToast(getActivity(),  "获取任务详情失败，请调整网络返回重试，失败原因：" + apiResult.getMessage());
                        }
                        return;
                    }
                    // The coordinate string from the detail becomes the spatial selection for the
                    // map and is also stored globally for the type-specific screens.
                    TaskDetail taskDetail = apiResult.getData();
                    String TASKCOOR = taskDetail.getCoor();

                    // The selection is built with an empty first argument and the task coordinates
                    // as the second.
                    AGSelectParam selectParam = SelectParamUtil.createAGSelectParam("", TASKCOOR);
                    Intent intent = new Intent(getActivity(), MainMapWebMapActivity.class);
                    IntentLike intentLike = IntentLike.getClearIntentLike();

                    String TITLE = "房屋";

                    // The selected task's id, status, start date, type, detail and coordinates are
                    // stored before the switch, so every destination screen can read the same task
                    // state from the singleton.
                    MyTaskManager.getInstance().setMyTaskSelectParam(selectParam);
                    MyTaskManager.getInstance().setMyTaskId(taskBean.getId());
                    MyTaskManager.getInstance().setStatus(taskBean.getStatus());
                    MyTaskManager.getInstance().setActualDate(taskBean.getActualDate());//设置任务开始时间
                    MyTaskManager.getInstance().setMyTaskType(taskBean.getTaskType()); //设置任务类型
                    //添加任务详情
                    MyTaskManager.getInstance().setTaskDetail(taskDetail);
                    MyTaskManager.getInstance().setTaskCoor(TASKCOOR);
                    Log.i("ojc tasktype", taskBean.getTaskType() + "");
                    // Types 4 to 10 each open their own object activity with the same five extras
                    // and return early. Types 1 to 3 only pick a title and add-type list, then
                    // fall through to the map launch after the switch.
                    switch (taskBean.getTaskType()) {
                        case 1:
                            TITLE = "房屋";
                            // House tasks allow add types 0 and 1, while roads allow only 2 and
                            // bridges only 3. Each list reaches the map through IntentLike under
                            // EXTRA_ADDTYPES.
                            intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                            break;
                        case 2:
                            TITLE = "道路";
                            intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                            break;
                        case 3:
                            TITLE = "桥梁";
                            intentLike.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                            break;
                        case 4:
                            // Water supply tasks go straight to their object list. The type is
                            // sent as a string and the title gets the water-supply prefix.
                            Intent pieWaterIntent = new Intent(getActivity(), WaterTaskObjectChangeActivity.class);
                            pieWaterIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            // Each dedicated branch also sets the static TaskUtil.taskCoor,
                            // because it returns before the shared assignment after the switch.
                            TaskUtil.taskCoor = TASKCOOR;
                            pieWaterIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieWaterIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieWaterIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieWaterIntent.putExtra("EXTRA_TITLE", "供水任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieWaterIntent);
                            return;
                        case 5:
                            Intent pieOutWaterIntent = new Intent(getActivity(), WaterOutTaskObjectActivity.class);
                            pieOutWaterIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            pieOutWaterIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieOutWaterIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieOutWaterIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieOutWaterIntent.putExtra("EXTRA_TITLE", "排水任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieOutWaterIntent);
                            return;
                        case 6:
                            Intent pieIntent = new Intent(getActivity(), GassTaskObjectActivity.class);
                            pieIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            pieIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieIntent.putExtra("EXTRA_TITLE", "燃气任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieIntent);
                            return;
                        case 7:
                            Intent pieHuanweiIntent = new Intent(getActivity(), SanitationObjectActivity.class);
                            pieHuanweiIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            pieHuanweiIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieHuanweiIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieHuanweiIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieHuanweiIntent.putExtra("EXTRA_TITLE", "环卫任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieHuanweiIntent);
                            return;
                        case 8:
                            Intent pieLvhuaIntent = new Intent(getActivity(), GardenTaskObjectActivity.class);
                            pieLvhuaIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            pieLvhuaIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieLvhuaIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieLvhuaIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieLvhuaIntent.putExtra("EXTRA_TITLE", "园林绿化任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieLvhuaIntent);
                            return;
                        case 9:
                            Intent pieZhaomingIntent = new Intent(getActivity(), UbanLightingTaskObjectActivity.class);
                            pieZhaomingIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            pieZhaomingIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            pieZhaomingIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            pieZhaomingIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            pieZhaomingIntent.putExtra("EXTRA_TITLE", "照明任务:" + taskBean.getTaskName());
                            getActivity().startActivity(pieZhaomingIntent);
                            return;
                        case 10:
                            Intent udataIntent = new Intent(getActivity(), UndergroundTaskObjectActivity.class);
                            udataIntent.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                            TaskUtil.taskCoor = TASKCOOR;
                            udataIntent.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                            udataIntent.putExtra("EXTRA_TASKID", taskBean.getId());
                            udataIntent.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                            udataIntent.putExtra("EXTRA_TITLE", "地下设施任务:" + taskBean.getTaskName());
                            getActivity().startActivity(udataIntent);
                            return;
                        // Unlisted types keep the default house title and no add-type list.
                        default: //其他设施
                            break;
                    }
                    // Shared extras for types 1 to 3 and unlisted types are written into
                    // IntentLike, with the title built as the type label plus the task suffix and
                    // task name.
                    intentLike.putExtra("EXTRA_TASKTYPE", String.valueOf(taskBean.getTaskType()));
                    TaskUtil.taskCoor = TASKCOOR;
                    intentLike.putExtra("EXTRA_TASKID", taskBean.getId());
                    intentLike.putExtra("EXTRA_TASK_STATUS", taskBean.getStatus());
                    intentLike.putExtra("EXTRA_TASKLEADERID", taskBean.getLeaderId());//负责人id
                    intentLike.putExtra("EXTRA_TITLE", TITLE + "任务:" + taskBean.getTaskName());
                    // Launches the MainMapWebMapActivity intent created before the switch.
                    getActivity().startActivity(intent);
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    com.ixderio.agmobile.common.lib.toast.ToastUtil.shortToast(getActivity(), "获取任务详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public boolean onItemLongClick(View v, int position, MyTaskBean taskBean) {

        // Long presses are not consumed, so they fall through to any default handling.
        return false;
    }

    /**
     * Wraps the given ids in a new ArrayList, for example {0, 1} becomes [0, 1], so the list can
     * be stored as an intent extra.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] digits) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        Collections.addAll(list, digits);
        return list;

    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads keep the context, because the import step in onTaskDownload
        // builds its InputRespository from mContext.
        super.onAttach(context);
        if (context != null) {
            this.mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so anything that reads mContext after this sees null.
        this.mContext = null;
    }

    /**
     * Lets other pages mark that the filter change came from them, so the next loadDatas skips
     * forwarding it back to the activity.
     */
    public void setOtherFilterChange(boolean yesOrNo){
        this.isOtherFilterChange = yesOrNo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result refreshes the rows. The adapter data is redrawn in place, with
        // no reload from the repository.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.newNotifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled first, so no callback fires into a destroyed fragment.
        // The global downloading flag is then reset, the adapter is told to exit, and the
        // temporary folders are deleted.
        compositeDisposable.clear();
        TaskDownloadManager.getInstance().setDownloading(false);
        if (mAdapter != null && mAdapter instanceof MyTaskListAdapter1) {
            ((MyTaskListAdapter1) mAdapter).exit();
        }
        clearData();
    }

    private void clearData() {
        //清空解压文件
        File unzipDirectory = new File(String.format(TaskConstant.DECRYPT_DIR(), loginName));
        AMFileUtil.deleteFile(unzipDirectory);
        //清空ZIP下载目录
        File zipDirectory = new File(String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName));
        AMFileUtil.deleteFile(zipDirectory);
    }

    @Override
    public void onTaskDownload(DownloadTask task) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void onTaskDownload(MyTaskBean taskBean, DownloadProgressCallBack<String> progressCallBack) {
        // Marks a download in progress in the shared manager. onDestroy sets it back to false.
        TaskDownloadManager.getInstance().setDownloading(true);
        //先清空解压文件
        File unzipDirectory = new File(String.format(TaskConstant.DECRYPT_DIR(), loginName));
        AMFileUtil.deleteFile(unzipDirectory);
        //再清空ZIP下载目录
        File zipDirectory = new File(String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName));
        AMFileUtil.deleteFile(zipDirectory);

        // Folder name shared by the unzip targets and the import record. For a task named "A" with
        // id "42" it is "A-", then the handTaskType text, then "-42". The downloaded file name
        // adds ".zjbrc".
        final String name = taskBean.getTaskName() + "-" + StringHandUtil.handTaskType(taskBean.getTaskType()) + "-" + taskBean.getId();
        final String path = name + ".zjbrc";

        String offlineFilePath = taskBean.getOfflineFilePath();
        // An empty path means the server has not built the package yet. The caller gets an error
        // with code 500 and nothing is downloaded.
        if (TextUtils.isEmpty(offlineFilePath)){
            //说明还未生成离线包
            progressCallBack.onError(new ApiException(new Exception("还未生成离线包"), 500));
            return;
        }
        // Inner callback that turns a finished download into unzip and import steps. It reports
        // only to the caller's callback and does nothing in onStart or update.
        Disposable disposable = mRepository.getTaskPackageFileNew(offlineFilePath,path, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String path) {

                //解压 重命名文件夹
                try {
                    // The archive is unpacked into the name folder under the decrypt directory,
                    // with TASK_DATA_PATH/name as the second target. Any exception reports an
                    // unzip failure and stops before the database import.
                    ZipPwdUtils.unzipImport(path, String.format(TaskConstant.DECRYPT_DIR(), loginName) + "/" + name,
                            String.format(TaskConstant.TASK_DATA_PATH, loginName) + "/" + name);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressCallBack.onError(new ApiException(new Exception("任务包解压失败，请重新生成离线任务包后再下载"), 500));
                    return;
                }
                //保存数据到本地数据库
                InputListBean inputListBean = new InputListBean();
                // Import record keyed by task id. It keeps the task type as the handTaskType text
                // and the full folder name as allTaskName.
                inputListBean.setTaskId(taskBean.getId());
                inputListBean.setTaskName(taskBean.getTaskName());
                inputListBean.setTaskType(StringHandUtil.handTaskType(taskBean.getTaskType()));
                inputListBean.setAllTaskName(name);
                // The import subscription is added to the same composite, so onDestroy cancels it
                // as well.
                compositeDisposable.add(new InputRespository(mContext).inputTaskForm(inputListBean).subscribe(new Consumer<ApiResult<String>>() {
                    @Override
                    public void accept(ApiResult<String> stringApiResult) throws Exception {
                        // On a successful import the caller receives the shape archive path:
                        // DECRYPT_SHP_PATH formatted with loginName and allTaskName, then "/" +
                        // taskId + "_shape.zip".
                        progressCallBack.onComplete(String.format(TaskConstant.DECRYPT_SHP_PATH(), loginName, inputListBean.getAllTaskName()) + "/" + inputListBean.getTaskId() + "_shape.zip");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        progressCallBack.onError(new ApiException(new Exception("任务包数据导入失败"), 500));
                    }
                }));
            }


            @Override
            public void onError(ApiException e) {
                // A failed download is passed on unchanged and both temporary folders are cleared,
                // so a half-written package does not remain.
                progressCallBack.onError(e);
                clearData(); //清除数据
            }

            @Override
            public void update(long read, long count, boolean done) {
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onAllDataReady(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", id);
        map.put("userId", userId);
        // Looks up the local task record by task id plus the current user's id, marks it complete
        // with "1", and writes it back.
        TaskLocalBean taskBean = mDataSource.getTaskBeanById(map);
        taskBean.setSuccess("1");
        mDataSource.saveTaskBean(taskBean);
    }

    /**
     * 请求生成离线任务包
     */
    @Override
    public void onOfflinePackageGenerate(MyTaskBean taskBean) {
        // Shows a progress dialog because building a package can take a long time. It is hidden in
        // both the result and the error handler.
        ProgressDialogUtil.showProgressDialog(getActivity(), "正在生成任务包，时间可能比较久，请耐心等待", false);
        Disposable disposable = mRepository.getTaskPackageSignal(taskBean.getId(), taskBean.getTaskType())
                .flatMap(s -> {
                    // The signal reply is parsed as JSON. A missing "success", "content" or "uuid"
                    // key throws and lands in the error handler.
                    JSONObject jsonResult = new JSONObject(s);
                    boolean isSuccess = jsonResult.getBoolean("success");
                    ApiResult apiResult = new ApiResult<>();
                    if (isSuccess) {
                        String content = jsonResult.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        //根据uuid下工作包
                        String uuid = contentObject.getString("uuid");
                        if (!TextUtils.isEmpty(uuid)) {
                            return mRepository.getTaskDownloadUrl(taskBean.getId(), taskBean.getTaskType(), uuid);
                        }
                    }
                    // When the reply is not successful or the uuid is empty, a fresh ApiResult is
                    // emitted instead of the download-URL request. The subscriber then judges it
                    // by isSuccess.
                    return Observable.just(apiResult);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResult -> {
                    ProgressDialogUtil.dismissAll();
                    if (apiResult.isSuccess()) {
                        //刷新
                        loadDatas(true);
                        ToastUtils.show("生成任务包成功");
                    } else {
                        ToastUtils.show("生成任务包失败");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors anywhere in the chain, parsing included, hide the dialog and show
                        // the same failure toast as an unsuccessful result.
                        ProgressDialogUtil.dismissAll();
                        ToastUtils.show("生成任务包失败");
                    }
                });

        compositeDisposable.add(disposable);
    }
}
