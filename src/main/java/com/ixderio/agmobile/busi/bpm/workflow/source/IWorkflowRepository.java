package com.ixderio.agmobile.busi.bpm.workflow.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import java.io.File;

import io.reactivex.Observable;

/**
 * 流程仓库
 */
public interface IWorkflowRepository {

    /**
     * 上传记录 recordId 的字段 pkName 的一个附件
     */
    Observable<ApiResult<String>> uploadAccessory(File file, String tableName, String pkName, String recordId, String taskId);
}
