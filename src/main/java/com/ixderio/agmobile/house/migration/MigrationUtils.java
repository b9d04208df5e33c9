/*
 * Both checks build a File from a fixed TaskConstant path and report whether anything exists
 * there, file or folder, without creating or reading it.
 */
package com.ixderio.agmobile.house.migration;

import com.ixderio.common.common.manager.TaskConstant;

import java.io.File;

/**
 * 旧版数据目录是否还在：在则需要迁移到新的离线数据包目录
 */
public class MigrationUtils {

    /**
     * 旧版的任务照片目录存在
     */
    public static boolean isOriginalDataExists() {
        return new File(TaskConstant.PHOTO_ORIGINAL_PATH).exists();
    }

    /**
     * 旧版的底图目录存在
     */
    public static boolean isOriginalMapExists() {
        return new File(TaskConstant.BASE_MAP_ORIGINAL_PATH).exists();
    }
}
