/*
 * Starts a DownLoadImageService on a new plain thread, so its blocking download stays off the
 * caller's thread.
 */
package com.ixderio.agmobile.common.lib.imageloader.loader;

/**
 * Glide 图片加载
 */
public class GlideLoader {

    /**
     * 在后台线程下载图片并存入相册
     */
    public void saveImageIntoGallery(DownLoadImageService service) {
        new Thread(service).start();
    }
}
