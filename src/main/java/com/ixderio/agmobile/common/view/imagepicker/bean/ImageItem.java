/*
 * Serializable record for one picked image, returned in a list by the image grid.
 */
package com.ixderio.agmobile.common.view.imagepicker.bean;

import java.io.Serializable;

/**
 * 选中的一张图片
 */
public class ImageItem implements Serializable {

    /**
     * Absolute file path; mimeType stays null for photos from the camera.
     */
    public String path;
    public String mimeType;
    /**
     * 加入相册的时间（秒），拍照所得为 0
     */
    public long addTime;
    /**
     * 选择了原图（不压缩）
     */
    public boolean isOriginal;
}
