/*
 * Serves dictionaries to the form engine. Lookups read the local source, getListData fetches an
 * option list over HTTP, and updateDicts copies all dictionary types and their items from the
 * remote source into the local one. The constructor creates only the local source, so the
 * protected mRemoteDataSource must be assigned before updateDicts is called.
 */
package com.ixderio.agmobile.busi.bpm.dict;

import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.busi.bpm.dict.source.remote.DictRemoteDataSource;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 字典仓库：字典从服务端（mRemoteDataSource）更新，保存在本机（mLocalDataSource）并从本机读取
 */
public class DictRepository implements IDictRepository {

    protected DictRemoteDataSource mRemoteDataSource;
    protected DictLocalDataSource mLocalDataSource;

    public DictRepository() {
        mLocalDataSource = new DictLocalDataSource();
    }

    @Override
    public List<DictItem> getDictItemByParentTypeCode(String parentTypeCode) {
        return mLocalDataSource.getDictItemByParentTypeCode(parentTypeCode);
    }

    /**
     * serverUrl 返回字典项的 JSON 数组
     */
    @Override
    public Observable<List<? extends IDictItem>> getListData(String serverUrl, String token) {
        // The token goes as a query parameter, and both the request and the parsing run on the io
        // scheduler.
        return EasyHttp.get(serverUrl)
                .params("token", token)
                .execute(String.class)
                .map(s -> {
                    // Gson reads the reply as a JSON array of DictItem; the following map only
                    // widens the type to List<? extends IDictItem>.
                    List<? extends IDictItem> items = new Gson().fromJson(s, new TypeToken<List<DictItem>>() {
                    }.getType());
                    return items;
                })
                .<List<? extends IDictItem>>map(items -> items)
                .subscribeOn(Schedulers.io());
    }

    /**
     * className 为字典对象的完整类名；类不存在时返回 null
     */
    @Override
    public List<? extends IDictItem> getListDataByClassName(String className) {
        try {
            return mLocalDataSource.getListDataByClass(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 取所有字典类型并保存，再逐个类型取字典项保存
     */
    @Override
    public Observable<List<Boolean>> updateDicts() {
        return mRemoteDataSource.getAllDict()
                .map(dicts -> {
                    // Types are saved before any item request is made, so they are stored even if
                    // an item request later fails.
                    mLocalDataSource.saveDicts(dicts);
                    return dicts;
                })
                .flatMap(Observable::fromIterable)
                .flatMap((Dict dict) -> mRemoteDataSource.getDictItemByParentTypeCode(dict.getTypeCode())
                        .map(items -> {
                            for (DictItem item : items) {
                                // Items are tagged with their type code so that the local lookup
                                // by parentTypeCode finds them.
                                item.setParentTypeCode(dict.getTypeCode());
                            }
                            mLocalDataSource.saveDictItems(items);
                            return true;
                        }))
                .toList()
                .toObservable();
    }
}
