/*
 * Fetches dictionary types, flat dictionary items and tree-shaped items from the server's common
 * endpoints as RxJava Observables, overriding DictRemoteDataSource. Each request is a GET against
 * HouseUrlManager's base URL and carries the current user's orgId. All three methods share one
 * pipeline: fetch the body as a String, turn an HTTP error into its error-body text, then parse
 * the "content" array into typed objects.
 */
package com.ixderio.common.dict.remote;

import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.model.DictTreeItem;
import com.ixderio.agmobile.busi.bpm.dict.source.remote.DictRemoteDataSource;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class AgDictRemoteDataSource extends DictRemoteDataSource {

    /**
     * Requests the dictionary type list for the user's organisation and emits it as a single
     * List<Dict>.
     */
    @Override
    public Observable<List<Dict>> getAllDict() {
        return EasyHttp.get("common/listTypes")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("typeKeyword", "")
                .params("orgId", LoginManager.getInstance().getCurrentUser() != null ? LoginManager.getInstance().getCurrentUser().getOrgId() : "")
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    // The failure's cause is checked for a Retrofit HttpException. If it is one,
                    // its error body is emitted as though it were a normal response so the map
                    // step reads it. Any other failure becomes "".
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody response = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(response.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    // new JSONObject rejects an empty or non-JSON string, and getJSONArray throws
                    // when "content" is absent or is not an array. In those cases the Observable
                    // ends with an error rather than an empty list.
                    JSONObject jsonObject = new JSONObject(s);
                    String content = jsonObject.getJSONArray("content").toString();
                    // The anonymous TypeToken subclass keeps the generic List<Dict> type at
                    // runtime, so JsonUtil can build typed elements.
                    List<Dict> list = JsonUtil.getObject(content, new TypeToken<List<Dict>>() {
                    }.getType());
                    return list;
                });
    }

    /**
     * Requests the items of one dictionary type, sent as typeCode. It uses the same error handling
     * and "content" parsing as getAllDict.
     */
    @Override
    public Observable<List<DictItem>> getDictItemByParentTypeCode(String parentTypeCode) {
        return EasyHttp.get("common/lgetItemsByTypeCode")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("typeCode", parentTypeCode)
                .params("orgId", LoginManager.getInstance().getCurrentUser() != null ? LoginManager.getInstance().getCurrentUser().getOrgId() : "")
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody response = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(response.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String content = jsonObject.getJSONArray("content").toString();
                    List<DictItem> list = JsonUtil.getObject(content, new TypeToken<List<DictItem>>() {
                    }.getType());
                    return list;
                });
    }

    /**
     * Same request shape as getDictItemByParentTypeCode, but it calls the tree endpoint and
     * deserializes into DictTreeItem.
     */
    @Override
    public Observable<List<DictTreeItem>> getDictTreeItemByParentTypeCode(String parentTypeCode) {
        return EasyHttp.get("common/getItemTreeByTypeCode")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("typeCode", parentTypeCode)
                .params("orgId", LoginManager.getInstance().getCurrentUser() != null ? LoginManager.getInstance().getCurrentUser().getOrgId() : "")
                .execute(String.class)
                .onErrorResumeNext(e -> {
                    if (e.getCause() instanceof HttpException) {
                        ResponseBody response = ((HttpException) e.getCause()).response().errorBody();
                        return Observable.just(response.string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String content = jsonObject.getJSONArray("content").toString();
                    List<DictTreeItem> list = JsonUtil.getObject(content, new TypeToken<List<DictTreeItem>>() {
                    }.getType());
                    return list;
                });
    }
}
