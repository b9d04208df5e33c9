package com.ixderio.common.common.form;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixderio.common.common.widget.BaseFormWidget;

import java.util.ArrayList;
import java.util.List;

/** The widgets of the form pages a host screen shows, found by their element code. */
public final class FormWidgets {

    private FormWidgets() {
    }

    /** The form pages (FormFragment) of the screen, in order. */
    public static List<FormFragment> pages(AppCompatActivity activity) {
        List<FormFragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FormFragment) {
                pages.add((FormFragment) fragment);
            }
        }
        return pages;
    }

    /** The widget with the code on the form screen or any form page of the screen, or null. */
    public static BaseFormWidget widget(AppCompatActivity activity, String code) {
        if (activity instanceof FormActivity && ((FormActivity) activity).mFormPresenter != null) {
            return ((FormActivity) activity).mFormPresenter.getWidget(code);
        }
        for (FormFragment page : pages(activity)) {
            if (page.mFormPresenter != null && page.mFormPresenter.getWidget(code) != null) {
                return page.mFormPresenter.getWidget(code);
            }
        }
        return null;
    }

    /** The widget with the code on the given form page. */
    public static BaseFormWidget widget(FormFragment page, String code) {
        return page.mFormPresenter.getWidget(code);
    }

    /** True when every form page has loaded its widgets. */
    public static boolean loaded(AppCompatActivity activity) {
        List<FormFragment> pages = pages(activity);
        for (FormFragment page : pages) {
            if (page.mFormView == null || page.mFormView.getWidgetMap() == null
                    || page.mFormView.getWidgetMap().isEmpty()) {
                return false;
            }
        }
        return !pages.isEmpty();
    }
}
