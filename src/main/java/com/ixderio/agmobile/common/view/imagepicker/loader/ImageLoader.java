/*
 * Pluggable thumbnail display that the image grid uses for each cell.
 */
package com.ixderio.agmobile.common.view.imagepicker.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片选择界面用来显示缩略图的加载器
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
