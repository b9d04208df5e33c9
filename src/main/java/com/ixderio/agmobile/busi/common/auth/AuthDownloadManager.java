/*
 * Builds and runs one EasyHttp file download from values collected through chained setters.
 * getInstance returns a fresh object on each call, so settings are never shared between downloads.
 * The setters must run before Download, which reads the fields once when it builds the request.
 * Progress is ignored, and only completion or an error reaches the listener.
 */
package com.ixderio.agmobile.busi.common.auth;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 下载需要登录的文件（附件）：请求带上当前用户的令牌，保存到指定目录与文件名
 */
public class AuthDownloadManager {

    private String mServerUrl;
    private String mDownLoadPath;
    private String mSavePath;
    private String mSaveName;

    /**
     * This is not a singleton: each call creates a new, empty manager.
     */
    public static AuthDownloadManager getInstance() {
        return new AuthDownloadManager();
    }

    public AuthDownloadManager serverUrl(String serverUrl) {
        mServerUrl = serverUrl;
        return this;
    }

    /**
     * 文件在服务端的地址，相对serverUrl或完整地址
     */
    public AuthDownloadManager downLoadPath(String downLoadPath) {
        mDownLoadPath = downLoadPath;
        return this;
    }

    public AuthDownloadManager savePath(String savePath) {
        mSavePath = savePath;
        return this;
    }

    public AuthDownloadManager saveName(String saveName) {
        mSaveName = saveName;
        return this;
    }

    /**
     * Starts the download asynchronously and returns at once. The listener must be non-null
     * because both callbacks call it.
     */
    public void Download(AuthDownloadListener listener) {
        EasyHttp.downLoad(mDownLoadPath)
                .baseUrl(mServerUrl)
                .savePath(mSavePath)
                .saveName(mSaveName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onComplete(String path) {
                        // The saved path is not passed on to the listener.
                        listener.success();
                    }

                    @Override
                    public void onError(ApiException e) {
                        listener.failed();
                    }
                });
    }
}
