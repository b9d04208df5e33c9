/*
 * Runs base-map downloads for a list of tasks as an Android service and shows their progress in a
 * foreground notification. Clients bind through Binder, pass the tasks to setTaskDownloads, which
 * creates one notification builder per task id, and then start a download directly or by
 * broadcasting "house.startdownload" with a position. Any broadcast this receiver gets without a
 * position cancels the download. Each task downloads two files one after the other through
 * EasyHttp, reusing one callback. The outcome is saved per area code in shared preferences, and
 * "house.download.callback" is broadcast when a download stops.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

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
import com.ixderio.agmobile.house.dangerofflinetask.util.BaseMapDownloadManager;
import com.ixderio.agmobile.house.task.model.DownloadTask;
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

    private static final String CHANNEL_ID = "BaseMapDownload";

    /**
     * The task list given to setTaskDownloads; positions passed to startDownload are indexes into
     * it.
     */
    private List<DownloadTask> mTaskLsit = new ArrayList<>();
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Notification builders keyed by task id and filled by bindData; startDownload looks up its
     * builder here, so a task must be bound before it is started.
     */
    private Map<String, NotificationCompat.Builder> mNotificationLsit = new HashMap<>();
    /**
     * Starts as an empty CompositeDisposable so onDestroy can dispose it before any download;
     * download() replaces it with the handle of the running request.
     */
    private Disposable mCompositeDisposable;
    /**
     * startDownload returns early while this list is non-empty and is the only place that adds to
     * it, so it holds at most one task.
     */
    private List<DownloadTask> currentDownloadingList = new ArrayList<>();
    /**
     * Set in onStart and cleared by clearDownload; update and onError return early while it is
     * false, so callbacks that arrive after a stop change nothing.
     */
    private boolean isDownloading = false;
    private AgDictRepository adr;

    private TaskDownloadReceiver mTaskDownloadReceiver;
    /**
     * Holds one boolean per area code: true once both files of that area finished downloading,
     * false after a failure or a cancel.
     */
    SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        mCompositeDisposable = new CompositeDisposable();
        sharedPreferencesUtil = new SharedPreferencesUtil(getApplication());
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on; older versions post to the builder's
        // channel id without one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "底图下载",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        mTaskDownloadReceiver = new TaskDownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("house.startdownload");
        intentFilter.addAction("house.canceldownload");
        registerReceiver(mTaskDownloadReceiver, intentFilter);
        adr = new AgDictRepository();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /**
     * Each builder starts with indeterminate progress and the save name minus its extension; the
     * save name must contain a dot, because lastIndexOf returns -1 otherwise and substring would
     * throw. A later task with the same id overwrites the earlier builder.
     */
    public void bindData(List<DownloadTask> list) {
        for (DownloadTask task : list) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentTitle(getApplicationName())
                    .setWhen(System.currentTimeMillis())
                    .setContentText("正在下载" + task.getSaveName().substring(0, task.getSaveName().lastIndexOf(".")))
                    .setProgress(100, 0, true)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_house_launcher);

            mNotificationLsit.put(task.getTaskId(), builder);
        }
    }

    public void setTaskDownloads(List<DownloadTask> taskDownloadList) {
        // Keeps the caller's list object itself, so later changes by the caller are seen by
        // startDownload.
        this.mTaskLsit = taskDownloadList;
        bindData(mTaskLsit);
    }

    public void startDownload(final int position) {
        if (mTaskLsit.size() == 0) return;
        if (isDownloading()) {
            ToastUtil.shortToast(getApplicationContext(), "有任务正在下载，请稍后再试");
            return;
        }
        if (position < 0 || position >= mTaskLsit.size()) {
            return;
        }
        final DownloadTask downloadTask = mTaskLsit.get(position);
        downloadTask.setDownloading(true);
        if(currentDownloadingList.contains(downloadTask)){
            return;
        }

        BaseMapDownloadManager.getInstance(getApplication()).setDownloading(true);
        currentDownloadingList.add(downloadTask);
        // The list was empty before the add, so this id is always 1, the id that stopDownload
        // cancels.
        final int notifycationId = currentDownloadingList.indexOf(downloadTask) + 1;
        final NotificationCompat.Builder mBuilder = mNotificationLsit.get(downloadTask.getTaskId());
        mNotification = mBuilder.build();
        // These flags keep the user from swiping the notification away while the download runs.
        mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        startForeground(notifycationId, mNotification);
        String taskName = adr.getTownLabelByValue(downloadTask.getAreaCode());
        // Two files per task: the vector map first, then the imagery map
        final int[] total = {2};
        // Single-element arrays let the anonymous callback change the counters; current is the
        // file now downloading, 1 or 2.
        final int[] current = {1};
        download(downloadTask, new DownloadProgressCallBack<String>() {
            @Override
            public void onStart() {
                isDownloading = true;
                // Shows the town label and the file count, for example (1/2) for the first file.
                downloadTask.setDownloadHint("正在下载" + taskName + "(" + current[0] + "/" + total[0] + ")");
                mBuilder.setContentText(downloadTask.getDownloadHint());
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.DOWNLOADING);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                if(isDownloading == false){
                    return;
                }
                downloadTask.setDownloadHint("下载失败");
                mBuilder.setContentText(downloadTask.getDownloadHint());
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.ERROR);
                downloadTask.setDownloading(false);
                AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), false);
                currentDownloadingList.remove(downloadTask);
                stopDownload(notifycationId);
            }

            @Override
            public void update(long downLoadedSize, long allSize, boolean done) {
                if(isDownloading == false){
                    return;
                }
                // For example, 512 of 2048 bytes gives 25. When the total is unknown (0), it shows
                // 0 instead of dividing by zero. Multiplying before dividing keeps the percentage
                // exact in whole numbers.
                int progress = allSize > 0 ? (int) ((downLoadedSize * 100) / allSize) : 0;
                mBuilder.setProgress(100, progress, false);
                mNotification = mBuilder.build();
                mNotificationManager.notify(notifycationId, mNotification);
                downloadTask.setProgress(progress);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onComplete(String path) {
                //文件大小小于100为下载失败
                if (new File(path).length() < 100) {
                    AMFileOpUtil.deleteFile(TaskConstant.IMG_PATH + "/影像_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                    AMFileOpUtil.deleteFile(TaskConstant.VEC_PATH + "/矢量_" + taskName + "_" + downloadTask.getAreaCode() + ".mbtiles");
                    // The undersized file itself is removed too, along with the files for this
                    // area in both folders.
                    AMFileOpUtil.deleteFile(path);
                    downloadTask.setDownloadHint("下载失败,文件错误");
                    mBuilder.setContentText(downloadTask.getDownloadHint());
                    mNotification = mBuilder.build();
                    mNotificationManager.notify(notifycationId, mNotification);
                    downloadTask.setDownloadState(DownloadTask.DOWNLOAD_STATE.ERROR);
                    downloadTask.setDownloading(false);
                    currentDownloadingList.remove(downloadTask);
                    stopDownload(notifycationId);
                    return;
                }
                // After the first file (current 1 of 2), the counter becomes 2 and the task is
                // pointed at the imagery file. After the second file, the else branch finishes the
                // task.
                if (current[0] != total[0]) {
                    current[0]++;
                    downloadTask.setDownloadHint("正在下载(" + current[0] + "/" + total[0] + ")");
                    downloadTask.setProgress(0);
                    mBuilder.setContentText(downloadTask.getDownloadHint());
                    mBuilder.setProgress(100, 0, false);
                    mNotification = mBuilder.build();
                    mNotificationManager.notify(notifycationId, mNotification);
                    // The task is changed in place: its save path, name and URL swap the vector
                    // marker for the imagery marker, so after this point the task describes the
                    // imagery file.
                    downloadTask.setSavePath(TaskConstant.IMG_PATH);
                    downloadTask.setSaveName(downloadTask.getSaveName().replace("矢量", "影像"));
                    downloadTask.setTaskUrl(downloadTask.getTaskUrl().replace("矢量", "影像"));
                    // Passing this same callback keeps the shared counters and notification id for
                    // the second file; download() replaces mCompositeDisposable with the new
                    // request.
                    download(downloadTask, this);
                } else {
                    downloadTask.setDownloadHint("下载完成");
                    sharedPreferencesUtil.setBoolean(downloadTask.getAreaCode(), true);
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
        });
    }

    /**
     * The callbacks pass the real id and have already removed their task. The cancel broadcast
     * passes -1, and only then is the running task set back to READY, its files for this area
     * deleted, its flag cleared and the list emptied.
     */
    private void stopDownload(int notifycationId) {
        BaseMapDownloadManager.getInstance(getApplication()).setDownloading(false);
        stopForeground(true);
        // Cancels id 1, the only id startDownload gives out.
        mNotificationManager.cancel(1);
        if(notifycationId == -1 && !currentDownloadingList.isEmpty()){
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
        // Sent on every stop, whether success, failure or cancel, so that listeners can read the
        // task states again.
        sendDownloadCallbackBroadCast();
        // clearDownload must come last here: it clears isDownloading and disposes the running
        // request.
        clearDownload();
    }

    public boolean isDownloading() {
        // True exactly while a task sits in currentDownloadingList.
        return currentDownloadingList.size() != 0;
    }

    private void download(DownloadTask task, DownloadProgressCallBack<String> callback) {
        String url = task.getTaskUrl();
        String savePath = task.getSavePath();
        String saveName = task.getSaveName();
        // mkdirs creates any missing parent folders, so EasyHttp can write the file into savePath.
        if (!new File(savePath).exists()) {
            new File(savePath).mkdirs();
        }
        // execute returns the request's Disposable; keeping it lets clearDownload and onDestroy
        // stop the transfer.
        mCompositeDisposable = EasyHttp.downLoad(url)
                .saveName(saveName)
                .savePath(savePath)
                .execute(callback);
    }

    /**
     * Reads the app's label from the PackageManager and uses it as the title of each notification.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    protected void sendDownloadCallbackBroadCast() {
        Intent intent = new Intent();
        intent.setAction("house.download.callback");
        sendBroadcast(intent);
    }

    protected void clearDownload() {
        // The flag is cleared before dispose, so any update or onError that still arrives returns
        // early.
        isDownloading = false;
        mCompositeDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
    }

    @SuppressLint("CheckResult")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // not read, because work arrives through the binder and the broadcasts.
        return START_STICKY;
    }

    public class Binder extends android.os.Binder {
        /**
         * Bound clients use this to call setTaskDownloads and startDownload on the running service
         * instance.
         */
        public TaskDownloadService getService() {
            return TaskDownloadService.this;
        }
    }

    private class TaskDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "position" extra gives -1, which is taken as a cancel request for whatever
            // is downloading.
            int position = intent.getIntExtra("position", -1);
            if (position == -1) {
                stopDownload(-1);
            } else {
                startDownload(position);
            }
        }
    }
}
