/*
 * Serves form definitions by code from an AgFormConfig built once per repository. The orgId
 * argument is ignored.
 */
package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;
import com.ixderio.agmobile.busi.bpm.form.source.IFormRepository;

import io.reactivex.Observable;

/**
 * 表单仓库：表单由 AgFormConfig 按表单编码构建，与组织无关
 */
public class AgFormRepository implements IFormRepository {

    private final AgFormConfig mFormConfig;

    public AgFormRepository(Context context) {
        mFormConfig = new AgFormConfig(context);
    }

    /**
     * 没有该编码的表单时发出错误
     */
    @Override
    public Observable<FormInfo> getFormInfo(String orgId, String formCode) {
        // defer postpones the lookup until subscription, so it runs on the subscribing thread and
        // runs again for each subscriber.
        return Observable.defer(() -> {
            FormInfo formInfo = mFormConfig.getFormInfo(formCode);
            if (formInfo == null) {
                // A missing code ends the stream with onError instead of emitting null, which
                // RxJava 2's just rejects.
                return Observable.error(new IllegalArgumentException("no form for code " + formCode));
            }
            return Observable.just(formInfo);
        });
    }
}
