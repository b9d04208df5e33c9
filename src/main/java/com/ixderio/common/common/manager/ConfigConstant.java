package com.ixderio.common.common.manager;

/**
 * 配置常量接口
 */

public interface ConfigConstant {

    /**
     * 启动时间
     */
    long LAUNCH_TIME = 2000L;

    /**
     * 区域字典更新间隔
     */
    long AREACODE_UPDATE_TIME = 4320000L;

    /**
     * 最大上传图片数量
     */
    int MAX_UPLOAD_COUNT = 20;

    /**
     * 本地数据库key
     */
    String REALM_KEY = "REALM_KEY_PLACEHOLDER";

    /**
     * 数据库版本
     */
    int REALM_VERSION = 11;
}
