/*
 * Keeps one shared registry of download tasks, runs each started task's HTTP file download, and
 * shows its progress in a status-bar notification. bindData must run first: it stores each task
 * with a notification builder, both keyed by task id. startDownload looks both up by that id,
 * creates the save folder, posts the first notification and starts the download. The download
 * callbacks then update the same notification, the task's progress and the task's own callback. A
 * started task stays in currentDownloadingList until its download fails or completes.
 */
package com.ixderio.agmobile.house.task.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDownloadManager {

    /**
     * The single shared instance; getInstance creates it on first use.
     */
    private static TaskDownloadManager mTaskDownloadManager;
    private Context mContext;
    /**
     * Only setDownloading writes this flag and only isDownloading reads it, so it holds whatever
     * callers last set.
     */
    private boolean isDownloading;

    private TaskDownloadManager() {
        mContext = HouseApplication.getHouseApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. NotificationCompat ignores the channel id
        // on older versions, so the builders work either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "底图下载", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static TaskDownloadManager getInstance() {
        if (mTaskDownloadManager == null) {
            mTaskDownloadManager = new TaskDownloadManager();
        }
        return mTaskDownloadManager;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    /**
     * Tasks keyed by task id. Binding a task whose id is already present replaces both the task
     * and its builder.
     */
    private Map<String, DownloadTask> mTaskLsit = new HashMap<>();
    private Map<String, NotificationCompat.Builder> mNotificationLsit = new HashMap<>();
    NotificationManager mNotificationManager;
    /**
     * Holds each task from startDownload until its onError or onComplete removes it.
     */
    List<DownloadTask> currentDownloadingList = new ArrayList<>();
    private static final String CHANNEL_ID = "BaseMapDownload";

    /**
     * Each save name must contain a '.', because the notification text uses only the part before
     * the last dot ("area.zip" gives "area"). The progress bar starts indeterminate until the
     * first update arrives.
     */
    public void bindData(List<DownloadTask> list) {
        for (DownloadTask task : list) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(getApplicationName())
                    // 设置通知产生时间
                    .setWhen(System.currentTimeMillis())
                    .setContentText("正在下载" + task.getSaveName().substring(0, task.getSaveName().lastIndexOf(".")))
                    // 设置进度条
                    .setProgress(100, 0, true)
                    // 设置滑动时通知消除
                    .setAutoCancel(true)
                    // 设置小图标
                    .setSmallIcon(R.mipmap.ic_house_launcher);
            mTaskLsit.put(task.getTaskId(), task);
            mNotificationLsit.put(task.getTaskId(), builder);
        }
    }

    Notification mNotification;
    /**
     * Starts at 1 and goes up by one on each startDownload.
     */
    private int mNextNotifyId = 1;

    /**
     * Does nothing if no task has been bound. Otherwise taskId must be one that was passed to
     * bindData.
     */
    public void startDownload(String taskId) throws Exception {
        if (mTaskLsit.size() == 0) {
            return;
        }
        DownloadTask task = mTaskLsit.get(taskId);
        currentDownloadingList.add(task);
        // Each started task takes the next notification id, so tasks running together never share
        // one. Every later update of a task reuses its id and replaces that same notification.
        int notifyId = mNextNotifyId++;
        NotificationCompat.Builder builder = mNotificationLsit.get(taskId);
        // mNotification is one shared field, overwritten by every running task's callbacks; each
        // callback builds and posts its own copy straight away.
        mNotification = builder.build();
        String url = task.getTaskUrl();
        String savePath = task.getSavePath();
        String saveName = task.getSaveName();
        DownloadProgressCallBack downloadProgressCallBack = task.getDownloadProgressCallBack();
        // Creates the save folder, including any missing parents, before the download writes into
        // it.
        if (!new File(savePath).exists()) {
            new File(savePath).mkdirs();
        }
        mNotificationManager.notify(notifyId, mNotification);
        // The empty emission only hops threads: subscribeOn affects the emission, and observeOn
        // runs the lambda, and so the EasyHttp call, on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            EasyHttp.downLoad(url).saveName(saveName).savePath(savePath)
                    .execute(new DownloadProgressCallBack<String>() {
                        @Override
                        public void onStart() {
                            downloadProgressCallBack.onStart();
                        }

                        @Override
                        public void onError(ApiException e) {
                            currentDownloadingList.remove(task);
                            builder.setContentText("下载失败");
                            mNotification = builder.build();
                            mNotificationManager.notify(notifyId, mNotification);
                            downloadProgressCallBack.onError(e);
                        }

                        @Override
                        public void update(long bytesRead, long contentLength, boolean done) {
                            // The multiply happens in long before the divide. For example, 512 of
                            // 2048 bytes gives 51200 / 2048 = 25. An unknown or zero length
                            // (contentLength 0 or -1) gives 0 instead of dividing by zero.
                            int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                            // Switches the bar from indeterminate to a determinate value out of
                            // 100.
                            builder.setProgress(100, progress, false);

                            task.setProgress(progress);
                            mNotification = builder.build();
                            mNotificationManager.notify(notifyId, mNotification);
                            downloadProgressCallBack.update(bytesRead, contentLength, done);
                        }

                        @Override
                        @SuppressLint("CheckResult")
                        public void onComplete(String path) {
                            // The task's own callback is told first; then the notification shows
                            // the completion text and the task leaves the running list.
                            downloadProgressCallBack.onComplete(path);
                            builder.setContentText("下载完成");
                            mNotification = builder.build();
                            mNotificationManager.notify(notifyId, mNotification);
                            currentDownloadingList.remove(task);

                        }
                    });
        });
    }

    /**
     * Returns a new list of the bound tasks in HashMap order, which need not match the order they
     * were bound.
     */
    public List<DownloadTask> getmTaskLsit() {
        List<DownloadTask> list = new ArrayList<>();
        for (String key : mTaskLsit.keySet()) {
            list.add(mTaskLsit.get(key));
        }
        return list;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Reads the app's label from the package manager; bindData uses it as every notification's
     * title.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
