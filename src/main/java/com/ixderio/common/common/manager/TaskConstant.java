/*
 * Central path, broadcast-action and file-name constants for offline task data, base maps, photos
 * and the database. Most external-storage paths are static fields computed once when the class
 * loads. The internal-storage variants are methods, which read the app's files directory on each
 * call. Many values are format templates whose %s placeholders callers fill in order.
 */
package com.ixderio.common.common.manager;

import android.os.Environment;

import com.ixderio.agmobile.common.lib.common.AppUtils;

public class TaskConstant {

    /**
     * Static initialisation runs on first class access, so AppUtils must already be able to return
     * the application name by then.
     */
    public static final String OFFLINE_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/离线数据包";
    /**
     * One %s, the first placeholder of every template built on this one; filling it with "T1"
     * yields OFFLINE_PATH followed by the task-data folder and "/T1".
     */
    public static final String TASK_DATA_PATH = OFFLINE_PATH + "/任务数据/%s";
    public static final String BASE_MAP_PATH = OFFLINE_PATH + "/地图数据";
    public static final String TASK_PACKAGE_FILE_DOWNLOAD_PATH = TASK_DATA_PATH + "/下载";
    public static final String IMG_PATH = BASE_MAP_PATH + "/影像地图";
    public static final String VEC_PATH = BASE_MAP_PATH + "/矢量地图";
    public static final String IMG_HD_PATH = BASE_MAP_PATH + "/高清影像地图";
    public static final String CIA_PATH = BASE_MAP_PATH + "/影像注记";
    public static final String CVA_PATH = BASE_MAP_PATH + "/矢量注记";
    public static final String DB_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/database";
    public static final String PKG_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName();
    /**
     * Relative form with no storage root; the DECRYPT_DIR() method returns the same subpath under
     * the internal files directory.
     */
    public static final String DECRYPT_DIR = "/离线数据包/任务数据/%s";
    public static final String BASE_MAP_ORIGINAL_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/mbtiles";
    public static final String SHP_ORIGINAL_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/shape";
    /**
     * Two placeholders: the task segment from TASK_DATA_PATH, then one more directory level.
     */
    public static final String SHP_PATH = TASK_DATA_PATH + "/%s/空间数据";
    public static final String DECRYPT_SHP_PATH = "/离线数据包/任务数据/%s/%s/空间数据";
    public static final String PHOTO_ORIGINAL_PATH = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/photo";
    public static final String PHOTO_PATH_BH_DIR = TASK_DATA_PATH + "/%s/照片/%s";
    public static final String THUMB_PHOTO_PATH_BH_DIR = TASK_DATA_PATH + "/%s/缩略图/%s";
    public static final String PHOTO_PATH_GROUP_DIR = TASK_DATA_PATH + "/%s/照片/%s/%s";
    public static final String THUMB_PHOTO_PATH_GROUP_DIR = TASK_DATA_PATH + "/%s/缩略图/%s/%s";
    /**
     * Five placeholders in order: task, the next level, then three photo sub-levels; the GROUP_DIR
     * and BH_DIR templates above stop one and two levels earlier.
     */
    public static final String PHOTO_PATH = TASK_DATA_PATH + "/%s/照片/%s/%s/%s";
    public static final String THUMB_PHOTO_PATH = TASK_DATA_PATH + "/%s/缩略图/%s/%s/%s";
    /**
     * The last %s is appended with no separator, so the value must begin with "/" to form a
     * separate path segment.
     */
    public static final String THUMB_PHOTO_RELATIVE_PATH = TASK_DATA_PATH + "/%s/缩略图%s";

    public static final String BROADCAST_DOWNLOAD_CANCEL = "house.canceldownload";
    // 开始下载广播
    public static final String BROADCAST_START_DOWNLOAD = "house.startdownload";

    public static final String BROADCAST_DOWNLOAD_CALLBACK = "house.download.callback";
    // 影像
    public static final String MBTILES_TYPE_IMG = "影像";
    // 矢量
    public static final String MBTILES_TYPE_VEC = "矢量";
    // 高清影像
    public static final String MBTILES_TYPE_IMG_HD = "高清影像";
    // 离线包后缀
    public static final String ZIP_PACKAGE_SUBFFIX = ".zjbrc";

    public static final String DB_NAME = "data.sqlite";

    public static final String DB_OLD_NAME = "db.sqlite";

    public static final int SQLITE_ENCRYPT_APP_VERSION = 172;

    /**
     * Three placeholders; the third becomes the file-name prefix joined to "_task.json".
     */
    public static String TASK_JSON_PATH() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/属性/%s_task.json";
    }


    /**
     * Same directory as TASK_JSON_PATH, but the third placeholder is the whole file name.
     */
    public static String TASK_JSON_PATH_NEW() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/属性/%s";
    }

    public static String ATTRIBUTE_JSON_PATH() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/属性/%s_attribute.json";
    }

    /**
     * Two placeholders; the file name has no prefix before "_attribute.json".
     */
    public static String ATTRIBUTE_JSON_PATH_EMPTYID() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/属性/_attribute.json";
    }

    public static String ATTRIBUTE_JSON_PATH_NEW() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/属性/%s";
    }


    public static String DECRYPT_DIR() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s";
    }

    public static String DECRYPT_SHP_PATH() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath() + "/离线数据包/任务数据/%s/%s/空间数据";
    }

}
