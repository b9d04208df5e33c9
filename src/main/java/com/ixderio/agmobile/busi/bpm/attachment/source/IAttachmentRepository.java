/*
 * Operations on the attachments of one record, located by table name, field name and record id;
 * each remote call returns an Observable of ApiResult. Files can be uploaded as a FileBean or a
 * plain File, delete takes one or more detail ids, and toFileBean converts a listed attachment
 * directly, without an Observable.
 */
package com.ixderio.agmobile.busi.bpm.attachment.source;

import com.ixderio.agmobile.busi.bpm.attachment.model.Attachment;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;

/**
 * 附件仓库：上传、查询、删除记录的附件
 */
public interface IAttachmentRepository {

    Observable<ApiResult<String>> upload(FileBean fileBean, String tableName, String pkName, String recordId);

    Observable<ApiResult<String>> upload(File file, String tableName, String pkName, String recordId);

    Observable<ApiResult<List<Attachment>>> getAttachments(String tableName, String pkName, String recordId);

    Observable<ApiResult<List<Attachment>>> getAttachments(String tableName, String pkName, String recordId, String keyword);

    Observable<ApiResult<String>> delete(String... detailId);

    FileBean toFileBean(Attachment attachment);
}
