/*
 * Receives the saved gallery file on success, or a failure signal with no details.
 */
package com.ixderio.agmobile.common.lib.imageloader.loader;

import java.io.File;

/**
 * 图片下载到相册的结果
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
