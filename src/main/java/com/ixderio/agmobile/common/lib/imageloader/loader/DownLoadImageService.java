/*
 * A Runnable that fetches an image file through Glide and copies it into the public Pictures
 * directory. The file name is built from the prefix and the URL hash. It then asks the media
 * scanner to index the file and reports the outcome to ImageDownLoadCallBack. It blocks on Glide's
 * future, so it must run off the main thread, as GlideLoader arranges.
 */
package com.ixderio.agmobile.common.lib.imageloader.loader;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;

import java.io.File;

/**
 * 用 Glide 取得图片文件，存进系统相册（Pictures/文件名前缀_编号）并通知媒体库
 */
public class DownLoadImageService implements Runnable {

    private final Context context;
    private final String url;
    private final boolean isGif;
    private final String namePrefix;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, boolean isGif, String namePrefix, ImageDownLoadCallBack callBack) {
        // Keeps only the application context, so no Activity is held during the background run.
        this.context = context.getApplicationContext();
        this.url = url;
        this.isGif = isGif;
        this.namePrefix = namePrefix;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File saved = null;
        try {
            File source = Glide.with(context).asFile().load(url).submit().get();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The same URL always maps to the same name, so saving it twice overwrites the earlier
            // copy. For example, prefix img with hash 0x1a2b gives img_1a2b.jpg.
            String name = namePrefix + "_" + Integer.toHexString(url.hashCode()) + (isGif ? ".gif" : ".jpg");
            File target = new File(dir, name);
            if (AMFileOpUtil.copyFile(source.getAbsolutePath(), target.getAbsolutePath())) {
                saved = target;
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack == null) {
            return;
        }
        // The callbacks run on this worker thread, so the receiver must post any UI work.
        if (saved != null) {
            callBack.onDownLoadSuccess(saved);
        } else {
            callBack.onDownLoadFailed();
        }
    }
}
