/*
 * Fetches the current user's tasks of one type from the house server, stores the returned content
 * in the local dictionary store, and emits only whether the server reported success. getUserTask
 * builds the GET request and turns an HTTP error reply into its body text, so that reply is parsed
 * like a normal one. The map step then picks a SaveDictTask typed for house, road or bridge tasks
 * by taskType. Every save writes through the one shared DictLocalDataSource. Subscription runs on
 * the IO scheduler.
 */
package com.ixderio.common.dict.web;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.dict.remote.SaveDictTask;
import com.ixderio.common.dict.web.model.UserBridgeTaskBean;
import com.ixderio.common.dict.web.model.UserHouseTaskBean;
import com.ixderio.common.dict.web.model.UserRoadTaskBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.HttpException;

public class TaskRepository {
    /**
     * Shared by every save this repository makes, so all task types land in the same local store.
     */
    private DictLocalDataSource mLocalDataSource=new DictLocalDataSource();

    public Observable<String> getUserTask(int taskType) {
        GetRequest request = EasyHttp.get("task/getUserTask").baseUrl(HouseUrlManager.getBaseUrl());
        // When the failure's cause is an HttpException, the error response body is emitted in
        // place of the failure, so a server error reply still reaches the JSON parsing below.
        Observable<String> observable = request.params("taskType", String.valueOf(taskType)).execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                if (throwable.getCause() instanceof HttpException) {
                    return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                } else {
                    return Observable.just("");
                }
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                JSONObject obj = new JSONObject(s);
                // getBoolean and getString throw a JSONException when the key is absent, and that
                // ends the observable in error.
                boolean success = obj.getBoolean("success");
                String message = obj.getString("message");
                if (success) {
                    String content = obj.getString("content");
                    if (!TextUtils.isEmpty(content)) {
                        // Type 1 saves house tasks, 2 road tasks and 3 bridge tasks. Any other
                        // value saves nothing but still reports the server's success flag.
                        switch (taskType) {
                            case 1:
                                new SaveDictTask<UserHouseTaskBean>().saveTaskToLocal(mLocalDataSource, content, UserHouseTaskBean.class);
                                break;
                            case 2:
                                new SaveDictTask<UserRoadTaskBean>().saveTaskToLocal(mLocalDataSource, content, UserRoadTaskBean.class);
                                break;
                            case 3:
                                new SaveDictTask<UserBridgeTaskBean>().saveTaskToLocal(mLocalDataSource, content, UserBridgeTaskBean.class);
                                break;
                            default:
                                break;
                        }

                    }
                }
                // Emits the text "true" or "false". The saved content itself is not passed
                // downstream.
                return String.valueOf(success);
            }
        }).subscribeOn(Schedulers.io());


        return observable;
    }
}
