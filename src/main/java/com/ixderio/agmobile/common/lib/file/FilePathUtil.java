/*
 * Resolves the app's working directories under one root, chosen at construction. The root is the
 * external files directory or, when that is unavailable, the internal files directory. Each getter
 * creates its directory on demand and returns the absolute path.
 */
package com.ixderio.agmobile.common.lib.file;

import android.content.Context;

import java.io.File;

/**
 * 应用使用的目录（在应用的外部文件目录下，无外部存储时用内部目录），取用时创建
 */
public class FilePathUtil {

    private final File root;

    public FilePathUtil(Context context) {
        File dir = context.getExternalFilesDir(null);
        root = dir != null ? dir : context.getFilesDir();
    }

    /** 下载文件目录 */
    public String getDownloadFilePath() {
        return dir("download");
    }

    /** 图片缓存目录 */
    public String getImageCachePath() {
        return dir("image");
    }

    /** 缩略图缓存目录 */
    public String getImageThumbCachePath() {
        // Nested under the image directory, so mkdirs creates both levels if needed.
        return dir("image" + File.separator + "thumb");
    }

    private String dir(String name) {
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
