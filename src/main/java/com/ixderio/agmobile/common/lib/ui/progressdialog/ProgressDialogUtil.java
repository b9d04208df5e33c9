/*
 * Keeps a static stack of shown progress dialogs so that nested show calls can be undone in
 * reverse order. Dialogs are attached only to a live activity found by unwrapping the context.
 * Each dialog removes itself from the stack when dismissed. Entries whose activity is already
 * destroyed are dropped before every show or dismiss. dismissProgressDialog closes the newest
 * entry, and dismissAll closes them all.
 */
package com.ixderio.agmobile.common.lib.ui.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 全局进度框：show 可叠加，dismissProgressDialog 关最近一个，dismissAll 全部关闭
 */
public class ProgressDialogUtil {

    private static final String DEFAULT_CONTENT = "请稍候...";

    /**
     * Static, so it holds each dialog, and through it its activity, until the dialog is dismissed
     * or pruned.
     */
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    public static void showProgressDialog(Context context, boolean cancelable) {
        showProgressDialog(context, DEFAULT_CONTENT, cancelable);
    }

    /**
     * 进度框只能依附于界面，context 找不到 Activity（或界面已结束）时不显示
     */
    public static void showProgressDialog(Context context, String content, boolean cancelable) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DefaultProgressDialogMaker maker = new DefaultProgressDialogMaker();
        maker.setContent(content);
        maker.setCancelable(cancelable);
        Dialog dialog = maker.makeDialog(activity);
        // Covers dismissal by the back key or from elsewhere; in the dismiss paths the entry is
        // already gone, so this removal finds nothing.
        dialog.setOnDismissListener(d -> DIALOGS.remove(d));
        removeDestroyed();
        DIALOGS.add(dialog);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        removeDestroyed();
        if (!DIALOGS.isEmpty()) {
            // The newest entry is removed before dismiss, so the listener's own removal does
            // nothing.
            dismiss(DIALOGS.remove(DIALOGS.size() - 1));
        }
    }

    public static void dismissAll() {
        removeDestroyed();
        // Iterates a copy because each dismiss fires the listener that edits DIALOGS.
        List<Dialog> dialogs = new ArrayList<>(DIALOGS);
        DIALOGS.clear();
        for (Dialog dialog : dialogs) {
            dismiss(dialog);
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void removeDestroyed() {
        Iterator<Dialog> it = DIALOGS.iterator();
        while (it.hasNext()) {
            Activity owner = findActivity(it.next().getContext());
            if (owner != null && owner.isDestroyed()) {
                it.remove();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts; a context that is not a wrapper, or an application
        // context chain without an activity, ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
