/*
 * Widgets that launch other screens: the host assigns a request code and forwards results and
 * destroy; resume and pause default to no-ops.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Intent;

/**
 * 需要打开其它界面并接收结果的控件；请求码由控件工厂分配
 */
public interface IIntentView {

    void setRequestCode(int requestCode);

    int getRequestCode();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    default void onResume() {
    }

    default void onPause() {
    }
}
