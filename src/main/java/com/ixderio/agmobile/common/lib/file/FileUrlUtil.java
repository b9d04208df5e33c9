/*
 * Joins a directory and a file name, adding a separator only when the directory does not already
 * end with one.
 */
package com.ixderio.agmobile.common.lib.file;

import java.io.File;

/**
 * 文件路径拼接
 */
public class FileUrlUtil {

    /**
     * 目录下的文件路径：dir/fileName
     */
    public static String buildURL(String fileName, String dir) {
        if (dir.endsWith(File.separator)) {
            return dir + fileName;
        }
        return dir + File.separator + fileName;
    }
}
