/*
 * Workflow repository that hands attachment uploads to an attachment repository it creates itself.
 */
package com.ixderio.agmobile.busi.bpm.workflow.source;

import com.ixderio.agmobile.busi.bpm.attachment.source.AttachmentRepository;
import com.ixderio.agmobile.busi.bpm.attachment.source.IAttachmentRepository;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import java.io.File;

import io.reactivex.Observable;

/**
 * 流程仓库：附件经附件仓库上传
 */
public class WorkflowRepository implements IWorkflowRepository {

    /**
     * Each WorkflowRepository builds its own AttachmentRepository when it is constructed.
     */
    private final IAttachmentRepository mAttachmentRepository = new AttachmentRepository();

    @Override
    public Observable<ApiResult<String>> uploadAccessory(File file, String tableName, String pkName, String recordId, String taskId) {
        // The upload Observable is returned unchanged, with no scheduler or mapping added here.
        return mAttachmentRepository.upload(file, tableName, pkName, recordId);
    }
}
