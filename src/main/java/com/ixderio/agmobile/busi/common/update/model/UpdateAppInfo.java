/*
 * Gson target for the server's version-info JSON: a status code and message plus a nested data
 * object that carries the version number, version name, download address and upgrade text.
 */
package com.ixderio.agmobile.busi.common.update.model;

/**
 * 版本信息文件：{"error_code": "1", "data": {"versionCode": "125", "updateurl": "...", ...}}
 */
public class UpdateAppInfo {

    /**
     * "0"表示失败
     */
    public String error_code;
    public String error_msg;
    public UpdateInfo data;

    public static class UpdateInfo {
        /**
         * Held as text, as the JSON sends it, so a numeric comparison needs parsing first.
         */
        public String versionCode;
        public String versionName;
        /**
         * 新版本apk的下载地址
         */
        public String updateurl;
        public String upgradeinfo;

        public String getVersionCode() {
            return versionCode;
        }
    }
}
