package com.ixderio.common.logsave;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 日志缓存文件
 */
public class LogFileUtils {

    private static final String DEFAULT_LOG_FILE = "log/log.txt";

    /**
     * Makes sure the log file exists and returns it. A null cacheFile gives "log/log.txt" in the
     * app's external cache folder (its internal one when there is none). cleanCache empties an
     * existing file first.
     */
    public static File createLogCacheFile(Context context, File cacheFile, boolean cleanCache) {
        File file = cacheFile;
        if (file == null) {
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            file = new File(dir, DEFAULT_LOG_FILE);
        }
        if (cleanCache && file.exists()) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
