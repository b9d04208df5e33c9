/*
 * Shows or hides the soft keyboard for a given view through the system input method service, and
 * does nothing when the view or the service is null.
 */
package com.ixderio.agmobile.common.lib.other;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class SoftInputUtil {

    public static void toggle(View view, boolean show) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus comes first because showSoftInput acts on the view that holds input focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding needs only the window token of the view, not focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
