/*
 * Collects the message and cancelable settings, then builds a new spinner ProgressDialog on each
 * makeDialog call without showing it.
 */
package com.ixderio.agmobile.common.lib.ui.progressdialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 生成带文字的转圈进度框
 */
public class DefaultProgressDialogMaker {

    private String content;
    private boolean cancelable;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public Dialog makeDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(content);
        dialog.setCancelable(cancelable);
        // Touching outside never dismisses the dialog, even when cancelling with the back key is
        // allowed.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
