/*
 * Defines the record store: a local save, two server submissions, with or without workflow, and a
 * local delete.
 */
package com.ixderio.agmobile.busi.bpm.record.source;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;

import io.reactivex.Observable;

/**
 * 表单记录仓库。save 保存在本机，submit 提交到服务端；都返回记录id。
 */
public interface IRecordRepository {

    Observable<String> save(FormRecord record);

    Observable<String> submit(FormRecord record);

    /**
     * 带流程（record.getAppId()）提交
     */
    Observable<String> submitWithWorkFlow(FormRecord record);

    void delete(FormRecord record);
}
