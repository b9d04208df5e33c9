/*
 * Callback pair that reports whether an authenticated file download finished or failed.
 */
package com.ixderio.agmobile.busi.common.auth;

/**
 * 带登录令牌下载文件的结果
 */
public interface AuthDownloadListener {

    void success();

    void failed();
}
