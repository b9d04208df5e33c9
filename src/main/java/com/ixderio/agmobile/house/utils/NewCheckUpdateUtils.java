/*
 * Asks the update server for the latest app version and hands the parsed result to a callback on
 * the main thread. The server address and path are static settings that setServerUrl and
 * setUpdatePath change for every later check, so they must be set before checkUpdate runs. The
 * server address starts empty.
 */
package com.ixderio.agmobile.house.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixderio.agmobile.busi.common.common.constant.UrlConstant;
import com.ixderio.agmobile.busi.common.update.model.UpdateAppInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * 版本检查升级Utils
 */

public class NewCheckUpdateUtils {

    public static String mServerUrl;
    public static String mUpdatePath;

    static {
        mServerUrl = "";
        mUpdatePath = UrlConstant.APP_UPDATE_PATH;
    }

    public static void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public static void setUpdatePath(String updatePath) {
        mUpdatePath = updatePath;
    }

    @SuppressLint("CheckResult")
    public static void checkUpdate(String appid, String aCode, final CheckCallBack callBack) {
        GetRequest getRequest = EasyHttp.get(mUpdatePath)
                .baseUrl(mServerUrl);
        Log.i("ojc", "url " + mServerUrl + mUpdatePath);
        getRequest.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // An HTTP error response still carries a body, so its error body text is
                    // passed on for parsing as if the request had succeeded; any other failure
                    // stays an error.
                    if (throwable.getCause() instanceof HttpException) {
                        String body = ((HttpException) throwable.getCause()).response().errorBody().string();
                        return Observable.just(body);
                    }
                    return Observable.<String>error(throwable);
                })
                .map(body -> {
                    // A body that is not valid JSON for UpdateAppInfo throws here and reaches the
                    // error consumer below, which calls onError.
                    UpdateAppInfo result = new Gson().fromJson(body, new TypeToken<UpdateAppInfo>() {
                    }.getType());
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateInfo -> {
                    // An error_code of "0", missing data or a missing update URL all go to
                    // onError. Only a result with data and an update URL reaches onSuccess.
                    if ("0".equals(updateInfo.error_code) || updateInfo.data == null ||
                            updateInfo.data.updateurl == null) {
                        callBack.onError();
                    } else {
                        callBack.onSuccess(updateInfo);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    callBack.onError();
                });
    }

    public interface CheckCallBack {
        void onSuccess(UpdateAppInfo updateInfo);

        void onError();
    }
}
