/*
 * Runs base-map downloads as a foreground service. A bound client hands over the task list through
 * setTaskDownloads. Broadcasts carrying a "position" extra then start the task at that index, or
 * cancel the running one when the position is -1. Each task is fetched as two files in turn: first
 * with the task's own name, URL and path, then with 矢量 replaced by 影像 in name and URL and saved
 * under IMG_PATH. One progress callback updates both the task object and its notification builder.
 * Only one task runs at a time, held in currentDownloadingList, and the completion, failure and
 * cancel paths all call stopDownload.
 */
package com.ixderio.agmobile.house.task.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.util.BaseMapDownloadManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.dict.AgDictRepository;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDownloadService extends Service {

    /**
     * Used both for the Android 8.0+ channel created in onCreate and for every builder made in
     * bindData, so the two must stay the same.
     */
    private static final String CHANNEL_ID = "BaseMapDownload";
    //应用内下载列表
    private List<DownloadTask> mTaskLsit = new ArrayList<>();
    //通知栏
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Builders keyed by task ID, created once in bindData and reused for the whole run, so text
     * and progress set on them carry over between notify calls; a repeated task ID keeps only the
     * last builder.
     */
    private Map<String, NotificationCompat.Builder> mNotificationLsit = new HashMap<>();
    //广播接收器，用于接收开始/取消下载
    private TaskDownloadReceiver mTaskDownloadReceiver;
    //当前正在下载任务
    private List<DownloadTask> currentDownloadingList = new ArrayList<>();
    //字典数据仓储
    private AgDictRepository adr;

    //正在下载标签
    private boolean isDownloading = false;
    //使用RxJava用于本类生命周期内Http请求管理
    private Disposable mCompositeDisposable;
    /**
     * Stores one boolean per area code: true once both files of a task have finished, false after
     * a failed or cancelled run.
     */
    SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives clearDownload and onDestroy something to dispose before any request exists;
        // download() later replaces it with each request's Disposable, so disposing always cancels
        // only the latest request.
        mCompositeDisposable = new CompositeDisposable();
        sharedPreferencesUtil = new SharedPreferencesUtil(getApplication());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //适配android8.0通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "底图下载",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        // Both actions are registered, but onReceive never checks the action; only the "position"
        // extra decides between start and stop.
        mTaskDownloadReceiver = new TaskDownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("house.startdownload");
        intentFilter.addAction("house.canceldownload");
        registerReceiver(mTaskDownloadReceiver, intentFilter);
        adr = new AgDictRepository();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new local Binder per bind; clients call getService() on it and then call this
        // service's methods directly.
        return new Binder();
    }

    /**
     * 通知栏消息和应用内下载的列表绑定
     */
    public void bindData(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            // Each builder starts with an indeterminate bar. The text strips the extension from
            // saveName, so saveName must contain a '.', or substring(0, -1) throws; "a.mbtiles"
            // gives "正在下载a".
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(getApplicationName())
                    .setWhen(System.currentTimeMillis())
                    .setContentText("正在下载" + task.getSaveName().substring(0, task.getSaveName().lastIndexOf(".")))
                    .setProgress(100, 0, true)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_house_launcher);

            mNotificationLsit.put(task.getTaskId(), builder);
        }
    }

    public void setTaskDownloads(List<DownloadTask> taskLsit) {
        // Keeps the caller's list itself, so positions sent later by broadcast index into whatever
        // that list holds then.
        this.mTaskLsit = taskLsit;
        bindData(mTaskLsit);
    }

    /**
     * 开始下载
     */
    public void startDownload(int i) {
        // Out-of-range positions are dropped silently; -1 never gets here because the receiver
        // routes it to stopDownload.
        if (i < 0 || i >= mTaskLsit.size()) {
            return;
        }

        // Enforces one task at a time: any entry in currentDownloadingList rejects the new request
        // with a toast.
        if (isDownloading()) {
            ToastUtil.shortToast(getApplicationContext(), "有任务正在下载，请稍后再试");
            return;
        }

        DownloadTask downloadTask = mTaskLsit.get(i);
        downloadTask.setDownloading(true);

        if (currentDownloadingList.contains(downloadTask)) {
            return;
        }
        //当前正在下载
        BaseMapDownloadManager.getInstance(getApplication()).setDownloading(true);
        currentDownloadingList.add(downloadTask);
        // The list was empty before the add above, so the index is 0 and the ID is always 1, the
        // same ID stopDownload cancels.
        final int notifycationId = currentDownloadingList.indexOf(downloadTask) + 1;
        final NotificationCompat.Builder mBuilder = mNotificationLsit.get(downloadTask.getTaskId());
        mNotification = mBuilder.build();
        //前台service
        mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep the user from swiping the notification away
        // while the service is in the foreground.
        startForeground(notifycationId, mNotification);
        final String taskName = adr.getTownLabelByValue(downloadTask.getAreaCode());
        // Single-element arrays let the anonymous callback change the counters: total 2 for the
        // two files, current starting at the first.
        final int[] total = {2};
        final int[] current = {1};
        download(downloadTask, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
                // The isDownloading field turns true only here and false only in clearDownload;
                // update and onError ignore events while it is false, such as those arriving after
                // a cancel.
                isDownloading = true;
                downloadTask.setDownloadHint("正在下载" + taskName + "(" + current[0] + "/" + total[0] + ")");
                mBuilder.setContentText(downloadTask.getDownloadHint());
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.DOWNLOADING);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                if (!isDownloading) {
                    return;
                }
                downloadTask.setDownloadHint("下载失败");
                mBuilder.setContentText(downloadTask.getDownloadHint());
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.ERROR);
                downloadTask.setDownloading(false);
                // Removes both area files and clears the SharedPreferences flag so the area is not
                // treated as downloaded after a failure.
                AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), false);
                currentDownloadingList.remove(downloadTask);
                stopDownload(notifycationId);
            }

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                if (!isDownloading) {
                    return;
                }
                // Percentage from the byte counts, e.g. 512 of 2048 bytes gives 25; an unknown or
                // zero length gives 0 rather than dividing by zero.
                int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                mBuilder.setProgress(100, progress, false);
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setProgress(progress);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onComplete(String path) {
                //判断文件是否下载成功
                File file = new File(path);
                long length = file.length();
                // A finished request whose file is under 100 bytes is still treated as a failure;
                // the file and both area files are deleted.
                if (length < 100L) {//下载异常
                    AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                    AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                    //删除下载错误文件
                    AMFileOpUtil.deleteFile(path);
                    downloadTask.setDownloadHint("下载失败,文件错误");
                    mBuilder.setContentText(downloadTask.getDownloadHint());
                    mNotification = mBuilder.build();
                    mNotificationManager.notify(notifycationId, mNotification);
                    downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.ERROR);
                    downloadTask.setDownloading(false);
                    currentDownloadingList.remove(downloadTask);
                    stopDownload(notifycationId);
                } else {
                    //正常下载
                    if (current[0] != total[0]) {//矢量下载完成后下载影像
                        // First file done: the hint, progress and bar are reset, then the task's
                        // path, name and URL are switched to the second file. The same callback
                        // (this) is reused, so its second onComplete sees current equal to total.
                        current[0]++;
                        //更新通知栏消息
                        downloadTask.setDownloadHint("正在下载(" + current[0] + "/" + total[0] + ")");
                        downloadTask.setProgress(0);
                        mBuilder.setContentText(downloadTask.getDownloadHint());
                        mBuilder.setProgress(100, 0, false);
                        mNotification = mBuilder.build();
                        mNotificationManager.notify(notifycationId, mNotification);
                        downloadTask.setSavePath(TaskConstant.IMG_PATH);
                        downloadTask.setSaveName(downloadTask.getSaveName().replace("矢量", "影像"));
                        downloadTask.setTaskUrl(downloadTask.getTaskUrl().replace("矢量", "影像"));
                        // Starts the second request; download() replaces mCompositeDisposable, so
                        // a cancel now disposes this request.
                        download(downloadTask, this);
                    } else {
                        //全部下载完成
                        downloadTask.setDownloadHint("下载完成");
                        //存到SP中
                        sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), true);
                        //更新通知栏消息
                        mBuilder.setContentText(downloadTask.getDownloadHint());
                        mNotification = mBuilder.build();
                        mNotificationManager.notify(notifycationId, mNotification);
                        downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.COMPLETE);
                        downloadTask.setDownloading(false);
                        currentDownloadingList.remove(downloadTask);
                        sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), true);
                        stopDownload(notifycationId);
                    }
                }
            }
        });
    }

    /**
     * 停止下载
     */
    private void stopDownload(int notifycationId) {
        // stopForeground(true) and cancel(1) remove the notification, including the final text
        // posted just before by the completion and failure paths.
        BaseMapDownloadManager.getInstance(getApplication()).setDownloading(false);
        stopForeground(true);
        mNotificationManager.cancel(1);
        // Only the receiver passes -1. Then the running task is reset to READY, its partial area
        // files are deleted, its flag is cleared and the list is emptied; the other callers have
        // already removed their task.
        if (notifycationId == -1 && !currentDownloadingList.isEmpty()) {
            DownloadTask downloadTask = currentDownloadingList.get(0);
            downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.READY);
            downloadTask.setDownloading(false);
            mNotification = null;
            String taskName = adr.getTownLabelByValue(downloadTask.getAreaCode());
            AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
            AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
            sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), false);
            currentDownloadingList.clear();
        }
        // Listeners are told first, then the flag is reset and the current request disposed.
        sendDownloadCallbackBroadCast();
        clearDownload();

    }

    /**
     * 判断是否有下载任务
     */
    public boolean isDownloading() {
        // Based on the task list, not on the isDownloading field, which only guards callback
        // events.
        if (currentDownloadingList.size() != 0) {
            return true;
        }
        return false;
    }

    private void download(final DownloadTask downloadTask, DownloadProgressCallBack downloadProgressCallBack) {
        String taskUrl = downloadTask.getTaskUrl();
        String savePath = downloadTask.getSavePath();
        String saveName = downloadTask.getSaveName();
        // Creates the target folder, including parents, before the request writes into it.
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // EasyHttp saves the response as saveName under savePath and reports start, progress,
        // completion and errors to the callback; the returned Disposable becomes the one disposed
        // on cancel or destroy.
        mCompositeDisposable = EasyHttp.downLoad(taskUrl)
                .saveName(saveName)
                .savePath(savePath)
                .execute(downloadProgressCallBack);
    }

    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // Reads this app's own label from the package manager for use as the notification
            // title.
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 发送下载回调广播
     */
    protected void sendDownloadCallbackBroadCast() {
        Intent intent = new Intent();
        // Carries no extras; receivers must read the result from the shared DownloadTask objects.
        intent.setAction("house.download.callback");
        this.sendBroadcast(intent);
    }

    /**
     * 取消当前下载
     */
    protected void clearDownload() {
        // The flag is reset before disposing, so events raised while the request is torn down are
        // ignored by the callback.
        isDownloading = false;
        mCompositeDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the latest download request.
        mCompositeDisposable.dispose();
    }

    /**
     * 广播接收器，按位置开始下载，位置为-1时停止下载
     */
    private class TaskDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a "position" extra defaults to -1 and therefore cancels the
            // running task.
            int position = intent.getIntExtra("position", -1);
            if (position == -1) {
                stopDownload(-1);
            } else {
                startDownload(position);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    public class Binder extends android.os.Binder {
        /**
         * Returns the running service instance so a bound client can call setTaskDownloads and
         * isDownloading on it.
         */
        public TaskDownloadService getService() {
            return TaskDownloadService.this;
        }
    }
}
