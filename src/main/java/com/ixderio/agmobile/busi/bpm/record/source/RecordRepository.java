/*
 * Keeps saved records as Gson JSON in a private SharedPreferences file keyed by record id, and
 * posts submitted records as JSON bodies through EasyHttp. Both submit paths share post, which
 * turns any server reply or HTTP error body into an ApiResult and emits its data or an error.
 */
package com.ixderio.agmobile.busi.bpm.record.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixderio.agmobile.busi.bpm.common.BpmUrlManager;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/**
 * 表单记录仓库：保存的记录以 JSON 存在本机（按记录id），提交的记录发到 bpm-rest 服务
 */
public class RecordRepository implements IRecordRepository {

    private static final String RECORD_STORE = "bpm_form_records";

    private final SharedPreferences mStore;

    public RecordRepository(Context context) {
        // The application context keeps the repository from holding on to an Activity.
        mStore = context.getApplicationContext().getSharedPreferences(RECORD_STORE, Context.MODE_PRIVATE);
    }

    /**
     * 保存到本机。没有记录id的记录先得到一个新的id。
     */
    @Override
    public Observable<String> save(FormRecord record) {
        // fromCallable defers the work until subscription, and with no scheduler set it runs on
        // the subscribing thread; the generated id is also written back into the caller's record.
        return Observable.fromCallable(() -> {
            if (record.getRecordId() == null || record.getRecordId().isEmpty()) {
                record.setRecordId(UUID.randomUUID().toString());
            }
            // apply writes to disk asynchronously; the in-memory preferences are updated at once.
            mStore.edit().putString(record.getRecordId(), new Gson().toJson(record)).apply();
            return record.getRecordId();
        });
    }

    @Override
    public Observable<String> submit(FormRecord record) {
        return post("bpm-rest/me/form/saveRecord.do", record);
    }

    @Override
    public Observable<String> submitWithWorkFlow(FormRecord record) {
        return post("bpm-rest/me/form/saveRecordWithWorkflow.do", record);
    }

    @Override
    public void delete(FormRecord record) {
        // Records without an id are ignored, since save stores every record under its id.
        if (record.getRecordId() != null) {
            mStore.edit().remove(record.getRecordId()).apply();
        }
    }

    /**
     * 服务端返回新的记录id；失败时发出错误
     */
    private Observable<String> post(String url, FormRecord record) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(record));
        return EasyHttp.post(url)
                .baseUrl(BpmUrlManager.urlBpmRest())
                .requestBody(body)
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    // An HTTP error's body is parsed like a normal reply, so a server message
                    // inside it surfaces as the error text; any other failure maps to an empty
                    // string, which Gson parses to null and reports as submit failed.
                    if (e.getCause() instanceof HttpException) {
                        return Observable.just(((HttpException) e.getCause()).response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> result = new Gson().fromJson(s, new TypeToken<ApiResult<String>>() {
                    }.getType());
                    if (result == null || !result.isSuccess() || result.getData() == null) {
                        throw new IllegalStateException(result != null && result.getMessage() != null ? result.getMessage() : "submit failed");
                    }
                    return result.getData();
                })
                .subscribeOn(Schedulers.io());
    }
}
