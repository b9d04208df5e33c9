package com.ixderio.agmobile.busi.bpm.form.source;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;

import io.reactivex.Observable;

/**
 * 表单仓库
 */
public interface IFormRepository {

    /**
     * 取组织 orgId 下编码为 formCode 的表单
     */
    Observable<FormInfo> getFormInfo(String orgId, String formCode);
}
