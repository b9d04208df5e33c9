/*
 * Uploads one local file with an HTTP PUT to a signed URL and reports the outcome through the
 * ApiResult it was given. The call blocks, so it has to run off the main thread. It fills in and
 * returns the same fileApi and fileBean objects passed to the constructor.
 */
package com.ixderio.agmobile.house.danger.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class DangerFileUploadCallable implements Callable<ApiResult<FileBean>> {

    final DangerRepository repository;
    final String signedUrl;
    final String contentType;
    final File file;
    final FileBean fileBean;
    final ApiResult fileApi;

    DangerFileUploadCallable(DangerRepository repository, String signedUrl, String contentType, File file, FileBean fileBean, ApiResult fileApi) {
        this.repository = repository;
        this.signedUrl = signedUrl;
        this.contentType = contentType;
        this.file = file;
        this.fileBean = fileBean;
        this.fileApi = fileApi;
    }

    @Override
    public ApiResult<FileBean> call() throws Exception {

        Request request = new Request.Builder()
                .url(signedUrl)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .build();
        OkHttpClient client = new OkHttpClient();
        // execute() is synchronous, and network errors are thrown out of call() instead of being
        // recorded in fileApi.
        Response response = client
                .newCall(request)
                .execute();
        // Success needs status 200; any other response counts as failure.
        if (response.code() == 200) {
            // split takes a regex, hence the quote; e.g. "path/a.jpg?sig=x" becomes "path/a.jpg",
            // and a URL without "?" is kept whole.
            String noQueryStrUrl = signedUrl.split(Pattern.quote("?"))[0];
            fileBean.setPath(noQueryStrUrl);
            fileApi.setSuccess(true);
            fileApi.setData(fileBean);
        } else {
            fileApi.setSuccess(false);
            fileApi.setMessage("上传图片失败,请稍后重试");
        }
        // Closing releases the connection held by the response.
        response.close();
        return fileApi;
    }
}
