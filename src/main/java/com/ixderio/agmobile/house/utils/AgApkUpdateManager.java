/*
 * Checks the server for a newer APK and records the outcome in the shared static UPDATE_STATE.
 * checkVersionUpdate first clears task data when the database file exists and the SQLite class
 * lookup succeeds. It then points both update helpers at the download server, sets CHECKING and
 * calls checkUpdate, whose callback sets SUCCESS or FAILED. A newer version is handed to
 * ApkUpdateManager only when no user has unsubmitted offline tasks; otherwise a message box lists
 * those users.
 */
package com.ixderio.agmobile.house.utils;

import android.content.Context;
import android.util.Log;

import com.ixderio.agmobile.busi.common.update.ApkUpdateManager;
import com.ixderio.agmobile.busi.common.update.model.UpdateAppInfo;
import com.ixderio.agmobile.busi.common.update.utils.CheckUpdateUtils;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.mine.SettingsActivity;
import com.ixderio.common.offline.model.SubmitBean;
import com.zhouyou.http.EasyHttp;

import java.io.File;
import java.util.List;

public class AgApkUpdateManager {

    public static final int STATE_CHECKING = 1701;
    public static final int STATE_SUCCESS = 1702;
    public static final int STATE_FAILED = 1703;

    /**
     * Holds 0 until the first checkVersionUpdate call, which sets FAILED, then CHECKING before the
     * request, then SUCCESS or FAILED from the callback.
     */
    public static int UPDATE_STATE;

    /**
     * Sends the fixed value 125 to the configured update path and compares it with the server's
     * versionCode. A server value of 126 calls haveNewVersion, while 125 or lower calls
     * noNewVersion. A request error calls cannotCheckNewVersion, as does an exception while
     * starting the check, which also shows a toast.
     */
    public static void checkUpdate(final UpdateCallBack callBack) {
        // If EasyHttp has no context yet, getContext throws and the library is initialised with
        // the application, so the request below can run.
        try {
            EasyHttp.getContext();
        } catch (Exception e) {
            EasyHttp.init(HouseApplication.application);
        }
        try {
            NewCheckUpdateUtils.checkUpdate("apk", String.valueOf(125), new NewCheckUpdateUtils.CheckCallBack() {
                @Override
                public void onSuccess(UpdateAppInfo info) {
                    if (125 < Integer.parseInt(info.data.getVersionCode())) {
                        callBack.haveNewVersion();
                    } else {
                        callBack.noNewVersion();
                    }
                }

                @Override
                public void onError() {
                    Log.e("lzl", "不行！");
                    callBack.cannotCheckNewVersion();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(EasyHttp.getContext(), "版本更新检查失败，请手动扫码下载最新版本!");
            callBack.cannotCheckNewVersion();
        }
    }

    /**
     * The server URLs are set here before checkUpdate runs, because NewCheckUpdateUtils reads
     * them. apkUpdateManager is used only when a newer version is found and nothing is left
     * unsubmitted.
     */
    public static void checkVersionUpdate(Context context, ApkUpdateManager apkUpdateManager) {
        UPDATE_STATE = STATE_FAILED;

        String dbName = "db.sqlite";
        // 清除数据库判断要写在更新弹窗之前
        if (new File(TaskConstant.DB_PATH + "/" + dbName).exists() && AgApkUpdateManager.isSQLiteEncrypt()) {
            SettingsActivity.clearTaskData(); // 清除数据
        }

        //apk更新地址请设置在此
        String downloadUrl = HouseUrlManager.DOWNLOAD_URL1;
        // The version query goes to DOWNLOAD_URL1 followed by GET_DOWNLOAD_APK_VERSION, and both
        // helper classes get the same server and path.
        String updatePath = HouseUrlManager.DOWNLOAD_URL1 + HouseUrlManager.GET_DOWNLOAD_APK_VERSION;
        NewCheckUpdateUtils.setServerUrl(downloadUrl);
        NewCheckUpdateUtils.setUpdatePath(updatePath);
        CheckUpdateUtils.setServerUrl(downloadUrl);
        CheckUpdateUtils.setUpdatePath(updatePath);
        Log.i("ojc update url", HouseUrlManager.DOWNLOAD_URL1 + HouseUrlManager.GET_DOWNLOAD_APK_VERSION);

        UPDATE_STATE = STATE_CHECKING;

        checkUpdate(new UpdateCallBack() {
            @Override
            public void haveNewVersion() {
                UPDATE_STATE = STATE_SUCCESS;
                AttributesLocalDataSource dataSource = new AttributesLocalDataSource();
                List<SubmitBean> submitBeens = dataSource.getUnSubmitDistinctUserLoginName();
                if (submitBeens != null && !submitBeens.isEmpty()) {
                    // The login names are joined with commas, so users a and b give "a,b".
                    StringBuilder userName = new StringBuilder();
                    for (int i = 0; i < submitBeens.size(); i++) {
                        userName.append(submitBeens.get(i).getUserLoginName());
                        if (i < submitBeens.size() - 1) {
                            userName.append(",");
                        }
                    }
                    // Both buttons only dismiss the box. The return skips
                    // apkUpdateManager.checkUpdate, so no update starts while offline tasks are
                    // unsubmitted.
                    DialogUtil.MessageBox(context, "提示", "检测到新版本，但用户" + userName.toString() + "有未提交离线任务，请前往提交后升级到新版本", (dialog, which) -> dialog.dismiss(), (dialog, which) -> dialog.dismiss());
                    return;
                }

                apkUpdateManager.checkUpdate(true);
            }

            @Override
            public void noNewVersion() {
                UPDATE_STATE = STATE_SUCCESS;
            }

            @Override
            public void cannotCheckNewVersion() {
                UPDATE_STATE = STATE_FAILED;
                ToastUtil.shortToast(EasyHttp.getContext(), "版本更新检查失败，请手动扫码下载最新版本!");
            }
        });
    }

    /**
     * 判断是否是加密数据库
     *
     * @return
     */
    private static boolean isSQLiteEncrypt() {
        boolean is = false;
        try {
            // Returns true exactly when this class can be loaded. Any Throwable from the lookup,
            // including a missing class, leaves the result false.
            Class sqLiteDatabase = Class.forName("org.sqlite.database.sqlite.SQLiteDatabase");
            if (sqLiteDatabase != null) {
                is = true;
            }
        } catch (Throwable t) {
        }
        return is;
    }

    /**
     * Reports what checkUpdate found: a newer server version, no newer version, or a check that
     * could not be made.
     */
    public interface UpdateCallBack {

        void haveNewVersion();

        void noNewVersion();

        void cannotCheckNewVersion();

    }

}
