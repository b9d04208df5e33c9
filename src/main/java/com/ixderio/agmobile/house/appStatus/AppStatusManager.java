/*
 * Process-wide holder of one status value that starts as STATUS_FORCE_KILLED and stays so until
 * setAppStatus(STATUS_NORMAL) is called in this process. judgeAppStatus compares the value with
 * STATUS_NORMAL and, on any other value, restarts the app's launch activity in a cleared task.
 */
package com.ixderio.agmobile.house.appStatus;

import android.app.Activity;
import android.content.Intent;

/**
 * 记录应用的启动状态：进程被系统回收后重建的界面没有经过启动页，此时回到应用的启动页重新初始化
 */
public class AppStatusManager {

    /**
     * 进程被回收后重建，未经过启动页
     */
    public static final int STATUS_FORCE_KILLED = -1;
    /**
     * 经过启动页正常启动
     */
    public static final int STATUS_NORMAL = 1;

    private static AppStatusManager instance;

    /**
     * Starts as killed, so the status becomes normal only after an explicit set in this process.
     */
    private int appStatus = STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }

    /**
     * 界面恢复时调用：应用未经过启动页时，清空任务栈回到启动页
     */
    public void judgeAppStatus(Activity activity) {
        if (appStatus != STATUS_NORMAL) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // NEW_TASK together with CLEAR_TASK removes every activity of the task, and finish
            // then closes the calling activity as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
