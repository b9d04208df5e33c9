/*
 * Form screen that builds its view and presenter from the shared widget factory and the app's
 * repositories. It skips saving while the form fails validation, unless mIsCheckForm is cleared.
 */
package com.ixderio.common.common.form;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;

/**
 * 应用表单界面的基类：表单由 AgFormConfig 按表单编码构建，控件由应用的控件工厂生成
 */
public class AgFormActivity extends FormActivity {

    /**
     * 保存前是否先校验表单
     */
    protected boolean mIsCheckForm = true;

    @Override
    protected void initContract(ViewGroup formContainer, ScrollView scrollView) {
        // Using the shared factory from AgInjection keeps request codes from colliding with
        // widgets on other screens.
        mFormView = new FormView(formContainer, scrollView, AgInjection.provideWidgetFactory());
        mFormPresenter = new FormPresenter(this, mFormView, AgInjection.provideFormRepository(this),
                BpmInjection.provideRecordRepository(this), AgInjection.provideDictRepository(this));
    }

    @Override
    protected void save() {
        // A failed check returns before super.save, so nothing is saved and the presenter has
        // already marked the failures.
        if (mIsCheckForm && !mFormPresenter.validate()) {
            return;
        }
        super.save();
    }
}
