/*
 * Settings for the image grid, kept in one lazily created instance shared across the process.
 * Values persist across launches until changed, so callers should set every option they rely on
 * before starting ImageGridActivity.
 */
package com.ixderio.agmobile.common.view.imagepicker;

import com.ixderio.agmobile.common.view.imagepicker.loader.ImageLoader;

/**
 * 图片选择的设置，由 ImageGridActivity 读取；选择结果以 EXTRA_RESULT_ITEMS 返回 ImageItem 列表
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker sInstance;

    private ImageLoader imageLoader;
    /**
     * Defaults: multiple selection, up to 9 images, and a camera tile.
     */
    private boolean multiMode = true;
    private boolean crop;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean edit;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
