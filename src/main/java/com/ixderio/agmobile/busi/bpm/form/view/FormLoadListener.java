/*
 * Callback pair reporting either that a form finished loading or the error that stopped it.
 */
package com.ixderio.agmobile.busi.bpm.form.view;

/**
 * 表单加载结果的监听
 */
public interface FormLoadListener {

    void onLoadFinish();

    void onLoadError(Throwable throwable);
}
