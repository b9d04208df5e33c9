/*
 * Keeps the running Application and a main-thread Handler in static fields, both set in onCreate,
 * so code outside any component can reach them.
 */
package com.ixderio.common.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用基类：保存全局的Application与主线程Handler
 */
public class BaseApplication extends Application {

    public static Application application;

    /**
     * 主线程Handler，供后台线程切回主线程
     */
    public static Handler mMainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getHouseApplicationContext() {
        return application;
    }
}
