/*
 * Deletes a file or a whole folder tree depth first, and stops at the first child that cannot be
 * removed.
 */
package com.ixderio.common.common.util.amlog.util;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件或整个文件夹（含其中所有内容），全部删除成功返回true
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        // A path that is already gone counts as deleted, so a missing dir also returns true.
        return dir.delete() || !dir.exists();
    }
}
