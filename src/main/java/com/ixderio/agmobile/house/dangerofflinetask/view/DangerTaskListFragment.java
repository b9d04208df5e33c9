/*
 * Lists the danger offline task and handles generating, downloading and importing its offline
 * package. loadDatas fetches one DangerTaskBean through a lazily created repository and wraps it
 * as a one-item page. onTaskDownload marks TaskDownloadManager as downloading and wipes the user's
 * earlier download and decrypt folders. It then downloads the package, unzips it with ZipPwdUtils,
 * imports it through DangerInputRespository, and reports the shape archive path to the caller's
 * callback. Every subscription goes into compositeDisposable; onDestroy clears them, resets the
 * downloading flag and deletes the working folders.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.ui.progressdialog.DefaultProgressDialogMaker;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.mydangerlocaltask.source.DangerInputRespository;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.source.DangerOfflineTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.source.DangerTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.source.IDangerTaskRepository;
import com.ixderio.agmobile.house.dangerofflinetask.util.TaskDownloadManager;
import com.ixderio.agmobile.house.dangerofflinetask.view.adapter.DangerTaskListAdapter;
import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.source.ITaskLocalDataSource;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IFacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IPhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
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
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DangerTaskListFragment extends BaseViewListFragment<DangerTaskBean> implements TaskDownloadListener {
    public static final String EXTRA_TASK_BEAN = "EXTRA_TASK_BEAN";
    /**
     * Holds every subscription started here; onDestroy clears it so callbacks stop reaching a
     * destroyed fragment.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Defaults that initArguments replaces from the arguments bundle.
     */
    private int mStatus = 1;
    private int mPage = 0;
    protected IDangerTaskRepository mRepository;
    //判断筛选条件是否改变了
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;
    private Dialog mProgressDialog;
    /**
     * Set in onAttach and nulled in onDetach; the import step passes it to DangerInputRespository,
     * so it is only valid while the fragment is attached.
     */
    private Context mContext;
    private ITaskLocalDataSource mDataSource;
    private IAttributesLocalDataSource attributesLocalDataSource;
    private IPhotoLocalDataSource mPhotoLocalDataSource;
    private IFacilityLocalDataSource mFacilityLocalSource;
    /**
     * Captured once in initArguments from the logged-in user; loginName fills the per-user folder
     * templates in TaskConstant.
     */
    private String userId;
    private String userName;
    private String loginName;


    /**
     * Only the page is put in the bundle under "page"; initArguments reads "status" with default
     * 1.
     */
    public static DangerTaskListFragment newInstance(int status, int page) {
        DangerTaskListFragment fragment = new DangerTaskListFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The progress dialog is built from the host activity, so this needs the fragment to be
        // attached.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        DefaultProgressDialogMaker maker = new DefaultProgressDialogMaker();
        maker.setContent(getActivity().getResources().getString(R.string.progressdialog_please_wait));
        mProgressDialog = maker.makeDialog(getActivity());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // getArguments must be non-null here, which holds for instances made through newInstance.
        mStatus = getArguments().getInt("status", 1);
        mPage = getArguments().getInt("page", 0);
        // Requires a logged-in user; the values are read once and not refreshed while the fragment
        // lives.
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mDataSource = new TaskLocalDataSource();
        attributesLocalDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mFacilityLocalSource = new FacilityLocalDataSource();

    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is always off; load-more is enabled only in online mode.
        refresh_layout.setEnableRefresh(false);
        if (HouseUrlManager.OFFLINE) {
            refresh_layout.setEnableLoadMore(false);
        } else {
            refresh_layout.setEnableLoadMore(true);
        }

    }


    @Override
    protected BaseViewListAdapter<DangerTaskBean> initAdapter() {
        // The adapter receives this fragment as its listener, so item actions call back into
        // onTaskDownload and onOfflinePackageGenerate here.
        return new DangerTaskListAdapter(getContext(), this, 1);
    }

    @Override
    protected io.reactivex.Observable<ApiResult<List<DangerTaskBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> params) {
        // Clears the flag that the activity sets before a cross-page reload, so a flag set there
        // lasts only until the next load.
        isOtherFilterChange = false;
        isInit = false;
        // The repository call takes no page, size or filter arguments. The map runs on the main
        // thread and puts the single returned bean into a one-element list marked successful, the
        // shape the base list expects.
        return getDangerTaskRepository().getYhpcOfffileInfo().observeOn(AndroidSchedulers.mainThread()).map(new Function<ApiResult<DangerTaskBean>, ApiResult<List<DangerTaskBean>>>() {
            @Override
            public ApiResult<List<DangerTaskBean>> apply(ApiResult<DangerTaskBean> dangerTaskBeanApiResult) throws Exception {
                List<DangerTaskBean> taskListBeans = new ArrayList<DangerTaskBean>();
                ApiResult<List<DangerTaskBean>> apiResult = new ApiResult<>();
                apiResult.setSuccess(true);
                taskListBeans.add(dangerTaskBeanApiResult.getData());
                apiResult.setData(taskListBeans);
                return apiResult;
            }
        });
    }

    /**
     * Splits the combined "time" value into startTime and endTime, then drops bounds that are
     * empty or "0". For example, "100,200" yields startTime 100 and endTime 200, while "0,200"
     * keeps only endTime. A value with fewer than two parts adds neither bound, and parts after
     * the second are ignored. The map is changed in place and also returned.
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {

        String time = filterParams.get("time");
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(",");
            if (split.length >= 2) {
                filterParams.put("startTime", split[0]);
                filterParams.put("endTime", split[1]);
            }
        }

        if (filterParams.containsKey("startTime")) {
            String startTime = filterParams.get("startTime");
            if (StringUtil.isEmpty(startTime) || StringUtil.isTwoStringEqual("0", startTime)) {
                filterParams.remove("startTime");
            }
        }
        if (filterParams.containsKey("endTime")) {
            String endTime = filterParams.get("endTime");
            if (StringUtil.isEmpty(endTime) || StringUtil.isTwoStringEqual("0", endTime)) {
                filterParams.remove("endTime");
            }
        }
        return filterParams;
    }

    /**
     * Copies the array into a new list in the same order.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] status) {
        ArrayList<Integer> list = new ArrayList<>();
        Collections.addAll(list, status);
        return list;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the previous context if a null one is passed.
        if (context != null) {
            this.mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Called by the activity before it reloads this page with copied filters; loadDatas resets the
     * flag.
     */
    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes the adapter; other results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            mAdapter.newNotifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing first stops pending callbacks. The downloading flag is then reset so the
        // activity's back handling no longer prompts, and the per-user working folders are
        // deleted.
        compositeDisposable.clear();
        TaskDownloadManager.getInstance().setDownloading(false);
        clearData();
    }

    /**
     * Deletes the decrypted-data folder and the downloaded-package folder, each path built from a
     * TaskConstant template with loginName.
     */
    private void clearData() {
        //将之前下载和解密的数据清空
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(), loginName)));//解密后的数据
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName)));//下载的包保存路径
    }

    @SuppressLint("CheckResult")
    @Override
    public void onTaskDownload(DangerTaskBean bean, DownloadProgressCallBack<String> callBack) {
        // Nothing in this method resets the flag on success or error; onDestroy does.
        TaskDownloadManager.getInstance().setDownloading(true);

        //将之前下载和解密的数据清空
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(), loginName)));//解密后的数据
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName)));//下载的包保存路径

        // Folder name shared by unzip, import and the reported path. A task named A with mapped
        // type X and id 7 gives "A-X-7", and the download is saved as "A-X-7.zjbrc".
        String filePath = bean.getTaskName() + "-" + StringHandUtil.handTaskType(bean.getTaskType()) + "-" + bean.getId();
        String fileName = filePath + ".zjbrc";
        String url = bean.getOfflineFilePath();
        // An empty URL means no package has been generated yet; the error goes straight to the
        // caller and nothing is downloaded.
        if (TextUtils.isEmpty(url)) {
            callBack.onError(new ApiException(new Exception("还未生成离线包"), 500));
            return;
        }
        compositeDisposable.add(getDangerTaskRepository().getTaskPackageFileNew(url, fileName, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(String path) {
                try {
                    // The download path is extracted into a filePath subfolder under both the
                    // per-user decrypt folder and the per-user task data folder.
                    ZipPwdUtils.unzipImport2(bean.getFileName(), path,
                            String.format(TaskConstant.DECRYPT_DIR(), loginName) + "/" + filePath,
                            String.format(TaskConstant.TASK_DATA_PATH, loginName) + "/" + filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the error is reported and the method returns before the import
                    // step.
                    callBack.onError(new ApiException(new Exception("任务包解压失败，请重新生成离线任务包后再下载"), 500));
                    return;
                }

                // allTaskName reuses filePath, the same folder name used for unzipping and in the
                // shape path reported on success.
                InputListBean inputListBean = new InputListBean();
                inputListBean.setTaskId(bean.getId());
                inputListBean.setTaskName(bean.getTaskName());
                inputListBean.setTaskType(StringHandUtil.handTaskType(bean.getTaskType()));
                inputListBean.setAllTaskName(filePath);


                // Import starts only after a successful unzip, and its subscription is tracked so
                // onDestroy can dispose it.
                compositeDisposable.add(new DangerInputRespository(mContext).inputTaskForm(inputListBean).subscribe(
                        new Consumer<ApiResult<String>>() {
                            @Override
                            public void accept(ApiResult<String> stringApiResult) throws Exception {
                                // Any import result counts as success; the caller receives the
                                // _shape.zip path inside the DECRYPT_SHP_PATH folder for this user
                                // and task folder.
                                callBack.onComplete(String.format(TaskConstant.DECRYPT_SHP_PATH(), loginName, inputListBean.getAllTaskName()) + "/_shape.zip");
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                callBack.onError(new ApiException(new Exception("任务包数据导入失败"), 500));

                            }
                        }));

            }

            @Override
            public void onError(ApiException e) {
                // Download failures are forwarded as received, then the partial files are deleted.
                callBack.onError(e);
                //将之前下载和解密的数据清空
                clearData();
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {

            }
        }));

    }

    /**
     * Looks up the local task record by taskId and the current userId, sets its success field to
     * "1" and saves it back.
     */
    @Override
    public void onAllDataReady(String taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("userId", userId);
        TaskLocalBean datas = mDataSource.getTaskBeanById(params);
        datas.setSuccess("1");
        mDataSource.saveTaskBean(datas);

    }

    @Override
    public void onItemClick(View view, int position, DangerTaskBean item) {

    }

    @Override
    public void onTaskDownload(DownloadTask task) {

    }

    @Override
    public boolean onItemLongClick(View view, int position, DangerTaskBean item) {
        return false;
    }

    /**
     * Shows a progress dialog and asks the repository to generate a package. A null result or the
     * literal string "null" counts as failure. Otherwise the list reloads so the item's new
     * package path can be shown. Both paths dismiss the dialog first.
     */
    @Override
    public void onOfflinePackageGenerate(DangerTaskBean item) {
        ProgressDialogUtil.showProgressDialog(getActivity(), "正在生成任务包，时间可能比较久，请耐心等待", false);
        Disposable disposable = getDangerTaskRepository().getTaskPackageSignal().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResult<String>>() {
            @Override
            public void accept(ApiResult<String> stringApiResult) throws Exception {
                ProgressDialogUtil.dismissAll();
                if (stringApiResult.getData() == null || "null".equals(stringApiResult.getData())) {
                    ToastUtils.show("生成任务包失败");
                } else {
                    loadDatas(true);
                    ToastUtils.show("生成任务包成功");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ProgressDialogUtil.dismissAll();
                ToastUtils.show("生成任务包失败");
            }
        });

        compositeDisposable.add(disposable);
    }

    /**
     * Created on first use and cached, so every load, download and generate call in this fragment
     * uses the same repository instance.
     */
    private IDangerTaskRepository getDangerTaskRepository() {
        if (mRepository != null) {
            return mRepository;
        }
        // build flavor compared with the release flavor
        if ("offline".equals("release") && HouseUrlManager.OFFLINE) {
            mRepository = new DangerOfflineTaskRepository();
            return mRepository;
        }
        mRepository = new DangerTaskRepository();
        return mRepository;
    }

}
