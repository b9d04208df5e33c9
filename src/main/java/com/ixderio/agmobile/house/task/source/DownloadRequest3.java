package com.ixderio.agmobile.house.task.source;

import java.util.concurrent.Executor;

/**
 * Download request run on a caller-supplied Executor, the url given on each call: the same
 * request as the danger task's DownloadRequest3.
 */
public class DownloadRequest3 extends com.ixderio.agmobile.house.dangerofflinetask.source.DownloadRequest3 {

    public DownloadRequest3(String url, Executor executor) {
        super(url, executor);
    }
}
