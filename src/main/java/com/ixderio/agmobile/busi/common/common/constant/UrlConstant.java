package com.ixderio.agmobile.busi.common.common.constant;

/**
 * 公共接口地址
 */
public interface UrlConstant {

    /**
     * 版本信息文件的默认路径
     */
    String APP_UPDATE_PATH = "riskcensus/help/apk_version.json";
}
