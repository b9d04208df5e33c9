/*
 * Path-based file operations. copyFile streams one regular file to a new path, creating parent
 * directories, and reports success as a boolean instead of throwing. deleteFile hands off to
 * AMFileUtil for recursive deletion.
 */
package com.ixderio.agmobile.common.lib.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按路径操作文件：复制、删除
 */
public class AMFileOpUtil {

    /**
     * 复制文件，目标目录不存在时创建
     *
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        // Directories and missing sources are rejected first, so only regular files are copied.
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            // Copying in 8 KB chunks keeps memory use constant for large files, and an existing
            // destination is overwritten.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件或目录（含其中内容）
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return AMFileUtil.deleteFile(new File(path));
    }
}
