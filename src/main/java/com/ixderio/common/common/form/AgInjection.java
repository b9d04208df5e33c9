package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.source.IFormRepository;
import com.ixderio.common.dict.AgDictRepository;

/**
 * 应用的表单与字典仓库的提供者
 */
public class AgInjection {

    public static IFormRepository provideFormRepository(Context context) {
        return new AgFormRepository(context);
    }

    public static AgDictRepository provideDictRepository(Context context) {
        return new AgDictRepository();
    }
}
