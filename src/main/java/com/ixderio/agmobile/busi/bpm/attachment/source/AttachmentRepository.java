/*
 * Talks to the BPM attachment service over HTTP: it uploads a local file as a multipart form tied
 * to a table, key column and record id, lists the attachments of such a record, and deletes
 * attachments by detail id. Each call returns an Observable subscribed on the IO scheduler. On
 * failure, the error body of an HTTP error, or an empty string otherwise, goes to the same parser
 * as a normal reply, so callers get an ApiResult rather than an error. toFileBean maps a listed
 * attachment to a FileBean whose path is its download URL.
 */
package com.ixderio.agmobile.busi.bpm.attachment.source;

import com.ixderio.agmobile.busi.bpm.attachment.model.Attachment;
import com.ixderio.agmobile.busi.bpm.common.BpmUrlManager;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

/**
 * 远程附件仓库
 */

public class AttachmentRepository implements IAttachmentRepository {



    /**
     * 上传FileBean
     */
    @Override
    public Observable<ApiResult<String>> upload(FileBean fileBean, String tableName, String pkName, String recordId){
        // Only the path is used; the FileBean's other fields are not sent.
        return upload(new File(fileBean.getPath()),tableName,pkName,recordId);
    }

    /**
     * 上传文件
     */
    @Override
    public Observable<ApiResult<String>> upload(File file, String tableName, String pkName, String recordId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A missing file sends no request and yields a default ApiResult at once.
        if (file.exists()) {
            String contentType = FileUtils.getMimeType(file.getPath());
            if (contentType == null) contentType = "image/*";
            RequestBody body = RequestBody.create(MediaType.parse(contentType), file);
            // The file part is named file and carries the file name; the three record fields are
            // added as plain form parts.
            builder.addFormDataPart("file", file.getName(), body);
            builder.addFormDataPart("tableName",tableName);
            builder.addFormDataPart("pkName",pkName);
            builder.addFormDataPart("recordId",recordId);
        } else {
            // 文件不存在时返回未标记成功的结果
            return Observable.just(new ApiResult<>());
        }

        return EasyHttp.post("bpm-rest/me/bsc/att/webUploader.do")
                .baseUrl(BpmUrlManager.urlBpmRest())
                .requestBody(builder.build())
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    // An HTTP error's response body is still parsed, so a server message in
                    // ApiResult form reaches the caller; other failures become an empty string.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                }).map(body -> parseUploadResult(body))
                .subscribeOn(Schedulers.io());
    }

    private ApiResult<String> parseUploadResult(String body) throws Exception {
        // Parses the whole reply, success flag included, as the server's ApiResult JSON.
        return new Gson().fromJson(body, new TypeToken<ApiResult<String>>() {
        }.getType());
    }


    /**
     * 查询附件
     */
    @Override
    public Observable<ApiResult<List<Attachment>>> getAttachments(String tableName,String pkName,String recordId){
        // Same query with the keyword parameter set to an empty string.
        return getAttachments(tableName,pkName,recordId,"");
    }


    /**
     * 查询附件
     */
    @Override
    public Observable<ApiResult<List<Attachment>>> getAttachments(String tableName,String pkName,String recordId,String keyword){
        // All four values go as query parameters of one GET; the reply is mapped by
        // parseAttachmentList rather than read as an ApiResult.
        return EasyHttp.get("bpm-rest/bsc/att/listAttLinkAndDetailNoPage.do")
                .baseUrl(BpmUrlManager.urlBpmRest())
                .params("tableName",tableName)
                .params("pkName",pkName)
                .params("recordId",recordId)
                .params("keyword",keyword)
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                }).map(s
                        -> parseAttachmentList(s))
                .subscribeOn(Schedulers.io());
    }

    /**
     * This endpoint returns a bare JSON array, so the ApiResult wrapper is built here. Success is
     * set only when parsing gives a list, so an empty reply (a failed request) is not a success.
     */
    private ApiResult<List<Attachment>> parseAttachmentList(String s) throws Exception {
        ApiResult<List<Attachment>> result = new ApiResult<>();
        try {
            List<Attachment> attachments = new Gson().fromJson(s,new TypeToken<List<Attachment>>(){}.getType());
            result.setData(attachments);
            result.setSuccess(attachments != null);
        }catch (Exception e){
            // 解析失败时返回未标记成功的结果
        }
        return result;
    }


    @Override
    public Observable<ApiResult<String>> delete(String... detailId){
        GetRequest getRequest = EasyHttp.get("bpm-rest/bsc/att/admin/remove.do")
                .baseUrl(BpmUrlManager.urlBpmRest());
        StringBuilder sb = new StringBuilder();
        // Ids are joined with commas and the trailing comma dropped, so ids a and b give fileIds
        // a,b.
        for (String s : detailId){
            sb.append(s).append(",");
        }
        String tmp = sb.toString();
        if (tmp.endsWith(",")){
            tmp = tmp.substring(0,tmp.length()-1);
        }
        getRequest.params("fileIds",tmp);
        return getRequest.execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                }).map(s -> parseDeleteResult(s))
                .subscribeOn(Schedulers.io());
    }

    private ApiResult<String> parseDeleteResult(String s) throws Exception {
        return new Gson().fromJson(s,new TypeToken<ApiResult<String>>(){}.getType());
    }


    /**
     * 将Attachment转为FileBean
     */
    @Override
    public FileBean toFileBean(Attachment attachment){
        FileBean fileBean = new FileBean();
        fileBean.setId(attachment.getDetailId());
        fileBean.setName(attachment.getAttName());
        // Builds the download URL from the base URL and the detail id without making a request;
        // the same id also becomes the FileBean id.
        String url = BpmUrlManager.urlBpmRest()+"/bpm-rest/bsc/att/downloadAttachment.do?detailId="+attachment.getDetailId();
        fileBean.setPath(url);
        fileBean.setMimeType(attachment.getAttType());
        fileBean.setCreateTime(attachment.getCreateTime());
        return fileBean;
    }

}
