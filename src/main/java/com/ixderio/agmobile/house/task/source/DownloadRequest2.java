package com.ixderio.agmobile.house.task.source;

/**
 * Download request of the task screens: the same request as the danger task's DownloadRequest2
 * (keeps its own save path and name).
 */
public class DownloadRequest2 extends com.ixderio.agmobile.house.dangerofflinetask.source.DownloadRequest2 {

    public DownloadRequest2(String url) {
        super(url);
    }
}
