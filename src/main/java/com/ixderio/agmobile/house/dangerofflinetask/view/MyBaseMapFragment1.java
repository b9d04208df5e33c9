/*
 * Shows the offline base-map download list and keeps each entry's download state in step with a
 * bound TdtDownLoadManager service. loadDatas zips the task lists from mRepository and a
 * DangerOfflineTaskRepository, merges them by task name, and maps each bean to a DownloadTask
 * whose state is restored from DownloadStateDao records and from the download the service is
 * currently running. The resulting tasks live in mTasks, which the service receives once, while
 * "house.download.callback" broadcasts update matching entries by task name. EventBus events
 * either reload the list or, for a drawn wkt, open SetDownloadTaskNameDialog, whose save posts an
 * event that reloads it. onCreate binds the service and registers EventBus, onCreateView sets up
 * the receiver, DAO and disposables, and the destroy callbacks undo these steps.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.house.dangerofflinetask.event.WktEvent;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.source.DangerOfflineTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.source.DangerTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.source.IDangerTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.view.adapter.DangerTaskListAdapter;
import com.ixderio.agmobile.house.h5offline.mapdownload.TdtDownLoadManager;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.source.ITaskLocalDataSource;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.offline.model.DownloadStateBean;
import com.ixderio.common.offline.model.DownloadStateDao;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线底图列表
 *
 */

public class MyBaseMapFragment1 extends BaseViewListFragment<DownloadTask> implements TaskDownloadListener {

    /**
     * 底图任务状态
     */
    private int mStatus = 1;

    /**
     * page
     */
    private int mPage = 0;

    /**
     * Shared task list: loadDatas refills it, the broadcast receiver updates its entries in place,
     * and it is handed to the service once.
     */
    private List<DownloadTask> mTasks = new ArrayList<>();
    private String userId;
    private String userName;
    protected IDangerTaskRepository mRepository;
    /**
     * Bound download service, set in onServiceConnected and nulled on disconnect; each use
     * elsewhere checks it for null first.
     */
    private TdtDownLoadManager mTaskService;
    /**
     * Created in onCreateView; the map step of loadDatas queries it, so data must not load before
     * the view has been created.
     */
    private DownloadStateDao mDao;
    private CompositeDisposable mCompositeDisposable;
    private ITaskLocalDataSource mDataSource ;
    private IAttributesLocalDataSource attributesLocalDataSource ;
    private AgDictRepository adr;
    private Context mContext;
    private BaseViewListAdapter adapter;
    /**
     * 接收下载回复广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs on the main thread for each progress broadcast. It copies progress, state and hint
        // onto the first task in mTasks whose DangerTaskBean has the same task name, then
        // refreshes the list even when no task was attached or none matched.
        public void onReceive(Context context, Intent intent) {
            // 拿到进度，更新UI
            Serializable taskBean = intent.getSerializableExtra("taskBean");
            if (taskBean != null) {
                DownloadTask downloadTask = (DownloadTask) taskBean;
                for (DownloadTask task : mTasks) {
                    // Both sides are cast to DangerTaskBean, so every task in mTasks and in the
                    // broadcast must carry one.
                    if (((DangerTaskBean)task.getTaskBean()).getTaskName().equals(((DangerTaskBean)downloadTask.getTaskBean()).getTaskName())) {
                        task.setProgress(downloadTask.getProgress());
                        task.setDownloadState(downloadTask.getDownloadState());
                        task.setDownloadHint(downloadTask.getDownloadHint());
                        break;
                    }
                }
            }
            mAdapter.newNotifyDataSetChanged();
        }
    };

    /**
     * Ensures mTasks is handed to the service once, by whichever happens later: the service
     * connecting after tasks have loaded (onServiceConnected) or tasks loading after the service
     * is bound (loadDatas).
     */
    private boolean isSetDownloadTasks ;

    /**
     * initArguments reads these keys back; if either is missing, status falls back to 1 and page
     * to 0.
     */
    public static MyBaseMapFragment1 newInstance(int status, int page) {
        MyBaseMapFragment1 fragment = new MyBaseMapFragment1();
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        createRepository();
        mDao = new DownloadStateDao();
        // Registered on the application context and removed in onDestroyView, so the registration
        // lasts as long as the fragment's view.
        IntentFilter filter = new IntentFilter("house.download.callback");
        getActivity().getApplicationContext().registerReceiver(receiver, filter);
        mCompositeDisposable = new CompositeDisposable();
        return rootView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getApplicationContext().unregisterReceiver(receiver);
    }


    /**
     * Creates the repository only when none exists, so the calls from onCreateView and loadDatas
     * share one instance.
     */
    public void createRepository() {
        if (mRepository == null) {
            if (HouseUrlManager.OFFLINE) {
                mRepository = new DangerTaskRepository();
            } else {
                mRepository = new DangerTaskRepository();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Intent service = new Intent(getActivity(), TdtDownLoadManager.class);
        // Bound through the Application so that onDestroy can unbind with the same context;
        // BIND_AUTO_CREATE creates the service if it is not running.
        getActivity().getApplication().bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        mStatus = getArguments().getInt("status", 1);
        mPage = getArguments().getInt("page", 0);

        // Requires a logged-in user, because the result of getCurrentUser() is dereferenced
        // directly.
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();

        mDataSource = new TaskLocalDataSource();
        attributesLocalDataSource = new AttributesLocalDataSource();
        adr = new AgDictRepository();
    }

    @Override
    protected void initView() {
        super.initView();

        // Both swipe gestures are turned off; reloads come through loadDatas(true) from the event
        // handlers below.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
    }

    @Override
    protected BaseViewListAdapter<DownloadTask> initAdapter() {
        // Passes the fragment itself, which implements TaskDownloadListener, to the adapter.
        adapter = new DangerTaskListAdapter(getContext(), this,0);
        return adapter ;
    }

    /**
     * 是否是第一次加载
     */
    private boolean isInit = true;

    /**
     * 其他过滤条件是否切换
     */
    private boolean isOtherFilterChange = false;

    /**
     * mTasks is cleared when the Observable is built, not when it is subscribed, and the map step
     * refills it. zip pairs one emission from each source, so merging waits until both the remote
     * and the local list have arrived.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected Observable<ApiResult<List<DownloadTask>>> loadDatas(int page, int pageSize, Map<String, String> params) {
        isOtherFilterChange = false;
        isInit = false;
        createRepository();
        if(ListUtil.isNotEmpty(mTasks)) {
            mTasks.clear();
        }
        return Observable.zip(mRepository.getBaseMapListByTaskList(), new DangerOfflineTaskRepository().getBaseMapListByTaskList(),
                new BiFunction<ApiResult<List<DangerTaskBean>>, ApiResult<List<DangerTaskBean>>, ApiResult<List<DangerTaskBean>>>() {

                    @Override
                    public ApiResult<List<DangerTaskBean>> apply(@NonNull ApiResult<List<DangerTaskBean>> listApiResult, @NonNull ApiResult<List<DangerTaskBean>> listApiResult2) throws Exception {
                        // The merged result is always marked successful; a failed or null source
                        // just adds nothing. Example: remote A, B and local B, C (no wkt), D (with
                        // wkt) give A, B, D. A second local D would also be dropped, because
                        // resultList already holds the first D.
                        ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
                        apiResult.setSuccess(true);
                        List<DangerTaskBean> resultList = new ArrayList<>();
                        if(listApiResult.isSuccess() && listApiResult.getData()!=null){
                            resultList.addAll(listApiResult.getData());
                        }
                        if(listApiResult2.isSuccess() && listApiResult2.getData()!=null){
                            for (DangerTaskBean taskBean : listApiResult2.getData()){
                                boolean isContain = false;
                                for (DangerTaskBean task1 : resultList){
                                    if(taskBean.getTaskName().equals(task1.getTaskName())){
                                        isContain = true;
                                        break;
                                    }
                                }
                                // 只添加未重名且带范围的本地任务
                                if(!isContain && !TextUtils.isEmpty(taskBean.getWkt())){
                                    resultList.add(taskBean);
                                }
                            }
                        }
                        apiResult.setData(resultList);
                        return apiResult;
                    }
                }).map(new Function<ApiResult<List<DangerTaskBean>>, ApiResult<List<DownloadTask>>>() {
                    @Override
                    public ApiResult<List<DownloadTask>> apply(@NonNull ApiResult<List<DangerTaskBean>> taskBeanApiResult) throws Exception {
                        ApiResult<List<DownloadTask>> apiResult = new ApiResult<>();
                        List<DangerTaskBean> taskBeanList = new ArrayList<>();
                        if (taskBeanApiResult.isSuccess() && taskBeanApiResult.getData() != null) {
                            taskBeanList.addAll(taskBeanApiResult.getData());
                        }
                        // When the merged list is empty, the returned result has no data, and its
                        // success flag and message are left unset.
                        if (ListUtil.isNotEmpty(taskBeanList)) {
                            List<String> townList = new ArrayList<>();
                            for (DangerTaskBean bean : taskBeanList) {
                                // 同一个镇只生成一个下载任务
                                String areaName;
                                // A bean without a town keeps areaCode null and uses its task name
                                // as areaName.
                                String areaCode = null;
                                if(!TextUtils.isEmpty(bean.getTown())){
                                    areaCode = bean.getTown();
                                    // Example: beans with towns T1, T1 and T2 produce two tasks,
                                    // each built from the first bean seen for its town, named with
                                    // that town's dictionary label.
                                    if (!townList.contains(areaCode)) {
                                        townList.add(areaCode);
                                        areaName = adr.getTownLabelByValue(areaCode);
                                    }else {
                                        continue;
                                    }
                                }else {
                                    areaName = bean.getTaskName();
                                }
                                // The URL requests the vector base map for areaCode, and the file
                                // is saved under TaskConstant.VEC_PATH with the area label and
                                // code in its name.
                                String taskUrl = HouseUrlManager.MAP_DOWNLOAD_URL + "offline/getBaseMap?areaName="
                                        + areaCode + "-" + "矢量";
                                String savePath = TaskConstant.VEC_PATH;
                                String saveName = "矢量_" + areaName + "_" + areaCode + ".mbtiles";
                                DownloadTask downloadTask = new DownloadTask()
                                        .setTaskBean(bean)
                                        .setTaskId(bean.getId())
                                        .setTaskUrl(taskUrl)
                                        .setSaveName(saveName)
                                        .setSavePath(savePath)
                                        .setAreaCode(areaCode)
                                        .setWkt(bean.getWkt());

                                // Local download records are looked up by task name. Without a
                                // record, the task keeps DownloadTask's default state.
                                DownloadStateBean downloadStateBean = mDao.queryByTaskName(bean.getTaskName());
                                if (downloadStateBean != null) {
                                    // 按本地记录的下载状态恢复任务状态
                                    switch (downloadStateBean.getDownloadState()) {
                                        case 1:
                                        case 2:
                                            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.PAUSE);
                                            // The ratio is computed in double before truncation,
                                            // e.g. 30 of 120 downloaded gives 30 / 120.0 * 100 =
                                            // 25.
                                            int progress = (int) (downloadStateBean.getDownloadCount() / (double) (downloadStateBean.getTotalCount()) * 100);
                                            downloadTask.setProgress(progress);
                                            break;
                                        case 4:
                                            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.COMPLETE);
                                            break;
                                        case 5:
                                            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.FAIL);
                                            break;
                                        default:
                                            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.READY);
                                            break;
                                    }
                                }
                                // A download the service is running for the same task name
                                // overrides the stored state.
                                if (mTaskService != null && mTaskService.isDownloading() && bean.getTaskName().equals(mTaskService.getDownloadTaskName())) {
                                    downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.DOWNLOADING);
                                }
                                mTasks.add(downloadTask);
                            }
                            // Only the first load after the service is bound calls
                            // setTaskDownloads; later loads refill the same mTasks list object
                            // without calling it again.
                            if(mTaskService!=null && !isSetDownloadTasks) {
                                isSetDownloadTasks = true ;
                                mTaskService.setTaskDownloads(mTasks);
                            }
                            apiResult.setSuccess(taskBeanApiResult.isSuccess());
                            apiResult.setMessage(taskBeanApiResult.getMessage());
                            // The result carries mTasks itself, not a copy.
                            apiResult.setData(mTasks );
                        }
                        return apiResult;
                    }
                });
    }


    /**
     * Turns a "time" filter value "a,b" into startTime=a and endTime=b. "time" is always removed,
     * and a value that does not split into two parts is dropped. The map passed in is changed and
     * returned.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> wigetParams) {
        String time = wigetParams.get("time");
        wigetParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] timeInterval = time.split(",");
            if (timeInterval.length >= 2) {
                wigetParams.put("startTime", timeInterval[0]);
                wigetParams.put("endTime", timeInterval[1]);
            }
        }

        return wigetParams;
    }

    /**
     * Copies the array into a new, growable list.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] types) {
        ArrayList<Integer> addTypes = new ArrayList<>();
        Collections.addAll(addTypes, types);
        return addTypes;
    }

    @Override
    public void onAttach(Context context) {
        // Both attach overloads keep the host context for building the naming dialog; onDetach
        // clears it.
        super.onAttach(context);
        if (context != null)
            mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null)
            mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * 设置其他过滤条件是否切换
     *
     * @param otherFilterChange
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View itemView, int position, DownloadTask task) {

    }

    @Override
    public boolean onItemLongClick(View itemView, int position, DownloadTask task) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * Reloads the list and sets the host activity's result to RESULT_FIRST_USER.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven event) {
        //刷新列表的
        loadDatas(true);
        getActivity().setResult(Activity.RESULT_FIRST_USER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // clear() disposes any getMBTiles work still tracked; the unbind uses the same application
        // context the bind used.
        mCompositeDisposable.clear();
        getActivity().getApplication().unbindService(conn);
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If tasks loaded before the connection was made, they are handed over here instead of
            // in loadDatas.
            mTaskService = ((TdtDownLoadManager.Binder) service).getService();
            if(!isSetDownloadTasks && !mTasks.isEmpty()) {
                isSetDownloadTasks = true ;
                mTaskService.setTaskDownloads(mTasks);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference null, loadDatas skips the DOWNLOADING override and the hand-over
            // until the service reconnects.
            mTaskService = null;
        }
    };

    @Override
    public void onTaskDownload(DownloadTask task) {
        // The download's Disposable is tracked so that onDestroy can dispose it.
        mCompositeDisposable.add(mRepository.getMBTiles(task));
    }

    @Override
    public void onTaskDownload(DangerTaskBean dangerTaskBean, DownloadProgressCallBack<String> callBack) {

    }

    @Override
    public void onOfflinePackageGenerate(DangerTaskBean dangerTaskBean) {

    }

    @Override
    public void onAllDataReady(String result) {

    }

    /**
     * 接收到画图框完成后回调 弹出设置任务名字的框
     * @param wktEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWkt(final WktEvent wktEvent){
        // A non-empty wkt from a finished drawing opens the naming dialog after 200 ms. A null or
        // empty wkt, as posted by SetDownloadTaskNameDialog after it saves, reloads the list
        // instead.
        if(!TextUtils.isEmpty(wktEvent.wkt)){
            // Skipped when the view no longer exists.
            View view = getView();
            if (view != null) view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDownloadTaskNameDialog(wktEvent.wkt);
                }
            },200);

        }else{
            loadDatas(true);
        }

    }


    private void setDownloadTaskNameDialog(String wkt){
        // Uses the context that onAttach stored.
        SetDownloadTaskNameDialog dialog = new SetDownloadTaskNameDialog(mContext, wkt);
        dialog.show();
    }

}
