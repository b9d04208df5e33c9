/*
 * Checks for a newer app build and, if one exists, shows a dialog whose confirm button opens the
 * download URL in another app. checkUpdate fetches the version info through CheckUpdateUtils and
 * compares its version code with the installed one. The listener marks the end of the check: it
 * fires when no newer version exists, when the fetch fails, on "later", or after returning from
 * the download screen through onActivityResult, which the hosting activity must forward. A
 * finishing activity gets no callback at all.
 */
package com.ixderio.agmobile.busi.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixderio.agmobile.busi.common.update.model.UpdateAppInfo;
import com.ixderio.agmobile.busi.common.update.utils.CheckUpdateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 应用更新：读取版本信息，有新版本时提示，并打开新版本的下载地址
 */
public class ApkUpdateManager {

    /**
     * Request code for the download intent; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_UPDATE = 1801;

    private final Context mContext;
    private final IUpdateStateListener mListener;
    private Disposable mDisposable;

    public ApkUpdateManager(Context context, String appId, IUpdateStateListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @param force true时只能更新，不能“以后再说”
     */
    public void checkUpdate(boolean force) {
        // The result is observed on the main thread so the dialog can be shown from the
        // subscriber.
        mDisposable = CheckUpdateUtils.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A finishing or destroyed activity gets neither the dialog nor the callback.
                    if (mContext instanceof Activity && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                        return;
                    }
                    // The server version code is a string parsed as an int; for example, server 12
                    // against installed 11 shows the dialog, and 11 against 11 does not. A
                    // non-numeric value throws inside onNext, and RxJava routes that to the error
                    // consumer, so the listener still fires.
                    if (Integer.parseInt(info.data.getVersionCode()) > getVersionCode()) {
                        showUpdateDialog(info, force);
                    } else {
                        mListener.onUpdateStateCallBack();
                    }
                }, throwable -> mListener.onUpdateStateCallBack());
    }

    private void showUpdateDialog(UpdateAppInfo info, boolean force) {
        // Falls back to a generic message when upgradeinfo is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(info.data.upgradeinfo == null ? "请更新到最新版本" : info.data.upgradeinfo)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) -> download(info.data.updateurl));
        // In forced mode there is no negative button and the dialog cannot be cancelled, so the
        // download is the only way forward.
        if (!force) {
            builder.setNegativeButton("以后再说", (dialog, which) -> mListener.onUpdateStateCallBack());
        }
        builder.show();
    }

    private void download(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // From an activity, the return comes back through onActivityResult. Any other context
        // needs FLAG_ACTIVITY_NEW_TASK and gets no result back.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_UPDATE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns version 0 if the package cannot be found, so any positive server version
            // counts as newer.
            return 0;
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. The result code is ignored, so
     * leaving the download screen in any way ends the check.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UPDATE) {
            mListener.onUpdateStateCallBack();
        }
    }

    public interface IUpdateStateListener {
        void onUpdateStateCallBack();
    }
}
