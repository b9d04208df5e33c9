/*
 * Runs at process start. After the base class it applies an optional server address from a system
 * property, then sets up toasts, the skin manager and HTTP with a network interceptor. Last, it
 * starts a new thread that initialises Realm. isRealmInited becomes true only after that thread
 * has set both Realm configurations.
 */
package com.ixderio.agmobile.house;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.common.login.AgNetworkInterceptor;
import com.zhouyou.http.EasyHttp;

import io.realm.Realm;

/**
 * 应用入口：初始化数据库、网络请求与提示框架
 */
public class HouseApplication extends BaseApplication {

    /**
     * Realm初始化完成的标记，启动页等待它后再整理数据库
     */
    public static volatile boolean isRealmInited = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 服务器地址的设置：指定时所有服务都指向这一个地址
        String serverAddress = System.getProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING);
        if (serverAddress != null && !serverAddress.isEmpty()) {
            ServerIpAddressManger.useServer(serverAddress);
        }
        ToastUtils.init(this);
        // Every view inflates through SkinManager, and LaunchActivity loads the skin only on the
        // first launch, so the manager is set up on each start.
        SkinManager.init(this);
        EasyHttp.init(this);
        EasyHttp.getInstance().addInterceptor(new AgNetworkInterceptor());
        // Realm set-up runs off the main thread, so onCreate can return before it finishes, and
        // code that needs the database must check isRealmInited first.
        new Thread() {
            @Override
            public void run() {
                Realm.init(HouseApplication.this);
                Realm.setDefaultConfiguration(RealmUpload.getRealmConfig());
                RealmSingleton.getInstance().init(RealmUpload.getRealmConfig());
                // Set last, so a true value means both configurations are in place; volatile makes
                // the new value visible to other threads.
                isRealmInited = true;
            }
        }.start();
    }

    public static Context getHouseApplicationContext() {
        return application;
    }
}
