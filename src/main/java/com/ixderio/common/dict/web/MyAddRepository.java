/*
 * Each public method asks "task/getMyUploadList" for one uploadType (1 to 4) and reduces the reply
 * to "true" or "false". A reply whose success flag is true and whose content is non-empty is saved
 * through SaveDictTask.saveTaskToLocal, replacing the stored list of the matching class. Request
 * failures are folded into the same stream: an HTTP error body is read like a normal reply, and
 * any other request failure yields "false".
 */
package com.ixderio.common.dict.web;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.dict.remote.SaveDictTask;
import com.ixderio.common.dict.web.model.MyUploadBridgeListBean;
import com.ixderio.common.dict.web.model.MyUploadCityHouseListBean;
import com.ixderio.common.dict.web.model.MyUploadCountryHouseListBean;
import com.ixderio.common.dict.web.model.MyUploadRoadListBean;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmModel;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 用户上传过的设施列表：取自服务端并保存到本机字典，发出 "true"/"false" 表示是否取得
 */
public class MyAddRepository {

    /**
     * One data source, shared by all four fetches.
     */
    private DictLocalDataSource mLocalDataSource = new DictLocalDataSource();

    public Observable<String> getMyUploadCityHouseList() {
        return getMyUploadList(1, MyUploadCityHouseListBean.class);
    }

    public Observable<String> getMyUploadCountryHouseList() {
        return getMyUploadList(2, MyUploadCountryHouseListBean.class);
    }

    public Observable<String> getMyUploadBridgeHouseList() {
        return getMyUploadList(3, MyUploadBridgeListBean.class);
    }

    public Observable<String> getMyUploadRoadList() {
        return getMyUploadList(4, MyUploadRoadListBean.class);
    }

    private <T extends RealmModel> Observable<String> getMyUploadList(int uploadType, Class<T> clazz) {
        return EasyHttp.get("task/getMyUploadList").baseUrl(HouseUrlManager.getBaseUrl())
                .params("uploadType", String.valueOf(uploadType))
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        // The error body is parsed like a normal reply, so a server error carrying
                        // {"success":false} emits "false". A body that is not JSON makes the
                        // JSONObject constructor throw, and the stream ends with an error.
                        return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    if (TextUtils.isEmpty(s)) {
                        return "false";
                    }
                    JSONObject obj = new JSONObject(s);
                    // optBoolean gives false when "success" is missing or is not a boolean.
                    // optString gives an empty string when content is missing, and gives the
                    // array's JSON text when content is an array; that text is what SaveDictTask
                    // parses.
                    boolean success = obj.optBoolean("success");
                    String content = obj.optString("content");
                    if (success && !TextUtils.isEmpty(content)) {
                        new SaveDictTask<T>().saveTaskToLocal(mLocalDataSource, content, clazz);
                    }
                    // The emitted value follows only the success flag. A successful reply with
                    // empty content emits "true" without touching the stored list.
                    return String.valueOf(success);
                })
                .subscribeOn(Schedulers.io());
    }
}
