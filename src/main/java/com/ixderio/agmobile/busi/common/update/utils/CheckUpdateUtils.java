/*
 * Fetches the server's version-info file over HTTP and turns it into an UpdateAppInfo stream. The
 * base URL and the path are static settings shared by every caller. They must be set before
 * checkUpdate is called, because each call reads them when it builds the request.
 */
package com.ixderio.agmobile.busi.common.update.utils;

import com.google.gson.Gson;
import com.ixderio.agmobile.busi.common.common.constant.UrlConstant;
import com.ixderio.agmobile.busi.common.update.model.UpdateAppInfo;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 读取服务端的版本信息文件
 */
public class CheckUpdateUtils {

    /**
     * Stays empty until setServerUrl is called, and the request uses it as the base URL.
     */
    private static String mServerUrl = "";
    private static String mUpdatePath = UrlConstant.APP_UPDATE_PATH;

    public static void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public static void setUpdatePath(String updatePath) {
        mUpdatePath = updatePath;
    }

    /**
     * 版本信息；取不到或文件不完整时发出错误
     */
    public static Observable<UpdateAppInfo> checkUpdate() {
        return EasyHttp.get(mUpdatePath)
                .baseUrl(mServerUrl)
                .execute(String.class)
                .map(body -> {
                    UpdateAppInfo info = new Gson().fromJson(body, UpdateAppInfo.class);
                    // Each of these cases becomes onError instead of a partial result: a null
                    // parse (an empty body), error_code "0", missing data, or no download address.
                    if (info == null || "0".equals(info.error_code) || info.data == null || info.data.updateurl == null) {
                        throw new IllegalStateException("版本信息不完整");
                    }
                    return info;
                })
                .subscribeOn(Schedulers.io());
    }
}
