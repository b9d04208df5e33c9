/*
 * Callbacks for starting task downloads, generating offline packages and reporting readiness.
 * MyBaseMapFragment1 implements them, acts only on the DownloadTask overload, and passes itself to
 * DangerTaskListAdapter.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import com.ixderio.agmobile.house.dangerofflinetask.model.DangerTaskBean;
import com.ixderio.agmobile.house.task.model.DownloadTask;
import com.zhouyou.http.callback.DownloadProgressCallBack;

public interface TaskDownloadListener {

    /**
     * 任务下载回调
     */
    void onTaskDownload(DownloadTask downloadTask);

    void onTaskDownload(DangerTaskBean dangerTaskBean, DownloadProgressCallBack<String> callBack);

    void onOfflinePackageGenerate(DangerTaskBean dangerTaskBean);

    void onAllDataReady(String result);

}
