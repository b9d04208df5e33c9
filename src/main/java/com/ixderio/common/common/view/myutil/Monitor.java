/*
 * Shares a cached thread pool for background work and a main-looper Handler for posting results
 * back to the UI thread.
 */
package com.ixderio.common.common.view.myutil;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Monitor {
    public static ExecutorService executorService;
    static {
        executorService = Executors.newCachedThreadPool();
    }

    public static Handler handler = new Handler(Looper.getMainLooper());
}
