/*
 * Renders a list of survey tasks and drives each task's offline-package download and import.
 * onBindViewHolder turns each MyTaskBean's fields, chiefly its download status code, into row
 * visibility and text, and wires click handlers that start a download, request package generation
 * or open photo selection. A download goes through doDownloadData, which hands a
 * DownloadProgressCallBack to the TaskDownloadListener, and then through zipShp, which unzips the
 * package and imports every .shp file into the Spatialite store. These steps talk to the row only
 * by changing the bound MyTaskBean (-1 error, 1 started, 2 downloading, 3 unzipping, 4 importing,
 * 5 done) and calling newNotifyDataSetChanged, so the next bind redraws it. The shared
 * TaskDownloadManager downloading flag is checked by all three buttons and is cleared on every
 * finish or failure path here; exit() disposes a running import.
 */
package com.ixderio.agmobile.house.task.view.adapter;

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
import com.ixderio.agmobile.house.offline.spatialite.LoadShapeFileCallback;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.task.util.BeanCheckManager;
import com.ixderio.agmobile.house.task.util.TaskDownloadManager;
import com.ixderio.agmobile.house.task.view.DownloadPhotoCheckActivity;
import com.ixderio.agmobile.house.task.view.TaskDownloadListener;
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
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.MapView;

public class MyTaskListAdapter1 extends BaseViewListAdapter<MyTaskBean> {

    private TaskDownloadListener mTaskDownloadListener;
    /**
     * List mode passed by the constructor: 0 shows each task's assignment status line and hides
     * the offline-package section; any other value hides that status line and allows the package
     * section.
     */
    private int mStatus = 0;
    private User mUser;
    private TaskLocalDataSource taskLocalDataSource;
    /**
     * Holds only the most recent zipShp pipeline, so exit() can stop the import that is running
     * when the screen closes.
     */
    private Disposable mDisposable;
    private AgDictRepository adr;
    private OnPhotoCheckClickListener mPhotoCheckClickListener;
    private String mUserId;
    private AttributesLocalDataSource attributesLocalDataSource;
    private String loginName;

    /**
     * Reads the logged-in user three times, so a user must be logged in before the adapter is
     * built; the user id and login name are cached for queries and for the per-user file paths
     * used later.
     */
    public MyTaskListAdapter1(Context context, TaskDownloadListener taskDownloadListener, int status) {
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

    public void setPhotoCheckClickListener(OnPhotoCheckClickListener photoCheckClickListener) {
        mPhotoCheckClickListener = photoCheckClickListener;
    }

    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent (false), as the RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_task, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseDataViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder myHolder = (ItemViewHolder) holder;
            // The same bean is captured by every click listener below, so the listeners act on the
            // task bound to this row at this moment.
            final MyTaskBean data = mDatas.get(position);
            noEmptySetText(data.getTaskName(), myHolder.tvLine1Left);
            // Type 1 and any code not listed in the switch keep the default house-survey label.
            String taskType = "房屋调查";
            switch (data.getTaskType()) {
                case 2:
                    taskType = "道路调查";
                    break;
                case 3:
                    taskType = "桥梁调查";
                    break;
                case 4:
                    taskType = "供水调查";
                    break;
                case 5:
                    taskType = "排水调查";
                    break;
                case 6:
                    taskType = "燃气调查";
                    break;
                case 7:
                    taskType = "城镇环卫";
                    break;
                case 8:
                    taskType = "园林绿化";
                    break;
                case 9:
                    taskType = "城镇照明";
                    break;
                case 10:
                    taskType = "地下设施";
                    break;
                default:
                    break;
            }

            noEmptySetText(taskType, myHolder.tvLine1Right);

            // The region line is shown only when a province value exists and the environment is
            // not DEV; province and city labels get a trailing space only when found, so province
            // "A", no city and district "B" give "A B".
            if (data.getProvince() != null && HouseUrlManager.CURRENT_TEST != HouseUrlManager.Environment.DEV) {
                String province = adr.getProvinceLabelByValue(data.getProvince());
                if (StringUtil.isNotNull(province)) {
                    province = province + " ";
                } else {
                    province = "";
                }
                String city = adr.getCityLabelByValue(data.getCity());
                if (StringUtil.isNotNull(city)) {
                    city = city + " ";
                } else {
                    city = "";
                }
                String xzqdm = adr.getXzqdmLabelByValue(data.getXzqdm());
                if (StringUtil.isNull(xzqdm)) {
                    xzqdm = "";
                }
                String content = province + city + xzqdm;
                noEmptySetText(content, myHolder.tvLine2);
            } else {
                myHolder.tvLine2.setVisibility(View.GONE);
            }
            // In mode 0 the task status maps 0 to unassigned, 1 to assigned and every other value
            // to completed.
            if (mStatus == 0) {
                if (data.getStatus() == 0) {
                    noEmptySetText("状态：未分配", myHolder.tvLine21);
                } else if (1 == data.getStatus()) {
                    noEmptySetText("状态：已分配", myHolder.tvLine21);
                } else {
                    noEmptySetText("状态：已完成", myHolder.tvLine21);
                }
            } else {
                myHolder.tvLine21.setVisibility(View.GONE);
            }
            String planDate = TimeUtil.getStringTimeYMD(new Date(data.getPlanDate()));
            if (StringUtil.isNotNull(planDate)) {
                myHolder.tvLine3.setVisibility(View.VISIBLE);
                myHolder.tvLine3.setText("计划完成:" + planDate);
            } else {
                myHolder.tvLine3.setVisibility(View.GONE);
            }
            // An actual date of 0 means the task has no completion time yet, so that row is
            // hidden.
            if (data.getActualDate() != 0) {
                String actualDate = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getActualDate()));
                myHolder.tvLine4.setVisibility(View.VISIBLE);
                myHolder.tvLine4.setText("实际完成:" + actualDate);
            } else {
                myHolder.tvLine4.setVisibility(View.GONE);
            }
            String createTime = TimeUtil.getStringTimeYMDSFromDate(new Date(data.getCreateTime()));
            if (StringUtil.isNotNull(createTime)) {
                myHolder.tvLine5.setVisibility(View.VISIBLE);
                myHolder.tvLine5.setText(data.getCreateUserName() + "发布于:" + createTime);
            } else {
                // Without a creation time the publisher name is shown with no time; this branch
                // does not change the view's visibility.
                myHolder.tvLine5.setText(data.getCreateUserName() + "发布");
            }
            // Holders are recycled, so the hint and the icon tint are reset on every bind before
            // the status-specific code below sets them again.
            myHolder.tv_download_hint.setVisibility(View.GONE);
            myHolder.iv_download.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
            // Comparing the status as a string is the same as status == 1; the package section is
            // only for assigned house-survey tasks (type 1) outside mode 0.
            if (TextUtils.equals("1", data.getStatus()+"") && mStatus != 0 && (data.getTaskType() == 1)) {
                // 离线部署
                if (HouseUrlManager.OFFLINE) {
                    myHolder.iv_download.setVisibility(View.GONE);
                    setPhotoSignVisibility(data, false, myHolder);
                } else
                    // 普通项目
                {

                    Map<String, String> parms = new HashMap<>();
                    parms.put("userId", mUser.getUserId());
                    parms.put("taskId", data.getId());
                    // Looks up this user's local record for the task; a success value of "1" means
                    // an earlier download and import finished.
                    TaskLocalBean taskLocalBean = taskLocalDataSource.getTaskBeanById(parms);
                    myHolder.ll_task_package.setVisibility(View.VISIBLE);


                    // A non-empty offline file path means a package has been generated on the
                    // server; without one the download icon is hidden because there is nothing to
                    // fetch.
                    if (!TextUtils.isEmpty(data.getOfflineFilePath())) {
                        String updateTime = data.getOfflineFileUpdateTime();
                        String timeStr = "";
                        // A missing or non-numeric update time makes parsing throw, and the label
                        // then shows only the generated text with no time.
                        try {
                            timeStr = TimeUtil.parseTimeStamp(Long.parseLong(updateTime));
                        } catch (Exception e) {
                        }
                        myHolder.tv_generate_tag.setText(timeStr + " 生成离线包");
                        myHolder.tv_generate_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                    } else {
                        myHolder.tv_generate_tag.setText("未生成离线包");
                        myHolder.tv_generate_tag.setTextColor(Color.parseColor("#888888"));
                        myHolder.iv_download.setVisibility(View.GONE);
                    }

                    String curUserId = mUser.getUserId();
                    // Only the task leader can request a new package.
                    if (StringUtil.isTwoStringEqual(curUserId, data.getLeaderId())) {
                        myHolder.btn_generate.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.btn_generate.setVisibility(View.GONE);
                    }

                    // Download states are shown when a refresh was asked for or when no successful
                    // local copy exists; otherwise the row goes straight to the completed look
                    // with the re-download icon.
                    if (data.isReDownLoad() || taskLocalBean == null || TextUtils.isEmpty(taskLocalBean.getSuccess())
                            || !"1".equals(taskLocalBean.getSuccess())) {
                        switch (data.getDownLoadStatus()) {
                            case 0:
                                myHolder.pb_download_process.setVisibility(View.GONE);
                                // In the idle state the download icon is offered only if a package
                                // exists to download.
                                myHolder.iv_download.setVisibility(!TextUtils.isEmpty(data.getOfflineFilePath()) ? View.VISIBLE : View.GONE);
                                setPhotoSignVisibility(data, true, myHolder);

                                myHolder.iv_download.setImageResource(R.mipmap.ic_download_item);
                                myHolder.iv_download.setEnabled(true);
                                myHolder.iv_download.setClickable(true);
                                break;
                            // State 1 is set just before the listener starts the transfer, so no
                            // byte count exists yet and the bar runs as an indeterminate spinner.
                            case 1:
                                //开始下载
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
                            // State 2 carries a percentage from the download callback, so the bar
                            // switches to determinate and shows it.
                            case 2: {
                                myHolder.pb_download_process.setIndeterminate(false);
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setText("正在下载数据");
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                                myHolder.pb_download_process.setProgress(data.getProgress());
                            }
                            break;
                            // State 3 covers unzipping, which reports no progress, so only the
                            // hint text changes.
                            case 3: {
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面");
                                myHolder.pb_download_process.setIndeterminate(false);

                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                            }
                            break;
                            // State 4 is the shapefile import; the zip count string shows the
                            // current file against the total, such as "2/5".
                            case 4: {
                                myHolder.pb_download_process.setIndeterminate(false);
                                myHolder.iv_download.setVisibility(View.GONE);
                                myHolder.btn_generate.setVisibility(View.GONE);
                                myHolder.tv_download_hint.setVisibility(View.VISIBLE);
                                myHolder.pb_download_process.setProgress(data.getProgress());
                                myHolder.tv_download_hint.setText("解析数据中，请勿关闭此页面 " + data.getZipCount());
                                myHolder.tv_download_hint.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.agmobile_primary, null));
                                myHolder.pb_download_process.setVisibility(View.VISIBLE);
                            }
                            break;
                            // The warning icon replaces the download image first, and the message
                            // then keeps that icon visible so tapping it retries.
                            case -1:
                                showErrorIcon(myHolder);
                                showErrorMessage(data.getErrorMessage(), myHolder, data);
                                break;
                            // On success the generate button follows the leader rule again, since
                            // states 1 to 4 hid it.
                            case 5:
                                myHolder.btn_generate.setVisibility(curUserId.equals(data.getLeaderId()) ? View.VISIBLE : View.GONE);
                                showComplete("解析数据成功", myHolder, data);
                                break;
                        }
                    } else {
                        // A stored successful download with no refresh request shows the
                        // re-download icon with no hint.
                        showComplete("", myHolder, data);
                    }
                }
            } else {
                myHolder.iv_download.setVisibility(View.GONE);
                myHolder.btn_generate.setVisibility(View.GONE);
                myHolder.ll_task_package.setVisibility(View.GONE);
            }
            // Shows how many photos BeanCheckManager holds for this task against the selection
            // limit, such as 3 of 10.
            List beans = BeanCheckManager.getInstance().getAllBeansByType(data.getId());
            myHolder.tv_count_max.setText("图片下载选择(" + beans.size() + "/" + DownloadPhotoCheckActivity.mMaxCount + ")");
            // Listeners are set again on every bind so each one refers to the task now in this
            // row.
            myHolder.iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTaskDownloadListener != null) {
                        // Only one task may download at a time; the flag is shared through
                        // TaskDownloadManager.
                        if (TaskDownloadManager.getInstance().isDownloading()) {
                            ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                        } else {
                            Map<String, String> parms = new HashMap<>();
                            parms.put("userId", mUser.getUserId());
                            parms.put("taskId", data.getId());
                            TaskLocalBean taskLocalBean = taskLocalDataSource.getTaskBeanById(parms);
                            // A finished earlier download means this tap is a refresh, which
                            // resets local offline data, so it is guarded below.
                            if (taskLocalBean != null && TextUtils.equals("1", taskLocalBean.getSuccess())) {

                                // Unsubmitted offline survey data for this task blocks the refresh
                                // so it is not lost by the reset.
                                if (attributesLocalDataSource.checkSubmit(mUserId, data.getId(), data.getTaskType())) {
                                    ToastUtil.longToast(mContext, "存在未提交的离线调查数据，请先提交离线数据后再进行刷新任务数据！");
                                } else {
                                    DialogUtil.MessageBox(mContext, "提示", "准备刷新任务数据，离线数据将重置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The re-download flag makes the next bind show
                                            // download states even though the local record still
                                            // says success.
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

                                // With no finished local copy the download starts at once, with no
                                // confirmation.
                                doDownloadData(myHolder, data);
                            }
                        }
                    }
                }
            });
            myHolder.btn_generate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Package generation is refused while any download runs; the request itself is
                    // left to the listener.
                    if (TaskDownloadManager.getInstance().isDownloading()) {
                        ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                    } else {
                        if (mTaskDownloadListener != null) {
                            mTaskDownloadListener.onOfflinePackageGenerate(data);
                        }
                    }
                }
            });
            myHolder.btn_photo_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Photo selection is also refused during a download; opening it is left to the
                    // registered listener.
                    if (TaskDownloadManager.getInstance().isDownloading()) {
                        ToastUtil.shortToast(mContext, "有任务正在下载，请稍后再试");
                    } else {
                        if (mPhotoCheckClickListener != null) {
                            mPhotoCheckClickListener.onPhotoCheckClick(data);
                        }
                    }
                }
            });


            // Runs last so that, when offline use is not allowed, it overrides every visibility
            // set above.
            if (!HouseUrlManager.IS_ALLOW_OFFLINE) {
                myHolder.iv_download.setVisibility(View.GONE);
                myHolder.btn_generate.setVisibility(View.GONE);
                myHolder.tv_generate_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets state 1 and progress 0 and redraws before the listener is called, so the row shows the
     * spinner even before the transfer begins.
     */
    private void doDownloadData(ItemViewHolder myHolder, final MyTaskBean data) {
        data.setDownLoadStatus(1);
        data.setProgress(0);
        newNotifyDataSetChanged();
        mTaskDownloadListener.onTaskDownload(data, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
                data.setDownLoadStatus(2);
                newNotifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                data.setDownLoadStatus(-1);
                data.setErrorMessage("下载出现错误:" + e.getMessage());
                ToastUtils.show(e.getMessage());
                TaskDownloadManager.getInstance().setDownloading(false);
                newNotifyDataSetChanged();
            }

            @Override
            public void update(long read, long total, boolean done) {
                // This converts bytes to a percentage, e.g. 512 of 2048 gives 25.
                int progress = total > 0 ? (int) (read * 100L / total) : 0;
                data.setDownLoadStatus(2);
                data.setProgress(progress);
                newNotifyDataSetChanged();

            }

            @Override
            public void onComplete(String path) {
                // A file under 100 bytes is taken as a broken download: this task's extraction
                // folder is removed, the row goes to state -1 and the flag is cleared, so zipShp
                // never runs on it.
                File file = new File(path);
                if (file.length() < 100L) {
                    // The folder name follows the same format as zipShp, task name, type label and
                    // id joined by "-", so both remove or fill the same directory.
                    AMFileOpUtil.deleteFile(String.format(TaskConstant.DECRYPT_SHP_PATH(), loginName, data.getTaskName() + "-" + StringHandUtil.handTaskType(data.getTaskType()) + "-" + data.getId()));
                    data.setErrorMessage("下载文件损坏，请重新下载");
                    ToastUtils.show("下载文件损坏，请重新下载");
                    data.setDownLoadStatus(-1);
                    TaskDownloadManager.getInstance().setDownloading(false);
                    data.setProgress(0);
                    newNotifyDataSetChanged();
                    return;
                }
                zipShp(path, data.getId(), myHolder, data);
            }

        });
    }


    /**
     * Removes this user's decryption directory and the downloaded package file; zipShp calls it
     * after both success and failure so no extracted or downloaded files stay behind.
     */
    private void clearData() {
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(), loginName)));
        String pckFile = String.format(TaskConstant.TASK_PACKAGE_FILE_DOWNLOAD_PATH, loginName);
        AMFileUtil.deleteFile(new File(pckFile));
    }

    /**
     * Hides the view when StringUtil.isNull reports the value as absent, otherwise shows and sets
     * it, so empty fields take no space in the row.
     */
    private void noEmptySetText(String value, TextView view) {
        if (StringUtil.isNull(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(value);
        }

    }

    /**
     * 解压文件并导入其中的Shp数据
     */
    @SuppressLint("CheckResult")
    protected void zipShp(String zipPath, final String taskId, final ItemViewHolder myHolder, final MyTaskBean data) {
        try {
            // Each task gets its own extraction folder under the user's path, named from task
            // name, type label and id.
            String folder = String.format(TaskConstant.DECRYPT_SHP_PATH(), loginName, data.getTaskName() + "-" + StringHandUtil.handTaskType(data.getTaskType()) + "-" + data.getId());

            // State 3 marks unzipping in the row until the first list of shapefiles reaches
            // flatMap.
            data.setDownLoadStatus(3);
            newNotifyDataSetChanged();
            // loadShapeFileIntoDb needs a MapView, so one is taken from a freshly inflated
            // offline-map layout that is never attached to the screen.
            View view = View.inflate(mContext, R.layout.activity_offline_map, null);
            final MapView mapView = view.findViewById(R.id.mapview);
            // One-element arrays act as mutable counters that the lambdas below can change: count
            // holds the number of shapefiles and fileLength the running index shown in the row.
            final int[] count = {0};
            final int[] fileLength = {0};
            // Unzipping and searching run on an io thread; the callable emits one list of .shp
            // paths found under the folder, searched with false passed for its last flag.
            mDisposable = Observable.fromCallable(() -> {
                ZipPwdUtils.unzipFolder(zipPath, folder);
                // 遍历解压的所有Shp文件
                return ZipUtils.searchFiles(folder, ".shp", false);
            }).subscribeOn(Schedulers.io()) //上游工作在io线程
                    .observeOn(Schedulers.io())
                    .flatMap((Function<List<String>, ObservableSource<String>>) dataList -> {
                        // Runs once for the single list; with three files the label starts at
                        // "1/3" and goes up by one after each imported file.
                        count[0] = dataList.size();
                        // 开始导入业务层数据
                        data.setDownLoadStatus(4);
                        fileLength[0] += 1;
                        data.setZipCount(fileLength[0] + "/" + count[0]);
                        // Notifying is posted to the main thread because this step runs on an io
                        // thread and the adapter must be redrawn from the main thread.
                        Flowable.just("")
                                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                            newNotifyDataSetChanged();
                        });
                        // Turns the list into one emission per shapefile so each is imported in
                        // turn; an empty list emits nothing and goes straight to the success
                        // handler through toList.
                        return Observable.fromIterable(dataList);
                    })
                    .map((Function<String, String>) shpPath -> {
                        // Starts as success; the value returned is whatever the callback has set
                        // by the time loadShapeFileIntoDb returns.
                        final String[] result = {"success"};
                        // 导入Geometry数据
                        SpatialiteDatabaseManager.get().loadShapeFileIntoDb(mapView, shpPath, taskId, new LoadShapeFileCallback() {
                            @Override
                            public void onUpdate(int progress, int total) {
                                // Turns the import callback's count into a percentage, such as 30
                                // of 120 giving 25.
                                progress = (progress * 100) / total;
                                data.setProgress(progress);
                                data.setDownLoadStatus(4);
                                Flowable.just("")
                                        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> newNotifyDataSetChanged());
                            }

                            @Override
                            public void onCompelte() {
                                result[0] = "success";
                            }

                            @Override
                            public void onError(Throwable error) {
                                result[0] = "error";
                            }
                        });
                        // Returns "error" only if the callback's onError ran before
                        // loadShapeFileIntoDb returned.
                        return result[0];
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map((Function<String, String>) geometryResult -> {
                        // Throwing here ends the stream and sends it to the error handler, which
                        // marks the task failed.
                        if ("error".equals(geometryResult)) {
                            throw new IllegalStateException(geometryResult);
                        }
                        data.setDownLoadStatus(4);
                        fileLength[0] += 1;
                        data.setZipCount(fileLength[0] + "/" + count[0]);
                        Flowable.just("")
                                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> newNotifyDataSetChanged());
                        return geometryResult;
                    })
                    .toList()
                    .subscribe(resultList -> {
                                // toList waits for every file, so this runs once after all
                                // imports; clearing the re-download flag lets later binds use the
                                // local success record again.
                                data.setReDownLoad(false);
                                data.setDownLoadStatus(5);
                                data.setProgress(0);
                                newNotifyDataSetChanged();
                                // The listener is told the task data is ready before the
                                // downloading flag is cleared and the temporary files are removed.
                                mTaskDownloadListener.onAllDataReady(taskId);
                                TaskDownloadManager.getInstance().setDownloading(false);
                                clearData();
                            }, error -> {
                                // Any failure in unzipping, searching or importing ends here: the
                                // row goes to -1 and the flag and temporary files are cleared, as
                                // on success.
                                error.printStackTrace();
                                data.setDownLoadStatus(-1);
                                TaskDownloadManager.getInstance().setDownloading(false);
                                data.setErrorMessage("解析数据出错");
                                ToastUtils.show("解析数据出现错误");
                                newNotifyDataSetChanged();
                                clearData();
                            }
                    );
        } catch (Exception e) {
            // Catches errors thrown while building the pipeline, such as formatting the folder
            // path, and applies the same failure handling as the stream's error handler.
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
     * Deletes everything under root but not root itself; folders are emptied first because
     * File.delete does not remove a non-empty directory, and for a plain file listFiles returns
     * null so the recursive call does nothing.
     */
    private static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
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
     * Holds the views of one item_my_task row; the download icon starts hidden until a bind
     * decides to show it.
     */
    public static class ItemViewHolder extends BaseDataViewHolder {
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
            tvLine1Left = itemView.findViewById(R.id.tv_line1_left);
            tvLine1Right = itemView.findViewById(R.id.tv_line1_right);
            tvLine2 = itemView.findViewById(R.id.tv_line2);
            tvLine21 = itemView.findViewById(R.id.tv_line21);
            tvLine3 = itemView.findViewById(R.id.tv_line3);
            tvLine4 = itemView.findViewById(R.id.tv_line4);
            tvLine5 = itemView.findViewById(R.id.tv_line5);
            iv_download = itemView.findViewById(R.id.iv_download);
            iv_download.setVisibility(View.GONE);
            pb_download_process = itemView.findViewById(R.id.pb_download_process);
            tv_download_hint = itemView.findViewById(R.id.tv_download_hint);
            btn_photo_check = itemView.findViewById(R.id.ll_enter_photo_check);
            tv_count_max = itemView.findViewById(R.id.tv_count_max);
            ll_task_package = itemView.findViewById(R.id.ll_task_package);
            tv_generate_tag = itemView.findViewById(R.id.tv_generate_tag);
            btn_generate = itemView.findViewById(R.id.btn_generate_package);
        }
    }

    /**
     * The error text is red and the download icon stays visible, so tapping it starts the download
     * again.
     */
    protected void showErrorMessage(String message, ItemViewHolder myHolder, MyTaskBean data) {
        myHolder.tv_download_hint.setVisibility(View.VISIBLE);
        myHolder.tv_download_hint.setTextColor(Color.RED);
        myHolder.tv_download_hint.setText(message);
        setPhotoSignVisibility(data, true, myHolder);
        myHolder.iv_download.setVisibility(View.VISIBLE);
        myHolder.pb_download_process.setVisibility(View.GONE);
    }

    /**
     * Only swaps the image; the caller pairs it with showErrorMessage to set visibility and text.
     */
    public void showErrorIcon(ItemViewHolder myHolder) {
        myHolder.iv_download.setImageResource(R.mipmap.ic_warn);
    }

    /**
     * Hides progress and hint and shows an enabled re-download icon, which on tap goes through the
     * refresh checks in the click listener.
     */
    protected void showComplete(String message, ItemViewHolder myHolder, MyTaskBean data) {
        myHolder.pb_download_process.setVisibility(View.GONE);
        myHolder.tv_download_hint.setVisibility(View.GONE);
        setPhotoSignVisibility(data, true, myHolder);
        myHolder.iv_download.setVisibility(View.VISIBLE);
        myHolder.iv_download.setImageResource(R.mipmap.ic_redownload_item);
        myHolder.iv_download.setEnabled(true);
        myHolder.iv_download.setClickable(true);
    }


    /**
     * Whatever the arguments, the photo-check entry is hidden.
     */
    public void setPhotoSignVisibility(MyTaskBean data, boolean isVisibility, ItemViewHolder itemViewHolder) {
        itemViewHolder.btn_photo_check.setVisibility(View.GONE);
    }

    /**
     * Callback for opening photo selection for a task; it is called only when no download is
     * running.
     */
    public interface OnPhotoCheckClickListener {
        void onPhotoCheckClick(MyTaskBean myTaskBean);
    }

    /**
     * Disposes the latest import pipeline and tells SpatialiteDatabaseManager that downloading has
     * ended; meant to be called when the hosting screen closes.
     */
    public void exit() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        SpatialiteDatabaseManager.get().changeDowning(false);
    }
}
