/*
 * Static helpers for file paths and contents: name and suffix splitting, a MIME lookup driven by
 * the suffix, a size lookup delegated to AMFileUtil, and whole-file UTF-8 reading.
 */
package com.ixderio.agmobile.common.lib.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件名、大小、类型、内容
 */
public class FileUtils {

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    public static long getFileSize(File file) {
        return AMFileUtil.getFileSize(file);
    }

    /**
     * 后缀（不含点），如 /a/IMG_1.jpg 得 jpg，无后缀得空串
     */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        // Only the final dot counts, so a.tar.gz yields gz, and a name like .nomedia yields
        // nomedia.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 去掉目录和后缀的文件名，如 /a/IMG_1.jpg 得 IMG_1
     */
    public static String getFilenameWithoutSubffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * 按后缀取 MIME 类型，不认识时为 null
     */
    public static String getMimeType(String path) {
        // MimeTypeMap keys are lowercase, so a JPG suffix is lowered to jpg before the lookup.
        String suffix = getFileSuffix(path).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * 以 UTF-8 读出整个文件
     */
    public static String readFileToString(File file) throws IOException {
        // The buffer is sized from length() at call time, so bytes appended later are not read.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int len;
            // read may return fewer bytes than asked. The loop keeps filling from off until the
            // buffer is full or the stream ends early.
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
                off += len;
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
