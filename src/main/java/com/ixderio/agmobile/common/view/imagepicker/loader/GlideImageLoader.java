/*
 * Default thumbnail loader, kept as one lazily created instance; ImageGridActivity installs it
 * when no loader is set.
 */
package com.ixderio.agmobile.common.view.imagepicker.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 显示图片
 */
public class GlideImageLoader implements ImageLoader {

    private static GlideImageLoader sInstance;

    public static GlideImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new GlideImageLoader();
        }
        return sInstance;
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide loads the path asynchronously and ties the request to the given context's
        // lifecycle.
        Glide.with(context).load(path).into(imageView);
    }
}
