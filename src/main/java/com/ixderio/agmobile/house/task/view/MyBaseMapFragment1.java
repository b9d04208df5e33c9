/*
 * Builds the offline vector base-map download list shown as one tab of MyBaseMapListActivity.
 * loadDatas combines the task lists from MyTaskRepository and MyOfflineTaskRepository. It makes
 * one DownloadTask per town code, or per task that has no town, and restores each task's state
 * from DownloadStateDao and from the bound TdtDownLoadManager service. The one mTasks list is
 * given to that service once, at the first moment both the service connection and a loaded list
 * exist. It is updated in place by "house.download.callback" broadcasts. EventBus events either
 * reload the list or, when they carry a WKT, open a dialog to name a new download.
 */
package com.ixderio.agmobile.house.task.view;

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
import com.ixderio.agmobile.house.h5offline.mapdownload.TdtDownLoadManager;
import com.ixderio.agmobile.house.task.event.WktEvent;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.source.ITaskLocalDataSource;
import com.ixderio.agmobile.house.task.source.ITaskRepository;
import com.ixderio.agmobile.house.task.source.MyOfflineTaskRepository;
import com.ixderio.agmobile.house.task.source.MyTaskRepository;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.task.view.adapter.MyBaseMapAdapter1;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线矢量底图下载列表
 */
public class MyBaseMapFragment1 extends BaseViewListFragment<DownloadTask> implements TaskDownloadListener {

    /**
     * Serves both the list query in loadDatas and the tile download in onTaskDownload; built
     * lazily by createRepository, which is called from onCreateView and again from loadDatas.
     */
    protected ITaskRepository mRepository;

    private ITaskLocalDataSource mDataSource;

    private Context mContext;
    private CompositeDisposable mCompositeDisposable;
    /**
     * mStatus and mPage are read back from the newInstance arguments in initArguments; 1 and 0 are
     * the fallbacks when an argument is missing.
     */
    private int mStatus = 1;
    private int mPage = 0;
    private String userId;
    private String userName;
    private TdtDownLoadManager mTaskService;
    private DownloadStateDao mDao;
    /**
     * The same list object is returned as the adapter data, handed to the download service and
     * matched by the broadcast receiver, so loadDatas clears and refills this one object rather
     * than assigning a new list.
     */
    private List<DownloadTask> mTasks = new ArrayList<>();
    private MyBaseMapAdapter1 adapter;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries a whole DownloadTask; the local entry with the same task name
            // takes over its progress, state and hint, and later entries are not checked after the
            // first match.
            DownloadTask callBackTask = (DownloadTask) intent.getSerializableExtra("taskBean");
            if(callBackTask != null) {
                for(DownloadTask task : mTasks) {
                    if(((MyTaskBean) task.getTaskBean()).getTaskName().equals(((MyTaskBean) callBackTask.getTaskBean()).getTaskName())) {
                        task.setProgress(callBackTask.getProgress());
                        task.setDownloadState(callBackTask.getDownloadState());
                        task.setDownloadHint(callBackTask.getDownloadHint());
                        break;
                    }
                }
            }

            // Runs on every broadcast, including ones with no taskBean extra or no matching task
            // name.
            mAdapter.newNotifyDataSetChanged();
        }
    };

    private AgDictRepository adr;

    /**
     * Both flags are reset at the start of loadDatas; isOtherFilterChange can also be set from
     * outside through setOtherFilterChange.
     */
    private boolean isOtherFilterChange = false;

    private boolean isInit = true;
    /**
     * Guards setTaskDownloads so it runs at most once per fragment instance, from whichever of
     * onServiceConnected or loadDatas sees both a service and a filled list.
     */
    private boolean isSetDownloadTasks;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mTaskService = ((TdtDownLoadManager.Binder)service).getService();
            // If the list is still empty here, loadDatas passes it to the service later, once it
            // has been filled.
            if(!isSetDownloadTasks && !mTasks.isEmpty()) {
                isSetDownloadTasks = true;
                mTaskService.setTaskDownloads(mTasks);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // While this is null, loadDatas marks no task as DOWNLOADING and does not hand the
            // list to the service.
            mTaskService = null;
        }
    };

    private IAttributesLocalDataSource attributesLocalDataSource;

    /**
     * The two values travel in the Bundle so they survive fragment recreation; initArguments reads
     * them back under the same keys.
     */
    public static MyBaseMapFragment1 newInstance(int status, int page) {
        MyBaseMapFragment1 fragment = new MyBaseMapFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        createRepository();

        // Used in loadDatas to restore each task's saved download state, looked up by task name.
        mDao = new DownloadStateDao();
        //注册广播
        IntentFilter filter = new IntentFilter("house.download.callback");
        // From API 33 a receiver registered at runtime must state whether it is exported. Not
        // exported means only this app's own broadcasts arrive. The application context is used,
        // so onDestroyView unregisters it by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().getApplicationContext().registerReceiver(receiver, filter);
        }
        // Collects the subscriptions started by onTaskDownload so onDestroy can dispose of them
        // together.
        mCompositeDisposable = new CompositeDisposable();

        return view;
    }

    /**
     * Builds the repository only on the first call, so repeated calls from onCreateView and
     * loadDatas keep one instance.
     */
    public void createRepository() {
        if (mRepository == null) {
            if (HouseUrlManager.OFFLINE) {
                mRepository = new MyTaskRepository();
            } else {
                mRepository = new MyTaskRepository();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = new Intent(getActivity(), TdtDownLoadManager.class);
        // BIND_AUTO_CREATE starts the service if it is not running; onDestroy must unbind through
        // the same Application object that bound it here.
        getActivity().getApplication().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mStatus = getArguments().getInt("status", 1);
        mPage = getArguments().getInt("page", 0);
        // Reads the current user directly, so a logged-in user must exist before the fragment
        // initialises.
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();
        mDataSource = new TaskLocalDataSource();
        this.attributesLocalDataSource = new AttributesLocalDataSource();

        adr = new AgDictRepository();
    }

    @Override
    protected void initView() {
        super.initView();
        // The list arrives in one piece with no paging; reloads come only through loadDatas(true)
        // from the EventBus handlers.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setEnableRefresh(false);
    }

    @Override
    protected BaseViewListAdapter<DownloadTask> initAdapter() {
        adapter = new MyBaseMapAdapter1(getContext(), this);
        return adapter;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected Observable<ApiResult<List<DownloadTask>>> loadDatas(int page, int pageSize, Map<String, String> params) {

        isOtherFilterChange = false;
        isInit = false;

        createRepository();

        // Cleared before the new result arrives because the map step below appends to mTasks
        // instead of replacing it.
        if(ListUtil.isNotEmpty(mTasks)) {
            mTasks.clear();
        }
        // zip waits for one result from each repository and merges them; the merged result is
        // always marked successful, so a failure of both sources yields an empty list rather than
        // an error.
        Observable<ApiResult<List<DownloadTask>>> tasks = Observable.zip(
                mRepository.getBaseMapListByTaskList(),
                new MyOfflineTaskRepository().getBaseMapListByTaskList(),
                new BiFunction<ApiResult<List<MyTaskBean>>, ApiResult<List<MyTaskBean>>, ApiResult<List<MyTaskBean>>>() {
                    @Override
                    public ApiResult<List<MyTaskBean>> apply(@NonNull ApiResult<List<MyTaskBean>> resultObservable, @NonNull ApiResult<List<MyTaskBean>> offlineResultObservable) throws Exception {
                        ApiResult<List<MyTaskBean>> localAndOfflineTasks = new ApiResult<>();
                        localAndOfflineTasks.setSuccess(true);
                        List<MyTaskBean> tasks = new ArrayList<>();
                        if(resultObservable.isSuccess() && resultObservable.getData() != null) {
                            tasks.addAll(resultObservable.getData());
                        }
                        if(offlineResultObservable.isSuccess() && offlineResultObservable.getData() != null) {
                            for (MyTaskBean offlineTask : offlineResultObservable.getData()) {
                                boolean isRepeatedTask = false;
                                //按任务名去重，只加入带范围的离线任务
                                for (MyTaskBean myTaskBean : tasks){
                                    // Offline tasks are matched to online ones by task name only,
                                    // for example online [A, B] plus offline [B, C with WKT, D
                                    // without WKT] gives [A, B, C].
                                    if(offlineTask.getTaskName().equals(myTaskBean.getTaskName())){
                                        isRepeatedTask = true;
                                        break;
                                    }
                                }
                                if(!isRepeatedTask) {
                                    if(!TextUtils.isEmpty(offlineTask.getWkt())){
                                        tasks.add(offlineTask);
                                    }
                                }
                            }
                        }
                        localAndOfflineTasks.setData(tasks);
                        return localAndOfflineTasks;
                    }
                }
        ).map(new Function<ApiResult<List<MyTaskBean>>, ApiResult<List<DownloadTask>>>() {
                    @Override
                    public ApiResult<List<DownloadTask>> apply(@NonNull ApiResult<List<MyTaskBean>> tasks) throws Exception {
                        // When the merged list is empty, this result is returned with no data,
                        // success flag or message set.
                        ApiResult<List<DownloadTask>> downloadTasks = new ApiResult<>();
                                List<MyTaskBean> data = new ArrayList<>();
                                if(tasks.isSuccess() && tasks.getData() != null) {
                                    data.addAll(tasks.getData());
                                }
                                if(ListUtil.isNotEmpty(data)) {
                                    // Holds the town codes already seen, so only the first task of
                                    // each town makes a DownloadTask; tasks without a town always
                                    // make one, named after the task.
                                    List<String> townCodes = new ArrayList<>();
                                    for (MyTaskBean taskBean : data) {
                                        String townCode = null;
                                        String townName = "";
                                        if(!TextUtils.isEmpty(taskBean.getTown())) {
                                            townCode = taskBean.getTown();
                                            if(townCodes.contains(townCode)) {
                                                continue;
                                            }
                                            townCodes.add(townCode);
                                            townName = adr.getTownLabelByValue(townCode);
                                        }else {
                                            townName = taskBean.getTaskName();
                                        }

                                        // For a task without a town, townCode stays null, and
                                        // string concatenation writes the text null into both the
                                        // URL and the file name. A town "T1" whose label is "X"
                                        // gives the save name 矢量_X_T1.mbtiles.
                                        String taskUrl = HouseUrlManager.MAP_DOWNLOAD_URL + "offline/getBaseMap?areaName=" + townCode + "-矢量";
                                        String savePath = TaskConstant.VEC_PATH;
                                        String saveName = "矢量_" + townName + "_" + townCode + ".mbtiles";
                                        DownloadTask downloadTask = new DownloadTask()
                                                .setTaskBean(taskBean)
                                                .setTaskId(taskBean.getId())
                                                .setTaskUrl(taskUrl)
                                                .setSaveName(saveName)
                                                .setSavePath(savePath)
                                                .setAreaCode(townCode)
                                                .setWkt(taskBean.getWkt());
                                        // The saved state is keyed by task name, not by town code;
                                        // when there is no record, the task keeps the DownloadTask
                                        // default state.
                                        DownloadStateBean downloadStateBean = mDao.queryByTaskName(taskBean.getTaskName());
                                        if(downloadStateBean != null) {
                                            // Stored states 1 and 2 both show as paused with their
                                            // percentage, 4 as complete, 5 as failed, and every
                                            // other value as ready.
                                            switch (downloadStateBean.getDownloadState()) {
                                                case 1:
                                                case 2:
                                                    downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.PAUSE);
                                                    // The count is cast to double before dividing, so 30
                                                    // of 120 gives 0.25 × 100 = 25; the int cast
                                                    // truncates, so 1 of 3 shows 33.
                                                    downloadTask.setProgress((int)((double)downloadStateBean.getDownloadCount() / downloadStateBean.getTotalCount() * 100));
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
                                        // The service's live state overrides the stored one for
                                        // the single task it is downloading now, matched by task
                                        // name.
                                        if(mTaskService != null && mTaskService.isDownloading() && taskBean.getTaskName().equals(mTaskService.getDownloadTaskName())) {
                                            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.DOWNLOADING);
                                        }
                                        mTasks.add(downloadTask);
                                    }
                                    if(mTaskService != null && !isSetDownloadTasks) {
                                        isSetDownloadTasks = true;
                                        mTaskService.setTaskDownloads(mTasks);
                                    }

                                    // Success and message are copied from the merged result, which
                                    // the zip step always marks successful.
                                    downloadTasks.setSuccess(tasks.isSuccess());
                                    downloadTasks.setMessage(tasks.getMessage());
                                    downloadTasks.setData(mTasks);
                                }
                        return downloadTasks;
                    }
                });
        return tasks;
    }

    /**
     * Changes and returns the same map. "time" is always removed, and "t1,t2" becomes startTime t1
     * and endTime t2, while a value with no comma adds neither key.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> params) {
        String time = params.get("time");
        params.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] splitTime = time.split(",");
            if (splitTime.length >= 2) {
                params.put("startTime", splitTime[0]);
                params.put("endTime", splitTime[1]);
            }
        }

        return params;
    }

    /**
     * Copies the array's elements into a new mutable ArrayList.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] integers) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, integers);
        return arrayList;
    }

    /**
     * Both onAttach overloads store the context that setDownloadTaskNameDialog passes to the
     * dialog; onDetach clears it again.
     */
    @Override
    public void onAttach(Context context) {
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
        mContext = null;  //避免内存泄漏
    }

    public void setOtherFilterChange(boolean isOtherFilterChange){
        this.isOtherFilterChange = isOtherFilterChange;
    }

    /**
     * Reloads the list, then sets RESULT_FIRST_USER on the host activity so whoever started it can
     * see that the list changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven even) {
        loadDatas(true);
        getActivity().setResult(Activity.RESULT_FIRST_USER);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each new view registers once and its
        // teardown unregisters once.
        getActivity().getApplicationContext().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // onServiceDisconnected is not called on a deliberate unbind, so the reference is cleared
        // here by hand.
        getActivity().getApplication().unbindService(conn);
        mTaskService = null;

        // Disposes every download subscription added by onTaskDownload that is still running.
        mCompositeDisposable.clear();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View itemView, int position, DownloadTask dataEntity) {
    }

    @Override
    public boolean onItemLongClick(View itemView, int position, DownloadTask dataEntity) {
        return false;
    }

    @Override
    public void onTaskDownload(DownloadTask task) {
        // Starts the tile download for the tapped task and keeps its disposable so onDestroy can
        // cancel it.
        mCompositeDisposable.add(mRepository.getMBTiles(task));
    }

    @Override
    public void onTaskDownload(MyTaskBean task, DownloadProgressCallBack<String> task2) {

    }

    @Override
    public void onOfflinePackageGenerate(MyTaskBean myTaskBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWkt(final WktEvent wktEvent) {
        // A non-empty WKT opens the naming dialog for a new download after a 200 ms delay on the
        // fragment's view; an empty one only reloads the list.
        if(!TextUtils.isEmpty(wktEvent.wkt)) {
            //下载
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDownloadTaskNameDialog(wktEvent.wkt);
                }
            }, 200);
        }else {
            loadDatas(true);
        }
    }

    private void setDownloadTaskNameDialog(String wkt) {
        // Depends on mContext, which holds the attached context and is null once onDetach has run.
        SetDownloadTaskNameDialog setDownloadTaskNameDialog = new SetDownloadTaskNameDialog(mContext, wkt);
        setDownloadTaskNameDialog.show();
    }

    @Override
    public void onAllDataReady(String taskName){}
}
