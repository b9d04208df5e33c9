/*
 * Static providers for the form layer. Each call builds a new form repository, dictionary
 * repository or address resolver, while one widget factory is created lazily and then reused.
 */
package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.source.IFormRepository;
import com.ixderio.agmobile.common.lib.location.IRequestAddress;
import com.ixderio.agmobile.house.utils.TDTRequestAddress;
import com.ixderio.common.dict.AgDictRepository;

/**
 * 应用的表单与字典仓库、控件工厂与地址解析的提供者
 */
public class AgInjection {

    private static AwWidgetFactory sWidgetFactory;

    public static IFormRepository provideFormRepository(Context context) {
        // A new repository, and with it a new AgFormConfig, on every call.
        return new AgFormRepository(context);
    }

    /**
     * The context argument is not used.
     */
    public static AgDictRepository provideDictRepository(Context context) {
        return new AgDictRepository();
    }

    public static IRequestAddress provideRequestAddress() {
        return new TDTRequestAddress();
    }

    /**
     * 全应用共用一个控件工厂，使各控件的请求码不重复
     */
    public static AwWidgetFactory provideWidgetFactory() {
        // The first call creates the factory. Later calls return that same instance, so its
        // request-code sequence continues across forms.
        if (sWidgetFactory == null) {
            sWidgetFactory = new AwWidgetFactory();
        }
        return sWidgetFactory;
    }
}
