/*
 * Offers the same Realm operations as the async DAO but runs them synchronously on the calling
 * thread, using a Realm taken from RealmSingleton. Most methods first call
 * cancelPendingTransaction to discard any write transaction still open on this Realm, then wrap
 * their work between beginTransaction and commitTransaction. Reads return detached copies from
 * copyFromRealm, so results can be used after the transaction ends. Only the two insert methods
 * cancel and rethrow on a RuntimeException, and insertOrUpdate prints and cancels; elsewhere an
 * exception propagates with the transaction still open until the next call's
 * cancelPendingTransaction discards it.
 */
package com.ixderio.agmobile.common.lib.database;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

/**
 * 同步类似async操作，使用事务包裹
 *
 */

public class CommonSynDao<T extends RealmModel> {
    /**
     * Realm instances are bound to the thread that opened them, so every call on this DAO must
     * come from the thread that constructed it.
     */
    private Realm realm;

    public CommonSynDao() {
        RealmSingleton realmSingleton = RealmSingleton.getInstance();
        realm = realmSingleton.getRealm();
    }

    /**
     * 插入单个对象
     *
     * @param model
     */
    public void insert(final RealmModel model) {
        //cancel pending transaction before new transaction
        cancelPendingTransaction();

        realm.beginTransaction();
        try {
            // copyToRealm throws on an existing primary key; the catch cancels so the Realm is not
            // left inside a transaction, then rethrows to the caller.
            realm.copyToRealm(model);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * 插入多个对象
     *
     * @param list
     */
    public void insert(final List list) {
        //cancel pending transaction before new transaction
        cancelPendingTransaction();

        realm.beginTransaction();
        try {
            // realm.insert stores the objects without returning managed copies, unlike copyToRealm
            // in the single-object insert.
            realm.insert(list);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * 如果数据库里面存在对应主键数据，则更新；否则，插入
     *
     * @param obj
     * @param <E>
     * @return
     */
    public <E extends RealmObject> E insertOrUpdate(E obj){
        // Stays null if anything fails, so the caller receives null instead of an exception; on
        // success it is a managed object usable only on this thread while the Realm is open.
        RealmObject resultObj = null;
        try {
            // No cancelPendingTransaction runs first; any exception, including one from
            // beginTransaction, is printed and the open transaction cancelled.
            realm.beginTransaction();
            resultObj = realm.copyToRealmOrUpdate(obj);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
        return (E) resultObj;
    }

    /**
     * 删除特定字段的数据
     *
     * @param clazz
     * @param fieldName
     * @param data
     */
    public void delete(final Class clazz,final String fieldName,String... data) {
        cancelPendingTransaction();
        realm.beginTransaction();
        // Each value deletes its own matches inside one shared transaction; for example ("code",
        // "a", "b") removes rows whose code is "a" or "b", and passing no values commits an empty
        // transaction.
        for (String jsonMap : data) {
            realm.where(clazz).equalTo(fieldName,jsonMap).findAll().deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * 删除指定字段的数据
     *
     * @param clazz
     * @param fieldName
     * @param data
     */
    public void delete(final Class clazz,final String fieldName,Integer... data){
        cancelPendingTransaction();
        realm.beginTransaction();
        for (Integer jsonMap : data) {
            // Same as the String variant but compares with Integer values.
            realm.where(clazz).equalTo(fieldName,jsonMap).findAll().deleteAllFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * 删除
     */
    public void delete(RealmQuery query) {
        // The query should come from getQuery so that it belongs to the same Realm whose
        // transaction is opened here.
        cancelPendingTransaction();
        realm.beginTransaction();
        final RealmResults datas = query.findAll();
        datas.deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * 获取指定类型的所有数据
     * @param clazz
     * @return
     */
    public List queryAll(Class clazz) {
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmResults datas = realm.where(clazz).findAll();
        // The copy is taken before commit so the returned list is detached from the Realm.
        List  list  = realm.copyFromRealm(datas);
        realm.commitTransaction();
        return list;
    }

    /**
     * 更新
     * @param model
     */
    public void update(final RealmModel model){
        cancelPendingTransaction();
        realm.beginTransaction();
        // No try/catch here: a failure propagates with the transaction still open.
        realm.copyToRealmOrUpdate(model);
        realm.commitTransaction();
    }

    /**
     * 更新
     * @param list
     */
    public void update(List list) {
        cancelPendingTransaction();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(list);
        realm.commitTransaction();
    }

    /**
     * 按map的key、value值查询
     * @param clazz
     * @param params 例如：Map params = new HashMap<String, String>();
                        params.put("id", id);
     * @return
     */
    public List query(final Class clazz,final Map<String,String> params){
        // params must not be null, since keySet is called on it directly; an empty map returns
        // every row.
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmQuery query = realm.where(clazz);
        for(String key: params.keySet()){
            query.equalTo(key,params.get(key));
        }
        RealmResults datas = query.findAll();
        realm.commitTransaction();
        // The results are still valid after commit because the Realm stays open, so copying after
        // the commit is allowed.
        return  realm.copyFromRealm(datas);
    }

    /**
     * 按map的key、value值查询
     * @param clazz
     * @param params 例如：Map params = new HashMap<String, String>();
                        params.put("id", id);
     * @param sortFieldName 排序的字段名称
     * @return
     */
    public List query(final Class clazz,final Map<String,String> params,String sortFieldName){
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmQuery query = realm.where(clazz);
        for(String key: params.keySet()){
            query.equalTo(key,params.get(key));
        }
        RealmResults<RealmObject> datas = query.findAll();
        // sort returns a new sorted RealmResults instead of changing the old one; values 3, 9, 5
        // come back as 9, 5, 3.
        datas = datas.sort(sortFieldName, Sort.DESCENDING);
        realm.commitTransaction();
        return  realm.copyFromRealm(datas);
    }

    /**
     * 按map的key、value值查询第一个值
     * 否则，返回所有数据的第一个
     * @param clazz
     * @param params 无查询条件，传null或者空的map
     * @return
     */
    public RealmModel queryFirst(final Class clazz,final Map<String,String> params){
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmQuery query = realm.where(clazz);
        // Unlike query, a null map is accepted here and means no filtering, so the first row of
        // the whole class is returned.
        if(params!=null&&!params.isEmpty()){
            for(String key: params.keySet()){
                query.equalTo(key,params.get(key));
            }
        }
        RealmModel data = (RealmModel) query.findFirst();
        realm.commitTransaction();
        // No match gives null directly, because copyFromRealm cannot take a null object.
        if(data==null){
            return null;
        }
        return  realm.copyFromRealm(data);
    }

    /**
     * 删除所有数据
     * @param clazz
     */
    public void deleteAll(Class clazz){
        cancelPendingTransaction();
        realm.beginTransaction();
        // Removes every row of one class; other classes are untouched.
        realm.where(clazz).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * 删除符合条件的数据
     * @param clazz
     * @param params 例如：Map params = new HashMap<String, String>();
                        params.put("id", id);
     */
    public void delete(final Class clazz,final Map<String,String> params){
        // params must not be null; an empty map deletes every row of the class.
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmQuery query = realm.where(clazz);
        for(String key: params.keySet()){
            query.equalTo(key,params.get(key));
        }
         query.findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public Number getFieldMax(final Class clazz,final String fieldName, final Map<String,String> params){
        cancelPendingTransaction();
        if(params != null && !params.isEmpty()){
            realm.beginTransaction();
            RealmQuery query = realm.where(clazz);
            for(String key: params.keySet()){
                query.equalTo(key,params.get(key));
            }
            // Returns null when no rows match; the else branch does the same over the whole class.
            Number max = query.findAll().max(fieldName);
            realm.commitTransaction();
            return max;
        } else {
            realm.beginTransaction();
            Number max = realm.where(clazz).findAll().max(fieldName);
            realm.commitTransaction();
            return max;
        }
    }

    public Number getFieldMin(final Class clazz,final String fieldName, final Map<String,String> params){
        cancelPendingTransaction();
        if(params != null && !params.isEmpty()){
            realm.beginTransaction();
            RealmQuery query = realm.where(clazz);
            for(String key: params.keySet()){
                query.equalTo(key,params.get(key));
            }
            // Mirrors getFieldMax and is likewise null when no rows match.
            Number min = query.findAll().min(fieldName);
            realm.commitTransaction();
            return min;
        } else {
            realm.beginTransaction();
            Number min = realm.where(clazz).findAll().min(fieldName);
            realm.commitTransaction();
            return min;
        }
    }

    public int getCountByParams(final Class clazz, final Map<String,String> params){
        cancelPendingTransaction();
        if(params != null && !params.isEmpty()){
            realm.beginTransaction();
            RealmQuery query = realm.where(clazz);
            for(String key: params.keySet()){
                query.equalTo(key,params.get(key));
            }
            // Counts the matching rows; a null or empty map counts the whole class.
            int size = query.findAll().size();
            realm.commitTransaction();
            return size;
        } else {
            realm.beginTransaction();
            int size = realm.where(clazz).findAll().size();
            realm.commitTransaction();
            return size;
        }
    }

    public void clearDatabase(){
        cancelPendingTransaction();
        realm.beginTransaction();
        // Removes every object of every class in this Realm.
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * 根据指定的class，获取其对应RealmQuery后，可以自由的添加过滤条件后，调用{@link #getEntityByQuery(RealmQuery)}
     *
     * @param clazz
     * @param <E>
     * @return
     */
    public <E extends RealmModel> RealmQuery<E> getQuery(Class<E> clazz){
        // Runs outside any transaction; the query is tied to this DAO's Realm, so it must be used
        // on the same thread and passed back to getEntityByQuery or delete.
        return realm.where(clazz);
    }

    public <E extends RealmModel> List<E> getEntityByQuery(RealmQuery<E> query){
        cancelPendingTransaction();
        realm.beginTransaction();
        RealmResults<E> entityList = query.findAll();
        realm.commitTransaction();
        // The copy detaches the entities, so later changes in the database do not show up in the
        // returned list.
        return realm.copyFromRealm(entityList);
    }


    /**
     * Discards uncommitted changes from an earlier transaction on this Realm, such as one left
     * open by a failed call, so the following beginTransaction does not fail as a nested
     * transaction.
     */
    private void cancelPendingTransaction() {
        //cancel pending transaction before new transaction
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
    }
}
