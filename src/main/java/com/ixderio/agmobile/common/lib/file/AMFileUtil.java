/*
 * Recursive helpers over java.io.File, plus a byte writer. deleteFile and getFileSize walk a
 * directory's children depth-first before they act on the directory itself.
 */
package com.ixderio.agmobile.common.lib.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：删除、大小、写入
 */
public class AMFileUtil {

    /**
     * 删除文件或目录（递归删除目录内容）
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. Child failures are
        // ignored here, and in that case the parent delete then returns false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件字节数，目录为其中所有文件之和，不存在为0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an IO error or for an unreadable directory, and that directory
        // then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 把字节写入文件，父目录不存在时创建
     */
    public static void saveBytesToFile(byte[] bytes, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
