/*
 * Downloads files for a set of registered tasks and shows each one's progress in a status-bar
 * notification. bindData must run first: it builds one notification builder per task and stores
 * both under the task id. startDownload then looks up that pair, posts the notification under a
 * new id, makes sure the save directory exists and hands the transfer to EasyHttp, whose callbacks
 * update the notification, the task's progress and the task's own callback. A task stays in
 * currentDownloadingList from its start until its error or completion.
 */
package com.ixderio.agmobile.house.dangerofflinetask.util;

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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载帮助类
 */
public class TaskDownloadManager {

    private static TaskDownloadManager mTaskDownloadManager;
    /**任务列表*/
    private Map<String, DownloadTask> mTaskLsit = new HashMap<>();
    /**当前正在下载的任务列表*/
    List<DownloadTask> currentDownloadingList = new ArrayList<>();
    /**
     * One id serves both the channel made in the constructor and every builder, so the channel
     * must exist before any notification is posted on Android O and later.
     */
    private final static String CHANNEL_ID = "BaseMapDownload";
    NotificationManager mNotificationManager;
    Notification mNotification;
    private Context mContext;
    private Map<String, NotificationCompat.Builder> mNotificationLsit = new HashMap<>();
    private boolean isDownloading;
    private int mNotificationIdSeed;

    private TaskDownloadManager() {
        this.mContext = HouseApplication.getHouseApplicationContext();
        this.mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "底图下载", NotificationManager.IMPORTANCE_LOW);
            this.mNotificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Created on the first call; the constructor reads the application context and registers the
     * channel once.
     */
    public static TaskDownloadManager getInstance() {
        if (mTaskDownloadManager == null)
            mTaskDownloadManager = new TaskDownloadManager();
        return mTaskDownloadManager;
    }

    public void setDownloading(boolean isDownloading){
        this.isDownloading = isDownloading;
    }

    public void bindData(List<DownloadTask> mTaskLsit) {
        for (DownloadTask taskInfoBean : mTaskLsit) {
            // The text drops the extension from the save name, for example "area.zip" shows as
            // "area"; the name must contain a dot, or lastIndexOf returns -1 and substring throws.
            // The bar starts indeterminate until the first update.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(getApplicationName())
                    .setWhen(System.currentTimeMillis())
                    .setContentText("正在下载" + taskInfoBean.getSaveName().substring(0, taskInfoBean.getSaveName().lastIndexOf(".")))
                    .setProgress(100, 0, true)
                    .setAutoCancel(true)
                    //顶部状态栏小图标
                    .setSmallIcon(R.mipmap.ic_house_launcher);
            // A repeated task id replaces the earlier task and builder.
            this.mTaskLsit.put(taskInfoBean.getTaskId(), taskInfoBean);
            this.mNotificationLsit.put(taskInfoBean.getTaskId(), builder);
        }
    }

    public void startDownload(String taskId) throws Exception {
        // This returns early only when nothing is bound at all; the given taskId must also have
        // gone through bindData for the task and builder lookups to find entries.
        if (this.mTaskLsit.size() == 0)
            return ;
        final DownloadTask task = mTaskLsit.get(taskId);
        // Added before any callback fires, and removed again in onError or onComplete.
        currentDownloadingList.add(task);
        // Each start takes the next id from a running counter, so it never matches another
        // download's id. The id stays fixed for all of this task's
        // callbacks.
        final int notificationId = ++mNotificationIdSeed;
        final NotificationCompat.Builder builder = mNotificationLsit.get(taskId);


        // mNotification is one field shared by all downloads, overwritten each time a builder is
        // built; each notify call posts the value it just built.
        mNotification = builder.build();
        String taskUrl = task.getTaskUrl();
        String savePaht = task.getSavePath();
        String saveName = task.getSaveName();

        DownloadProgressCallBack downloadProgressCallBack = task.getDownloadProgressCallBack();
        // mkdirs also creates any missing parent directories, so a nested save path works on first
        // use.
        if (!new File(savePaht).exists())
            new File(savePaht).mkdirs();
        mNotificationManager.notify(notificationId
                , mNotification);
        final TaskDownloadManager manager = this;
                // The empty item is emitted on a new thread and observed on the main thread, so
                // accept starts the EasyHttp download from the main thread.
                Observable.just("")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String out) {
                                EasyHttp.downLoad(taskUrl)
                                        .saveName(saveName)
                                        .savePath(savePaht)
                                        .execute(new DownloadProgressCallBack<String>() {
                                            @Override
                                            public void onStart() {

                                                downloadProgressCallBack.onStart();
                                            }

                                            @Override
                                            public void onError(ApiException e) {
                                                // On failure the task leaves the running list and
                                                // the text changes, while the bar keeps its last
                                                // progress value.
                                                manager.currentDownloadingList.remove(task);
                                                builder.setContentText("下载失败")
                                                        ;
                                                mNotification = builder.build();
                                                mNotificationManager.notify(notificationId
                                                        , mNotification);
                                                downloadProgressCallBack.onError(e);
                                            }

                                            @Override
                                            public void update(long byteRead, long contentLength,
                                                               boolean done) {
                                                // Multiplying before dividing keeps the precision of
                                                // long arithmetic, e.g. 512 of 2048 bytes gives 25.
                                                // A zero or unknown contentLength gives 0.
                                                int p = contentLength > 0 ? (int) (100 * byteRead / contentLength) : 0;
                                                // Passing false replaces the indeterminate bar set
                                                // in bindData with a determinate one at p percent.
                                                builder.setProgress(100, p, false);
                                                task.setProgress(p);
                                                mNotification = builder.build();
                                                mNotificationManager.notify(notificationId
                                                        , mNotification);
                                                downloadProgressCallBack.update(byteRead, contentLength, done);
                                            }

                                            @SuppressLint("CheckResult")
                                            @Override
                                            public void onComplete(String path) {
                                                // Here the task's callback runs before the
                                                // notification update, the reverse of the order in
                                                // onError.
                                                downloadProgressCallBack.onComplete(path);
                                                builder.setContentText("下载完成");
                                                mNotification = builder.build();
                                                mNotificationManager.notify(notificationId
                                                        , mNotification);

                                                manager.currentDownloadingList.remove(task);
                                            }
                                        });
                            }
                        });
    }

    public List<DownloadTask> getmTaskLsit() {
        // Builds a new list from the map values, so the caller can change the list without
        // touching the registry; its order follows HashMap iteration, not the order of binding.
        List<DownloadTask> list = new ArrayList<>();
        Set<String> set = mTaskLsit.keySet();
        for (String key : set)
            list.add(mTaskLsit.get(key));
        return list;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Reads the app's label from the PackageManager for use as the notification title.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
