/*
 * Keeps one process-wide holder for a list of DownloadTask objects and a downloading flag, so
 * every caller of getInstance sees the same list and flag. The list starts empty and can be
 * replaced as a whole. The flag changes only when a caller sets it.
 */
package com.ixderio.agmobile.house.task.util;

import android.content.Context;

import com.ixderio.agmobile.house.task.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class BaseMapDownloadManager {
   // 单例，保存下载任务列表及下载状态

    private List<DownloadTask> downloadTasks;
    private static BaseMapDownloadManager mBaseMapDownloadManager;
    private boolean isDownloading;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    private BaseMapDownloadManager(Context context) {
        downloadTasks = new ArrayList<>();
    }

    /**
     * The context is used only on first creation, and the constructor ignores it. Later calls
     * return the existing instance.
     */
    public static BaseMapDownloadManager getInstance(Context context) {
        if (mBaseMapDownloadManager == null) {
            mBaseMapDownloadManager = new BaseMapDownloadManager(context);
        }
        return mBaseMapDownloadManager;
    }

    public List<DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public void setDownloadTasks(List<DownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }


}
