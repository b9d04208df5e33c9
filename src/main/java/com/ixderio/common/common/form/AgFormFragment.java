/*
 * Fragment version of the same setup: a form view over the shared widget factory and a presenter
 * over form, record and dictionary repositories, all given the fragment's context.
 */
package com.ixderio.common.common.form;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;

/**
 * 应用表单页的基类：表单由 AgFormConfig 按表单编码构建，控件由应用的控件工厂生成
 */
public class AgFormFragment extends FormFragment {

    @Override
    protected void initContract(ViewGroup formContainer, ScrollView scrollView) {
        mFormView = new FormView(formContainer, scrollView, AgInjection.provideWidgetFactory());
        // getContext returns null while the fragment is detached, and that null would reach every
        // repository here.
        mFormPresenter = new FormPresenter(getContext(), mFormView, AgInjection.provideFormRepository(getContext()),
                BpmInjection.provideRecordRepository(getContext()), AgInjection.provideDictRepository(getContext()));
    }
}
