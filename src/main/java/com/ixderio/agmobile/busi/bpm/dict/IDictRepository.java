package com.ixderio.agmobile.busi.bpm.dict;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.view.combineview.IDictItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * 字典仓库
 */
public interface IDictRepository {

    /**
     * 本机保存的、属于字典类型 parentTypeCode 的字典项
     */
    List<DictItem> getDictItemByParentTypeCode(String parentTypeCode);

    /**
     * 从 serverUrl 取选项列表
     */
    Observable<List<? extends IDictItem>> getListData(String serverUrl, String token);

    /**
     * 本机保存的、类名为 className 的字典对象
     */
    List<? extends IDictItem> getListDataByClassName(String className);

    /**
     * 从服务端更新所有字典到本机
     */
    Observable<List<Boolean>> updateDicts();
}
