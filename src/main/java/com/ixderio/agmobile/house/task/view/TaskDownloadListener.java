/*
 * Callbacks a task list view raises for task downloads, for generating a task's offline package,
 * and when all of a task's data is ready, with the result string.
 */
package com.ixderio.agmobile.house.task.view;

import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.ixderio.agmobile.house.task.model.MyTaskBean;
import com.zhouyou.http.callback.DownloadProgressCallBack;

public interface TaskDownloadListener {

    /**
     * 任务下载回调
     */
    void onTaskDownload(DownloadTask downloadTask);

    void onTaskDownload(MyTaskBean myTaskBean, DownloadProgressCallBack<String> callBack);

    void onOfflinePackageGenerate(MyTaskBean myTaskBean);

    void onAllDataReady(String result);
}
