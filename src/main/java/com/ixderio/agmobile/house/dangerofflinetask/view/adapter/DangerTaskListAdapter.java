/*
 * Renders the offline task list and runs the offline-package download for each row. Each row shows
 * the task name, a type label, location, finish and publish times, and a count of selected photos.
 * A row's package controls and download state machine appear only when the task has status 1, the
 * adapter status is non-zero and the task type is 100. Tapping the download icon calls
 * doDownloadData, which hands the bean to the TaskDownloadListener with a progress callback. When
 * the download completes, zipShp unzips the package and loads every shapefile into the Spatialite
 * database. Each step writes its state into the DangerTaskBean and asks for a rebind, and the
 * TaskDownloadManager downloading flag keeps clicks from starting a second download.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.dangerofflinetask.util.BeanCheckManager;
import com.ixderio.agmobile.house.dangerofflinetask.util.TaskDownloadManager;
import com.ixderio.agmobile.house.dangerofflinetask.view.DownloadPhotoCheckActivity;
import com.ixderio.agmobile.house.dangerofflinetask.view.TaskDownloadListener;
import com.ixderio.agmobile.house.offline.spatialite.LoadShapeFileCallback;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ZipPwdUtils;
import com.ixderio.common.common.util.ZipUtils;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.MapView;

/**
 * Each DangerTaskBean's downLoadStatus is the only state the bind step reads: -1 error, 0 idle, 1
 * set just before the listener is called, 2 downloading, 3 unzipping, 4 loading shapefiles, 5
 * done. Background steps only change the bean and call newNotifyDataSetChanged so the row is
 * redrawn.
 */
public class DangerTaskListAdapter extends BaseViewListAdapter<DangerTaskBean> {

    /**
     * Set from the constructor; zero keeps the package controls hidden for every row.
     */
    private int mStatus = 0;
    private TaskLocalDataSource taskLocalDataSource;
    private AgDictRepository adr;
    /**
     * The current user is captured once here; later rows use this object for the userId in local
     * lookups and for the leader check.
     */
    private User mUser;
    private TaskDownloadListener mTaskDownloadListener;
    private OnPhotoCheckClickListener mPhotoCheckClickListener;
    /**
     * mUserId is passed to the unsubmitted-data check; loginName is substituted into the decrypt
     * and package folder path formats.
     */
    private String mUserId, loginName;
    private AttributesLocalDataSource attributesLocalDataSource;
    /**
     * Holds only the most recent zipShp chain, so a later call overwrites it and exit can dispose
     * only that one.
     */
    private Disposable mDisposable;

    /**
     * Reads the current user from LoginManager three times, so a logged-in user must exist before
     * the adapter is built.
     */
    public DangerTaskListAdapter(Context context, TaskDownloadListener taskDownloadListener, int status) {
        super(context);
        mUser = LoginManager.getInstance().getCurrentUser();
        this.mTaskDownloadListener = taskDownloadListener;
        taskLocalDataSource = new TaskLocalDataSource();
        adr = new AgDictRepository();
        attributesLocalDataSource = new AttributesLocalDataSource();
        mUserId = LoginManager.getInstance().getCurrentUser().getUserId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mStatus = status;
    }

    /**
     * May stay null; the photo-check click handler checks for null before calling it.
     */
    public void setPhotoCheckClickListener(OnPhotoCheckClickListener photoCheckClickListener){
        mPhotoCheckClickListener = photoCheckClickListener;
    }
    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because the list attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_task, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null entry gets only the base-class binding; the rest of the row setup is skipped.
        if (holder instanceof DangerTaskListAdapter.ItemViewHolder && mDatas.get(position) != null) {
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            final DangerTaskBean data = mDatas.get(position);
            noEmptySetText(data.getTaskName(), myHolder.tvLine1Left);
            // Maps the numeric type to a label; type 1 and any value not listed keep the first
            // default label.
            int taskType = data.getTaskType();
            String taskTypeName = "普查任务";
            if (taskType == 2) {
                taskTypeName = "道路调查";
            } else if (taskType == 3) {
                taskTypeName = "桥梁调查";
            } else if (taskType == 4) {
                taskTypeName = "供水调查";
            } else if (taskType == 5) {
                taskTypeName = "排水调查";
            } else if (taskType == 6) {
                taskTypeName = "燃气调查";
            } else if (taskType == 7) {
                taskTypeName = "城镇环卫";
            } else if (taskType == 8) {
                taskTypeName = "园林绿化";
            } else if (taskType == 9) {
                taskTypeName = "城镇照明";
            } else if (taskType == 10) {
                taskTypeName = "地下设施";
            } else if (data.getTaskType() == 100) {
                taskTypeName = "隐患排查任务";
            }
            noEmptySetText(taskTypeName, myHolder.tvLine1Right);
            // Line two is hidden first and shown again only when the location text below turns out
            // non-empty.
            myHolder.tvLine2.setVisibility(View.GONE);
            //地点显示
            if (data.getProvince() != null) {
                // Dictionary location labels are not looked up in the DEV environment.
                if (HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                    String baseInfo = "";
                    String province = adr.getProvinceLabelByValue(data.getProvince());
                    // Builds "province city district" from dictionary labels and skips null parts;
                    // for example, a province and a district with no city give "province
                    // district".
                    baseInfo += StringUtil.isNotNull(province) ? province + " " : "";
                    String city = adr.getCityLabelByValue(data.getCity());
                    baseInfo += StringUtil.isNotNull(city) ? city + " " : "";
                    String district = adr.getXzqdmLabelByValue(data.getXzqdm());
                    baseInfo += StringUtil.isNull(district) ? "" : district;

                    noEmptySetText(baseInfo, myHolder.tvLine2);
                }
            }
            // A value of 0 means no date; other values are millisecond timestamps wrapped in Date.
            if (data.getActualDate() != 0) {
                String actualFinishTime = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getActualDate()));
                myHolder.tvLine4.setVisibility(View.VISIBLE);
                myHolder.tvLine4.setText("实际完成:" + actualFinishTime);
            } else {
                myHolder.tvLine4.setVisibility(View.GONE);
            }

            myHolder.tvLine3.setVisibility(View.GONE);

            if (data.getCreateTime() != 0) {
                String time = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getCreateTime()));
                myHolder.tvLine5.setVisibility(View.VISIBLE);
                myHolder.tvLine5.setText(data.getCreateUserName() + "发布于:" + time);
            } else {
                myHolder.tvLine5.setVisibility(View.GONE);
            }

            myHolder.tv_download_hint.setVisibility(View.GONE);
            myHolder.iv_download.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));

            // Status is compared as a string against "1"; all three conditions must hold,
            // otherwise the else branch hides every package control.
            if (TextUtils.equals("1", data.getStatus() + "") && mStatus != 0 && taskType == 100) {
                // In offline mode the row cannot download, so the icon is hidden.
                if (HouseUrlManager.OFFLINE) {
                    myHolder.iv_download.setVisibility(View.GONE);
                    setPhotoSignVisibility(data, false, myHolder);
                } else {
                    // The local record is keyed by userId and taskId; its success field tells
                    // whether an earlier download of this task finished.
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", mUser.getUserId());
                    map.put("taskId", data.getId());
                    TaskLocalBean taskLocalBean = taskLocalDataSource.getTaskBeanById(map);

                    myHolder.ll_task_package.setVisibility(View.VISIBLE);
                    // The create time serves as the package generation time; 0 means no package
                    // exists, so the download icon is hidden.
                    if (data.getCreateTime() != 0L) {
                        long time = data.getCreateTime();
                        String generateTime = "";
                        // If parsing fails, generateTime stays empty and the tag shows only the
                        // suffix.
                        try {
                            generateTime = TimeUtil.parseTimeStamp(time);
                        } catch (Exception e) {

                        }
                        myHolder.tv_generate_tag.setText(generateTime + " 生成离线包");
                        myHolder.tv_generate_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                    } else {
                        myHolder.tv_generate_tag.setText("未生成离线包");
                        myHolder.tv_generate_tag.setTextColor(Color.parseColor("#888888"));
                        myHolder.iv_download.setVisibility(View.GONE);
                    }
                    String operName = mUser.getUserId();
                    // Only the user whose id matches the task leader id sees the generate button.
                    if (StringUtil.isTwoStringEqual(operName, data.getLeaderId())) {
                        myHolder.btn_generate.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.btn_generate.setVisibility(View.GONE);
                    }
                    // The state machine runs when a re-download was requested or no local record
                    // has success "1"; a finished task skips to the re-download icon.
                    if (data.isReDownLoad() || taskLocalBean == null || TextUtils.isEmpty(taskLocalBean.getSuccess()) || !"1".equals(taskLocalBean.getSuccess())) {
                        switch (data.getDownLoadStatus()) {
                            // Error: shows the warning icon and red message, and leaves the icon
                            // visible so the user can retry.
                            case -1:
                                showErrorIcon(myHolder);
                                showErrorMessage(data.getErrorMessage(), myHolder, data);
                                break;
                            // Idle: the icon is shown only when a package exists, since create
                            // time 0 means nothing to fetch.
                            case 0:
                                myHolder.pb_download_process.setVisibility(View.GONE);
                                myHolder.iv_download.setVisibility(data.getCreateTime() != 0L ? View.VISIBLE : View.GONE);
                                setPhotoSignVisibility(data, true, myHolder);
                                myHolder.iv_download.setImageResource(R.mipmap.ic_download_item);
                                myHolder.iv_download.setEnabled(true);
                                myHolder.iv_download.setClickable(true);
                                break;
                            case 1:
                                // Before any byte counts arrive, the bar spins without a value.
                                if (!myHolder.pb_download_process.isIndeterminate()) {
                                    myHolder.pb_download_process.setIndeterminate(true);
                                }
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setText("正在下载任务及表单数据");
                                setPhotoSignVisibility(data, false, myHolder);
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                break;
                            case 2:
                                // Byte progress from update(), from 0 to 100, fills a determinate
                                // bar.
                                myHolder.pb_download_process.setIndeterminate(false);
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setText("正在下载数据");
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                                myHolder.pb_download_process.setProgress(data.getProgress());
                                break;
                            // The bar is switched back to determinate, with no new progress value
                            // set here.
                            case 3:
                                //下载完成 开始解压
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面");
                                myHolder.pb_download_process.setIndeterminate(false);
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                myHolder.pb_download_process.setIndeterminate(false);
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.pb_download_process.setProgress(data.getProgress());
                                // zipCount is the "processed/total" text written by zipShp.
                                myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面 " + data.getZipCount());
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                                break;
                            // After success the leader gets the generate button back, because
                            // cases 1 to 4 had hidden it.
                            case 5:
                                myHolder.btn_generate.setVisibility(operName.equals(data.getLeaderId()) ? View.VISIBLE : View.GONE);
                                showComplete("解析数据成功", myHolder, data);
                                break;
                        }
                    } else {
                        showComplete("", myHolder, data);
                    }
                }
            } else {
                // Rows outside the offline-package case never show download or generate controls.
                myHolder.iv_download.setVisibility(View.GONE);
                myHolder.btn_generate.setVisibility(View.GONE);
                myHolder.ll_task_package.setVisibility(View.GONE);
            }

            // Counts the beans BeanCheckManager holds for this task id, shown against the
            // activity's maximum, for example "(3/10)".
            List<?> allBeans2 = BeanCheckManager.getInstance().getAllBeansByType(data.getId());
            myHolder.tv_count_max.setText("图片下载选择" + "(" + allBeans2.size() + "/" +
                    DownloadPhotoCheckActivity.mMaxCount + ")");

            // Listeners are reattached on every bind, so each one captures this bind's bean and
            // holder.
            myHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTaskDownloadListener != null) {
                        // Only one download may run at a time, and the check uses the shared
                        // manager flag.
                        if (TaskDownloadManager.getInstance().isDownloading()) {
                            ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                            return;
                        }

                        Map<String, String> map = new HashMap<>();
                        map.put("userId", mUser.getUserId());
                        map.put("taskId", data.getId());
                        TaskLocalBean taskLocalBean = taskLocalDataSource.getTaskBeanById(map);

                        // A task already downloaded is refreshed only when no offline survey data
                        // is left unsubmitted, because a refresh resets the offline data.
                        if (taskLocalBean != null && TextUtils.equals("1", taskLocalBean.getSuccess())) {
                            boolean unsubmited = attributesLocalDataSource.checkSubmit(mUserId, data.getId(), data.getTaskType());
                            if (unsubmited) {
                                ToastUtil.longToast(mContext, "存在未提交的离线调查数据，请先提交离线数据后再进行刷新任务数据！");
                            } else {
                                // On confirm, reDownLoad forces the state machine on the next bind
                                // and status 1 keeps the package controls visible; cancel does
                                // nothing.
                                DialogUtil.MessageBox(mContext, "提示", "准备刷新任务数据，离线数据将重置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        data.setReDownLoad(true);
                                        data.setStatus(1);
                                        newNotifyDataSetChanged();
                                        doDownloadData(myHolder, data);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        } else {
                            // A task never downloaded successfully starts at once, with no
                            // confirmation.
                            doDownloadData(myHolder, data);
                        }
                    }
                }
            });

            myHolder.btn_generate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Generating a package is blocked during a download, just like the download
                    // itself.
                    if (TaskDownloadManager.getInstance().isDownloading()) {
                        ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                        return;
                    }
                    if (mTaskDownloadListener != null) {
                        mTaskDownloadListener.onOfflinePackageGenerate(data);
                    }
                }
            });
            myHolder.btn_photo_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same download check applies before the photo-selection callback, which
                    // may be null.
                    if (TaskDownloadManager.getInstance().isDownloading()) {
                        ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                        return;
                    }
                    if (mPhotoCheckClickListener != null) {
                        mPhotoCheckClickListener.onPhotoCheckClick(data);
                    }
                }
            });

            // This global switch runs after all state rendering, so it overrides whatever the
            // state machine showed; it has to stay last to win.
            if (!HouseUrlManager.IS_ALLOW_OFFLINE) {
                myHolder.iv_download.setVisibility(View.GONE);
                myHolder.btn_generate.setVisibility(View.GONE);
                myHolder.tv_generate_tag.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Marks the bean as status 1 with progress 0 and redraws before calling the listener, so the
     * row shows the spinner at once. The caller has already checked that mTaskDownloadListener is
     * non-null.
     */
    private void doDownloadData(ItemViewHolder myHolder, final DangerTaskBean data) {
        data.setDownLoadStatus(1);
        data.setProgress(0);
        newNotifyDataSetChanged();
        mTaskDownloadListener.onTaskDownload(data, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {

                //开始下载
                data.setDownLoadStatus(2);
                // Switches the row from the spinner to the determinate bar.
                newNotifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // Status -1 with a message makes the bind show the warning icon and red text, and
                // clearing the flag lets another download start.
                data.setDownLoadStatus(-1);
                data.setErrorMessage("下载出现错误:" + e.getMessage());
                ToastUtils.show(e.getMessage());
                TaskDownloadManager.getInstance().setDownloading(false);
                newNotifyDataSetChanged();
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // 下载中
                int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                // Progress is computed in long before the int cast, so 512 of 2048 bytes gives 25;
                // an unknown length of 0 or less gives 0.
                data.setDownLoadStatus(2);
                data.setProgress(progress);
                newNotifyDataSetChanged();
            }

            @Override
            public void onComplete(String path) {
                //下载完成
                if (new File(path).length() < 100) {
                    // A file under 100 bytes is treated as corrupt, so the task's decrypt folder
                    // is deleted and the row returns to the error state with progress 0.
                    String shpPath = String.format(TaskConstant.DECRYPT_SHP_PATH(),
                            loginName, data.getTaskName() + "-" + StringHandUtil.handTaskType(data.getTaskType()) + "-" + data.getId());
                    AMFileOpUtil.deleteFile(shpPath);
                    data.setErrorMessage("下载文件损坏，请重新下载");
                    ToastUtils.show("下载文件损坏，请重新下载");
                    data.setDownLoadStatus(-1);
                    TaskDownloadManager.getInstance().setDownloading(false);
                    data.setProgress(0);
                    newNotifyDataSetChanged();
                } else {
                    // A file of normal size goes on to unzipping and shapefile loading.
                    zipShp(path, data.getId(), myHolder, data);
                }
            }
        });
    }

    /**
     * Deletes the user's whole decrypt folder and package download folder; zipShp calls this after
     * both success and failure.
     */
    private void clearData() {
        //下载包以及加密文件夹
        File decryptDir = new File(String.format(TaskConstant.DECRYPT_DIR(), loginName));
        AMFileUtil.deleteFile(decryptDir);
        File packageDir = new File(String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName));
        AMFileUtil.deleteFile(packageDir);
    }

    /**
     * Hides the view instead of showing an empty line whenever StringUtil.isNull reports the
     * string.
     */
    private void noEmptySetText(String str, TextView textView) {
        if (StringUtil.isNull(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }


    /**
     * Unzips the downloaded package into a per-task folder on the io scheduler and lists its .shp
     * files. Each file is loaded into Spatialite one after another, and the rebinds are posted to
     * the main thread. toList waits for every file, then marks the bean done and notifies the
     * listener. An "error" result from any file goes to the error consumer instead.
     */
    @SuppressLint("CheckResult")
    protected void zipShp(String path, String id, ItemViewHolder holder, DangerTaskBean data) {
        try {
            String filePath = path;
            // The folder name is "taskName-typeLabel-id", the same form the corrupt-file branch
            // deletes; a null id falls back to TaskDetail.TASK_ID.
            String downloadPath = String.format(TaskConstant.DECRYPT_SHP_PATH(),
                    loginName, data.getTaskName() + "-" + StringHandUtil.handTaskType(data.getTaskType()) + "-" + (data.getId() == null ? TaskDetail.TASK_ID : data.getId()));

            data.setDownLoadStatus(3);
            newNotifyDataSetChanged();

            // A MapView is inflated only because the shapefile loader takes one as an argument; it
            // is never attached to the screen.
            View view = View.inflate(mContext, R.layout.activity_offline_map, null);
            MapView mapView = view.findViewById(R.id.mapview);
            // Single-element arrays let the lambdas change these counts, since captured locals
            // must be effectively final.
            int[] TASKFILECOUNT = {0};
            int[] processFileCount = {0};
            DangerTaskListAdapter adapter = this;
            // Keeping the Disposable lets exit cancel the unzip and load chain.
            mDisposable = Observable.fromCallable(() -> {
                File downloadFile = new File(downloadPath);
                if (!downloadFile.exists()) {
                    downloadFile.mkdirs();
                }
                ZipPwdUtils.unzipFolder(filePath, downloadPath);
                // The listed .shp files become the stream emitted to flatMap; the unzip and search
                // run on the io thread.
                return ZipUtils.searchFiles(downloadPath, ".shp", false);
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(files -> {
                        // The total file count is recorded here, and the processed counter is
                        // shared with the later per-file step.
                        TASKFILECOUNT[0] = files.size();
                        data.setDownLoadStatus(4);
                        data.setZipCount((++processFileCount[0] + "/" + TASKFILECOUNT[0]));
                        // The rebind is posted to the main thread because this lambda runs on an
                        // io thread and views may only change on the main thread.
                        Flowable.just("")
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(ignored -> {
                                    adapter.newNotifyDataSetChanged();
                                });
                        // Emits the found files one by one, so the following map handles each
                        // shapefile in turn.
                        return Observable.fromIterable(files);
                    })
                    .map(uri -> {
                        // The state starts as "success" and is replaced by whatever the loader
                        // callback sets before loadShapeFileIntoDb returns.
                        String[] result = {"success"};
                        SpatialiteDatabaseManager.get().loadShapeFileIntoDb(mapView, uri, id, new LoadShapeFileCallback() {
                            @Override
                            public void onUpdate(int current, int total) {
                                // Integer percent of the features loaded; for example 30 of 120
                                // gives 25.
                                int percent = (current * 100 / total);
                                data.setProgress(percent);
                                data.setDownLoadStatus(4);
                                Flowable.just("")
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(ignored -> {
                                            adapter.newNotifyDataSetChanged();
                                        });
                            }

                            @Override
                            public void onCompelte() {
                                result[0] = "success";
                            }

                            @Override
                            public void onError(Throwable e) {
                                result[0] = "error";
                            }
                        });
                        return result[0];
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(state -> {
                        // Throwing turns a failed file into an error signal, which skips toList
                        // and reaches the error consumer.
                        if ("error".equals(state)) {
                            throw new IllegalStateException(state);
                        }
                        data.setDownLoadStatus(4);
                        data.setZipCount((++processFileCount[0] + "/" + TASKFILECOUNT[0]));
                        Flowable.just("")
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(ignored -> {
                                    adapter.newNotifyDataSetChanged();
                                });
                        return state;
                    })
                    .toList()
                    .subscribe(strings -> {
                        // Clearing reDownLoad and saving status 5 makes the next bind show the
                        // completed state, and the listener is told that the data for this id is
                        // ready.
                        data.setReDownLoad(false);
                        data.setDownLoadStatus(5);
                        data.setProgress(0);
                        adapter.newNotifyDataSetChanged();
                        adapter.mTaskDownloadListener.onAllDataReady(id);
                        TaskDownloadManager.getInstance().setDownloading(false);
                        adapter.clearData();
                    }, error -> {
                        // The row goes back to error state -1 with a parse message, the flag is
                        // cleared, and the temporary files are still removed.
                        error.printStackTrace();
                        data.setDownLoadStatus(-1);
                        TaskDownloadManager.getInstance().setDownloading(false);
                        data.setErrorMessage("解析数据出错");
                        ToastUtils.show("解析数据出现错误");
                        adapter.newNotifyDataSetChanged();

                        adapter.clearData();
                    });
        } catch (Exception e) {
            // Failures thrown while setting up the chain are handled the same way as errors inside
            // the stream.
            e.printStackTrace();
            data.setDownLoadStatus(-1);
            TaskDownloadManager.getInstance().setDownloading(false);
            data.setErrorMessage("解析数据出现错误");
            ToastUtils.show("解析数据出现错误");
            newNotifyDataSetChanged();

            clearData();
        }
    }


    /**
     * Red hint text with a visible icon lets the user retry from the error state; the bar is
     * hidden.
     */
    protected void showErrorMessage(String str, ItemViewHolder holder, DangerTaskBean data) {

        holder.tv_download_hint.setVisibility(View.VISIBLE);
        holder.tv_download_hint.setTextColor(Color.RED);
        holder.tv_download_hint.setText(str);
        setPhotoSignVisibility(data, true, holder);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.pb_download_process.setVisibility(View.GONE);
    }

    public void showErrorIcon(ItemViewHolder holder) {
        holder.iv_download.setImageResource(R.mipmap.ic_warn);
    }

    /**
     * Hides the progress and hint, and shows the enabled re-download icon.
     */
    protected void showComplete(String str, ItemViewHolder holder, final DangerTaskBean data) {
        holder.pb_download_process.setVisibility(View.GONE);
        holder.tv_download_hint.setVisibility(View.GONE);
        setPhotoSignVisibility(data, true, holder);
        holder.iv_download.setVisibility(View.VISIBLE);
        holder.iv_download.setImageResource(R.mipmap.ic_redownload_item);
        holder.iv_download.setEnabled(true);
        holder.iv_download.setClickable(true);
    }

    /**
     * Hides the photo-check entry whatever the bean and flag are, so every state that calls it
     * leaves the entry hidden.
     */
    public void setPhotoSignVisibility(DangerTaskBean data, boolean is, ItemViewHolder holder) {
        holder.btn_photo_check.setVisibility(View.GONE);
    }

    /**
     * Cancels the current unzip and load chain and resets the Spatialite manager's downloading
     * flag; meant to be called when the screen goes away.
     */
    public void exit() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        SpatialiteDatabaseManager.get().changeDowning(false);
    }

    /**
     * Deletes depth-first, emptying each directory before deleting it, because File.delete fails
     * on a non-empty directory; a null listing means nothing is deleted.
     */
    private static void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        // listFiles on a plain file returns null, so this recursive call returns
                        // at once and the file is then deleted.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }


    /**
     * Caches the row's views once per inflated row, so each bind only updates them.
     */
    public static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private View viewDividerTop;
        private TextView tvLine1Left;
        private TextView tvLine1Right;
        private TextView tvLine2;
        private TextView tvLine21;
        private TextView tvLine3;
        private TextView tvLine4;
        private TextView tvLine5;
        private ImageView iv_download;
        private ProgressBar pb_download_process;
        private TextView tv_download_hint;
        private LinearLayout btn_photo_check;
        private TextView tv_count_max;
        private LinearLayout ll_task_package;
        private TextView tv_generate_tag;
        private ImageView btn_generate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            viewDividerTop = itemView.findViewById(R.id.view_divider_top);
            tvLine1Left = (TextView) itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = (TextView) itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = (TextView) itemView.findViewById(R.id.tv_line2);
            tvLine21 = (TextView) itemView.findViewById(R.id.tv_line21);
            tvLine3 = (TextView) itemView.findViewById(R.id.tv_line3);
            tvLine4 = (TextView) itemView.findViewById(R.id.tv_line4);
            tvLine5 = (TextView) itemView.findViewById(R.id.tv_line5);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
            // The download icon starts hidden; the bind step decides when it appears.
            iv_download.setVisibility(View.GONE);
            pb_download_process = (ProgressBar) itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = (TextView) itemView.findViewById(R.id.tv_download_hint);
            btn_photo_check = (LinearLayout) itemView.findViewById(R.id.ll_enter_photo_check);
            tv_count_max = (TextView) itemView.findViewById(R.id.tv_count_max);
            ll_task_package = itemView.findViewById(R.id.ll_task_package);
            tv_generate_tag = itemView.findViewById(R.id.tv_generate_tag);
            btn_generate = (ImageView) itemView.findViewById(R.id.btn_generate_package);
        }
    }


    /**
     * Called with the row's bean when the photo-check entry is tapped and no download is running.
     */
    public interface OnPhotoCheckClickListener {
        void onPhotoCheckClick(DangerTaskBean data);
    }
}
