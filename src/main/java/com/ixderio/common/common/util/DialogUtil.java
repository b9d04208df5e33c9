/*
 * Builds and shows dialogs in a single call. The MessageBox and MessageBoxCannotCancel variants
 * set a title and body only when the text is non-empty and show the AlertDialog at once; the
 * simplest MessageBox always adds a sure button, while the others add a positive or negative
 * button only for a non-null listener. Button labels come from the sure and cancel string
 * resources, looked up by name through ResourceUtil, except in the variant that takes its own
 * labels. The CannotCancel variants stop back press and outside touch from closing the dialog, and
 * showProgressDialog returns its dialog so the caller can close it later.
 */
package com.ixderio.common.common.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.resource.ResourceUtil;
import com.ixderio.common.R;

/**
 * 普通Dialog框的使用
 */
public class DialogUtil {
    /**
     * The private constructor leaves the class with static methods only.
     */
    private DialogUtil() {
    }

    /**
     * The sure button's listener does nothing, so pressing it just closes the dialog through
     * AlertDialog's own dismissal; back press or an outside touch also closes it.
     */
    public static void MessageBox(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * A non-empty message is shown through the dialog_red_content layout's tv_content TextView set
     * as the dialog view, not through setMessage.
     */
    public static void MessageBox(Context context, String title, String message, int defaults,
                                  DialogInterface.OnClickListener listener,
                                  DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            View view = View.inflate(context, R.layout.dialog_red_content, null);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(message);
            builder.setView(view);
        }

        // Without a listener the button is left out, so passing null for both leaves back press or
        // an outside touch as the only ways to close the dialog.
        if (listener != null)
            builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), listener);
        if (listener2 != null)
            builder.setNegativeButton(ResourceUtil.getStringId(context, "cancel"), listener2);
        builder.show();
    }

    public static void MessageBoxCannotCancel(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // A null listener leaves the dialog with no button; with cancelling turned off below, the
        // user then has no control that closes it.
        if (listener != null)
            builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), listener);
        // For AlertDialog this stops both back press and touches outside the dialog from closing
        // it.
        builder.setCancelable(false);
        builder.show();
    }

    public static void MessageBoxCannotCancel(Context context, String title, String message,
                                              DialogInterface.OnClickListener listener,
                                              DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Same button rules as the plain two-listener form; only the cancelling differs.
        if (listener != null)
            builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), listener);
        if (listener2 != null)
            builder.setNegativeButton(ResourceUtil.getStringId(context, "cancel"), listener2);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Text-only counterpart of the layout-based variant above: the message goes through
     * setMessage, with the same sure and cancel buttons.
     */
    public static void MessageBox(Context context, String title, String message,
                                  DialogInterface.OnClickListener listener,
                                  DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (listener != null)
            builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), listener);
        if (listener2 != null)
            builder.setNegativeButton(ResourceUtil.getStringId(context, "cancel"), listener2);
        builder.show();
    }

    /**
     * Labels come straight from operation1 and operation2 instead of string resources; a label is
     * dropped when its listener is null.
     */
    public static void MessageBox(Context context, String title, String message,
                                  String operation1, DialogInterface.OnClickListener listener,
                                  String operation2, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (listener != null)
            builder.setPositiveButton(operation1, listener);
        if (listener2 != null)
            builder.setNegativeButton(operation2, listener2);
        builder.show();
    }

    // 显示自定义界面的Dialog框
    public static void MessageBox(Context context, String title, View view,
                                  DialogInterface.OnClickListener listener,
                                  DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null view leaves only the title and buttons, since this form never sets a text
        // message.
        if (view != null) {
            builder.setView(view);
        }
        if (listener != null)
            builder.setPositiveButton(ResourceUtil.getStringId(context, "sure"), listener);
        if (listener2 != null)
            builder.setNegativeButton(ResourceUtil.getStringId(context, "cancel"), listener2);

        builder.show();
    }

    /**
     * Shows the dialog before returning it, so the caller holds it only to dismiss it when the
     * work ends.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(true);
        // Back press cancels the progress dialog, but a touch outside it does not.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
