package com.ixderio.agmobile.busi.bpm.dict.source.local;

import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.model.DictTreeItem;
import com.ixderio.agmobile.common.lib.database.CommonSynDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmModel;

/**
 * 本机字典（Realm）：字典类型、字典项、字典树项，以及行政区划等字典对象
 */
public class DictLocalDataSource {

    public void saveDicts(List<Dict> dicts) {
        CommonSynDao<Dict> dao = new CommonSynDao<>();
        dao.deleteAll(Dict.class);
        dao.insert(dicts);
    }

    public void saveDictItems(List<DictItem> dictItems) {
        new CommonSynDao<DictItem>().insert(dictItems);
    }

    public void saveDictTreeItems(List<DictTreeItem> dictTreeItems) {
        new CommonSynDao<DictTreeItem>().insert(dictTreeItems);
    }

    /**
     * 删除所有字典项和字典树项
     */
    public void deleteAllDicts() {
        CommonSynDao<DictItem> dao = new CommonSynDao<>();
        dao.deleteAll(DictItem.class);
        dao.deleteAll(DictTreeItem.class);
    }

    @SuppressWarnings("unchecked")
    public List<DictItem> getDictItemByParentTypeCode(String parentTypeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("parentTypeCode", parentTypeCode);
        return new CommonSynDao<DictItem>().query(DictItem.class, params);
    }

    /**
     * 保存 clazz 的对象，替换该类已保存的全部对象
     */
    public <T extends RealmModel> void saveDataList(Class<T> clazz, List<T> list) {
        CommonSynDao<T> dao = new CommonSynDao<>();
        dao.deleteAll(clazz);
        dao.insert(list);
    }

    /**
     * 保存 clazz 的对象，先删除 id 相同的已保存对象
     */
    public <T extends RealmModel> void addDataList(Class<T> clazz, List<T> list, String... ids) {
        CommonSynDao<T> dao = new CommonSynDao<>();
        if (ids.length > 0) {
            dao.delete(clazz, "id", ids);
        }
        dao.insert(list);
    }

    /**
     * 本机保存的 clazz 的全部对象；一个都没有时返回 null
     */
    public List getListDataByClass(Class clazz) {
        List list = new CommonSynDao<>().queryAll(clazz);
        return list == null || list.isEmpty() ? null : list;
    }
}
