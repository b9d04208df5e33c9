/*
 * Declares the server-side dictionary source as three Observable queries: all dict types, and the
 * flat items or tree items under one parent type code, which DictLocalDataSource can then store.
 */
package com.ixderio.agmobile.busi.bpm.dict.source.remote;

import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.model.DictTreeItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * 服务端字典：字典类型、各类型的字典项和字典树项。由各业务的服务端实现。
 */
public abstract class DictRemoteDataSource {

    public abstract Observable<List<Dict>> getAllDict();

    public abstract Observable<List<DictItem>> getDictItemByParentTypeCode(String parentTypeCode);

    public abstract Observable<List<DictTreeItem>> getDictTreeItemByParentTypeCode(String parentTypeCode);
}
