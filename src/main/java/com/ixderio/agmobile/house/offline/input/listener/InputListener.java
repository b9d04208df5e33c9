package com.ixderio.agmobile.house.offline.input.listener;

import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.zhouyou.http.callback.DownloadProgressCallBack;

/**
 * Callbacks from the import list rows to the screen hosting them.
 */
public interface InputListener {

    /**
     * Imports the task's forms; the callback's onComplete receives the path of the task's shape
     * package.
     */
    void onTaskDownload(InputListBean data, DownloadProgressCallBack<String> callBack);

    /**
     * Called when the shapes of the task are loaded too: the import of the task is complete.
     */
    void onAllDataReady(String taskId);
}
