/*
 * Persists dictionary data in the local Realm database through a fresh CommonSynDao per call,
 * keeping no state between calls. saveDicts replaces all Dict types, while item and tree-item
 * saves only append, so a full refresh calls deleteAllDicts first. saveDataList and addDataList
 * store any Realm class, and linkChildren afterwards rebuilds parent-to-child lists among objects
 * already stored.
 */
package com.ixderio.agmobile.busi.bpm.dict.source.local;

import com.ixderio.agmobile.busi.bpm.dict.model.Dict;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.model.DictTreeItem;
import com.ixderio.agmobile.common.lib.database.CommonSynDao;
import com.ixderio.agmobile.common.lib.database.RealmSingleton;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

/**
 * 本机字典（Realm）：字典类型、字典项、字典树项，以及行政区划、任务等字典对象
 */
public class DictLocalDataSource {

    public void saveDicts(List<Dict> dicts) {
        CommonSynDao<Dict> dao = new CommonSynDao<>();
        // Clearing before inserting keeps the stored Dict set equal to the given list instead of
        // accumulating stale types.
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
        // Only items and tree items are removed; Dict rows stay and are replaced by saveDicts
        // itself.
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
        // hasPrimaryKey inspects only fields declared on clazz itself, so a key inherited from a
        // superclass is not detected and insert is used.
        if (hasPrimaryKey(clazz)) {
            dao.update(list);
        } else {
            dao.insert(list);
        }
    }

    /**
     * 加入 clazz 的对象（clazz 有主键），主键相同的已保存对象被更新
     */
    public <T extends RealmModel> void addDataList(Class<T> clazz, List<T> list) {
        new CommonSynDao<T>().update(list);
    }

    /**
     * 本机保存的 clazz 的全部对象；一个都没有时返回 null
     */
    public List getListDataByClass(Class clazz) {
        List list = new CommonSynDao<>().queryAll(clazz);
        // An empty result is turned into null, so callers must test for null rather than for an
        // empty list.
        return list == null || list.isEmpty() ? null : list;
    }

    /**
     * 按上级id把已保存的 childClass 对象挂到已保存的 parentClass 对象下，
     * 每个上级对象的下级列表重新由其全部下级组成
     */
    public <P extends RealmModel, C extends RealmModel> void linkChildren(Class<P> parentClass, Class<C> childClass,
                                                                          Function<P, String> parentId,
                                                                          Function<C, String> childParentId,
                                                                          BiConsumer<P, RealmList<C>> setChildren) {
        Realm realm = RealmSingleton.getInstance().getRealm();
        realm.beginTransaction();
        try {
            Map<String, RealmList<C>> childrenOf = new HashMap<>();
            // Children are grouped by parent id in one pass, so each parent needs one map lookup:
            // children A and B under p1 and C under p2 give p1 [A, B], p2 [C] and a parent p3 an
            // empty list.
            for (C child : realm.where(childClass).findAll()) {
                String key = childParentId.apply(child);
                RealmList<C> children = childrenOf.get(key);
                if (children == null) {
                    children = new RealmList<>();
                    childrenOf.put(key, children);
                }
                children.add(child);
            }
            for (P parent : realm.where(parentClass).findAll()) {
                RealmList<C> children = childrenOf.get(parentId.apply(parent));
                // Parents without children still receive an empty list rather than being skipped.
                setChildren.accept(parent, children != null ? children : new RealmList<C>());
            }
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            throw new IllegalStateException(e);
        } finally {
            realm.close();
        }
    }

    private static boolean hasPrimaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return true;
            }
        }
        return false;
    }
}
