/*
 * Holds one shared list of download tasks and a downloading flag for the whole process, built on
 * the first getInstance call and returned on every later call. setDownloadTasks swaps in the
 * caller's list, and getDownloadTasks hands that same list back, so edits made through it reach
 * every holder of the instance.
 */
package com.ixderio.agmobile.house.dangerofflinetask.util;

import android.content.Context;

import com.ixderio.agmobile.house.task.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class BaseMapDownloadManager {

    private static BaseMapDownloadManager mBaseMapDownloadManager;
    private List<DownloadTask> downloadTasks;
    private boolean isDownloading;

    private BaseMapDownloadManager(Context ctx) {
        downloadTasks = new ArrayList<>();
    }

    public static BaseMapDownloadManager getInstance(Context ctx) {
        if (mBaseMapDownloadManager == null)
            mBaseMapDownloadManager = new BaseMapDownloadManager(ctx);
        return mBaseMapDownloadManager;
    }

    public List<DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public void setDownloadTasks(List<DownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
