/*
 * Keeps a static stack of ProgressDialogs, so several loading dialogs can be open at once.
 * showProgressDialog pushes each dialog it shows. dismissProgressDialog first drops the entries
 * already closed by the user or the system, then dismisses the newest one. dismissAll closes every
 * entry and forgets it. Every caller shares the same list.
 */
package com.ixderio.common.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的加载框：同一时间可以有多个，dismissProgressDialog关闭最后打开的一个，dismissAll全部关闭
 */
public class ProgressDialogUtil {

    private static final String DEFAULT_MESSAGE = "正在加载...";

    /**
     * Kept in the order opened, with the newest last. An entry may already be closed, for example
     * cancelled with the back key, until removeClosed prunes it.
     */
    private static final List<ProgressDialog> sDialogs = new ArrayList<>();

    private ProgressDialogUtil() {
    }

    public static void showProgressDialog(Context context, boolean cancelable) {
        showProgressDialog(context, DEFAULT_MESSAGE, cancelable);
    }

    /**
     * A dialog needs an Activity window: for any other context (e.g. the application) nothing is
     * shown.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        // A finishing Activity is skipped too, so nothing is shown and nothing is pushed.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Taps outside never close it; only the back key can, and only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Pushed after show, so the newest dialog is always last in the list.
        sDialogs.add(dialog);
    }

    /**
     * True while any of the opened dialogs is on screen.
     */
    public static boolean isShowing() {
        removeClosed();
        return !sDialogs.isEmpty();
    }

    /**
     * Closes the last opened dialog.
     */
    public static void dismissProgressDialog() {
        removeClosed();
        if (!sDialogs.isEmpty()) {
            // After pruning, the last entry is the newest dialog still on screen. For example,
            // with A and B open and B cancelled by the back key, this closes A.
            dismiss(sDialogs.remove(sDialogs.size() - 1));
        }
    }

    public static void dismissAll() {
        for (ProgressDialog dialog : sDialogs) {
            dismiss(dialog);
        }
        sDialogs.clear();
    }

    private static void removeClosed() {
        // Walks from the end, so removing index i does not shift the indices still to be visited.
        for (int i = sDialogs.size() - 1; i >= 0; i--) {
            if (!sDialogs.get(i).isShowing()) {
                sDialogs.remove(i);
            }
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        // Already-closed dialogs are left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
