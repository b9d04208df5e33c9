/*
 * Wraps one static LiteOrm handle with generic insert, update, delete, count and filtered-query
 * helpers for an entity class T. The constructor loads the native sqliteX library once per
 * process. It then creates the shared LiteOrm if the handle is missing or its database file no
 * longer exists, so a DAO made after clearDatabase gets a fresh handle. Every data method except
 * insertOrUpdate first calls the cancelTransaction hook. It then builds a QueryBuilder, a
 * WhereBuilder or, for getFieldMax and getFieldMin, raw SQL from maps of column name to value, and
 * runs it on liteOrm.
 */
package com.ixderio.common.offline.model;

import android.database.Cursor;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.common.orm.LiteOrm;
import com.ixderio.common.orm.db.TableManager;
import com.ixderio.common.orm.db.assit.QueryBuilder;
import com.ixderio.common.orm.db.assit.WhereBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class ExpandSynDao2<T> {

    /**
     * Shared by every instance and every T; the constructor replaces it when it is null or its
     * database file is gone, so all DAOs work on the same database.
     */
    public static LiteOrm liteOrm;

    public void close() {
    }

    public void exit() {
    }

    /**
     * Same ORM call as insert(List), but accepts any Collection.
     */
    public void insertBatch(Collection<T> collection) {
        cancelTransaction();
        liteOrm.insert(collection);
    }

    /**
     * ANDs three filter groups: each dimensionMap entry as column=?, each like entry as column
     * like %value%, and each queryIds entry as a min/max pair where -1 means no bound; arrays
     * shorter than two are skipped.
     */
    public List<T> blurredQuery(Class<T> type, Map<String, String> dimensionMap, Map<String, String> like, Map<String, long[]> queryIds) {

        cancelTransaction();
        QueryBuilder<T> qb = new QueryBuilder<>(type);
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            qb.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        for (Map.Entry<String, String> entry : like.entrySet()) {//组合模糊匹配
            qb.whereAnd(entry.getKey() + " like ?", "%" + entry.getValue() + "%");
        }
        for (Map.Entry<String, long[]> entry : queryIds.entrySet()) {//组合单独字段的过滤
            // {-1,-1} adds nothing, {-1,10} gives col<10, {5,-1} gives col>5, and {5,10} gives
            // col<10 AND col>5, so both bounds are exclusive.
            if (entry.getValue().length >= 2) {
                if (entry.getValue()[0] == -1 && entry.getValue()[1] == -1) {
                } else {
                    if (entry.getValue()[0] == -1) {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                    } else if (entry.getValue()[1] == -1) {
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    } else {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    }
                }
            }
        }
        return liteOrm.query(qb);
    }

    /**
     * Same filters as the unpaged blurredQuery, plus descending order on the orderby column and a
     * single page of rows.
     */
    public List<T> blurredQuery(Class<T> type, Map<String, String> dimensionMap, Map<String, String> like, Map<String, long[]> queryIds, String orderby, int pageNo, int pagesize) {

        cancelTransaction();
        QueryBuilder<T> qb = new QueryBuilder<>(type);
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            qb.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        for (Map.Entry<String, String> entry : like.entrySet()) {//组合模糊匹配
            qb.whereAnd(entry.getKey() + " like ?", "%" + entry.getValue() + "%");
        }
        for (Map.Entry<String, long[]> entry : queryIds.entrySet()) {//组合单独字段的过滤
            if (entry.getValue().length >= 2) {
                if (entry.getValue()[0] == -1 && entry.getValue()[1] == -1) {
                } else {
                    if (entry.getValue()[0] == -1) {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                    } else if (entry.getValue()[1] == -1) {
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    } else {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    }
                }
            }
        }

        qb.appendOrderDescBy(orderby);
        // pageNo is 1-based: pageNo 3 with pagesize 20 skips 40 rows and returns up to 20.
        qb.limit((pageNo-1)*pagesize,pagesize);
        return liteOrm.query(qb);
    }

    /**
     * Unlike blurredQuery, each queryIds array here lists exact allowed values for its column,
     * joined with OR inside parentheses. That group is ANDed with the like and dimension filters,
     * then sorted descending and paged as above.
     */
    public List<T> blurredOrQuery(Class<T> type, Map<String, String> dimensionMap, Map<String, String> like, Map<String, long[]> queryIds, String orderby, int pageNo , int pagesize) {

        cancelTransaction();
        QueryBuilder<T> qb = new QueryBuilder<>(type);
        for (Map.Entry<String, long[]> entry : queryIds.entrySet()) {//组合单独字段的过滤
            long[] longs = entry.getValue();
            // For column id and {3,5,7} the pieces are "(id='3' OR ", "id='5' OR ", "id='7')". A
            // single value {3} gives "(id='3')", and an empty array adds nothing. Only the first
            // piece goes through whereAnd, so the group joins earlier clauses with AND while the
            // rest extend it as raw text. Values are inlined as quoted text, not bound.
            for (int i = 0 ; i<longs.length ; i++) {
                if (i == 0) {
                    qb.whereAnd("(" + entry.getKey() + "=" + "'" + longs[i] + "'" + (longs.length == 1 ? ")" : " OR "));
                }else if (i == longs.length - 1){
                    qb.whereAppend(entry.getKey() + "=" + "'" + longs[i] + "'" + ")");
                }else{
                    qb.whereAppend(entry.getKey() + "=" + "'" + longs[i] + "'" + " OR ");
                }
            }
        }
        for (Map.Entry<String, String> entry : like.entrySet()) {//组合模糊匹配
            qb.whereAnd(entry.getKey() + " like ?", "%" + entry.getValue() + "%");
        }
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            qb.whereAnd(entry.getKey() + "=?", entry.getValue());
        }

        qb.appendOrderDescBy(orderby);
        qb.limit((pageNo-1)*pagesize,pagesize);

        return liteOrm.query(qb);
    }

    /**
     * Counts rows with the same value-list, like and dimension filters as blurredOrQuery, without
     * order or paging, using liteOrm.queryCount instead of loading rows.
     */
    public long queryOrCount(Class<T> type, Map<String, String> dimensionMap, Map<String, String> like, Map<String, long[]> queryIds) {

        cancelTransaction();
        QueryBuilder<T> qb = new QueryBuilder<>(type);

        for (Map.Entry<String, long[]> entry : queryIds.entrySet()) {//组合单独字段的过滤
            long[] longs = entry.getValue();
            for (int i = 0 ; i<longs.length ; i++) {
                if (i == 0) {
                    qb.whereAnd("(" + entry.getKey() + "=" + "'" + longs[i] + "'" + (longs.length == 1 ? ")" : " OR "));
                }else if (i == longs.length - 1){
                    qb.whereAppend(entry.getKey() + "=" + "'" + longs[i] + "'" + ")");
                }else{
                    qb.whereAppend(entry.getKey() + "=" + "'" + longs[i] + "'" + " OR ");
                }
            }
        }

        for (Map.Entry<String, String> entry : like.entrySet()) {//组合模糊匹配
            qb.whereAnd(entry.getKey() + " like ?", "%" + entry.getValue() + "%");
        }
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            qb.whereAnd(entry.getKey() + "=?", entry.getValue());
        }

        return liteOrm.queryCount(qb);

    }
    /**
     * 查询数据count
     */
    public long queryCount(Class<T> type,Map<String, String> dimensionMap, Map<String, String> like, Map<String, long[]> queryIds) {

        // Same range-pair rules as blurredQuery, so the count matches that query's unpaged result
        // for the same maps.
        cancelTransaction();
        QueryBuilder<T> qb = new QueryBuilder<>(type);
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            qb.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        for (Map.Entry<String, String> entry : like.entrySet()) {//组合模糊匹配
            qb.whereAnd(entry.getKey() + " like ?", "%" + entry.getValue() + "%");
        }
        for (Map.Entry<String, long[]> entry : queryIds.entrySet()) {//组合单独字段的过滤
            if (entry.getValue().length >= 2) {
                if (entry.getValue()[0] == -1 && entry.getValue()[1] == -1) {
                } else {
                    if (entry.getValue()[0] == -1) {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                    } else if (entry.getValue()[1] == -1) {
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    } else {
                        qb.whereAnd(entry.getKey() + "<?", entry.getValue()[1]);
                        qb.whereAnd(entry.getKey() + ">?", entry.getValue()[0]);
                    }
                }
            }
        }

        return liteOrm.queryCount(qb);


    }

    /**
     * 去重查询
     */
    public List<T> distinctQuery(Class<T> type, Map<String, String> dimensionMap, List<String> distinctNames) {
        // Returns one row for each distinct combination of the listed columns among rows that
        // match every dimensionMap entry.
        cancelTransaction();
        QueryBuilder<T> builder = new QueryBuilder<>(type);
        builder.distinct(true);
        for (Map.Entry<String, String> entry : dimensionMap.entrySet()) {//组合区划
            builder.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        String[] distinctNamesArr = distinctNames.toArray(new String[distinctNames.size()]);
        builder.columns(distinctNamesArr);
        return liteOrm.query(builder);
    }

    /**
     * 根据条件查询
     *
     * @param params key为字段名，value为值(data跟data的字段)
     */
    public T queryFirst(Class<T> tClass, Map<String, String> params) {
        // A null or empty params adds no condition, so the first row of the whole table comes
        // back; the result is null when nothing matches. All matching rows are loaded before the
        // first is taken.
        cancelTransaction();
        QueryBuilder<T> builder = new QueryBuilder<>(tClass);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.whereAnd(entry.getKey() + "=?", entry.getValue());
            }
        }
        List<T> list = liteOrm.query(builder);
        if (ListUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 插入一条
     */
    public void insert(T data) {
        cancelTransaction();
        liteOrm.insert(data);
    }

    /**
     * 批量插入
     */
    public void insert(List<T> data) {
        cancelTransaction();
        liteOrm.insert(data);
    }

    /**
     * 插入或更新一条
     */
    public void insertOrUpdate(T data) {
        // Calls save, the same ORM call as update(T), but does not call cancelTransaction first.
        liteOrm.save(data);
    }

    /**
     * 根据字段删除
     */
    public void delete(Class<T> tClass, String fieldName, String... values) {
        cancelTransaction();
        WhereBuilder builder = new WhereBuilder(tClass);
        // Each value adds fieldName=? joined with OR as a bound argument, so a row matching any of
        // the values is deleted.
        for (String value : values) {
            builder.or(fieldName + "=?", value);
        }
        liteOrm.delete(builder);
    }

    public void delete(Class<T> tClass, String fieldName, Integer... values) {
        cancelTransaction();
        WhereBuilder builder = new WhereBuilder(tClass);
        for (Integer value : values) {
            // Integer values are written into the SQL as quoted text instead of being bound, e.g.
            // 7 becomes fieldName='7'.
            builder.or(fieldName + "=" + "'" + value + "'");
        }
        liteOrm.delete(builder);
    }

    /**
     * 删除整个类
     */
    public void deleteAll(Class tClass) {
        cancelTransaction();
        // Takes a raw Class, so any entity's table can be emptied regardless of T.
        liteOrm.deleteAll(tClass);
    }

    /**
     * 查询所有
     */
    public List<T> queryAll(Class<T> tClass) {
        cancelTransaction();
        return liteOrm.query(tClass);
    }

    /**
     * 更新
     */
    public void update(T data) {
        cancelTransaction();
        liteOrm.save(data);
    }

    /**
     * 更新
     */
    public void update(List<T> data) {
        cancelTransaction();
        liteOrm.save(data);
    }

    /**
     * 根据多个条件查询
     */
    public List<T> query(Class<T> tClass, Map<String, String> params) {
        cancelTransaction();
        QueryBuilder<T> builder = new QueryBuilder<>(tClass);
        // params must be non-null here, unlike queryFirst; every entry is ANDed as column=?.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        return liteOrm.query(builder);
    }

    /**
     * 根据多个条件查询,指定排序方式
     */
    public List<T> query(Class<T> tClass, Map<String, String> params, String desc) {
        cancelTransaction();
        QueryBuilder<T> builder = new QueryBuilder<>(tClass);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.whereAnd(entry.getKey() + "=?", entry.getValue());
        }
        // Sorts descending on the column named by desc.
        builder.appendOrderDescBy(desc);
        return liteOrm.query(builder);
    }


    /**
     * 批量删除
     */
    public void delete(Class<T> tClass, Map<String, String> params) {
        cancelTransaction();
        WhereBuilder builder = new WhereBuilder(tClass);
        // The first entry opens the clause with where and later ones join with and, so {a:1,b:2}
        // yields a=? AND b=?.
        int index = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (index == 0) {
                builder.where(entry.getKey() + "=?", entry.getValue());
            } else {
                builder.and(entry.getKey() + "=?", entry.getValue());
            }
            index++;
        }
        liteOrm.delete(builder);
    }

    public Number getFieldMax(Class<T> tClass, String fileName, Map<String, String> params) {
        cancelTransaction();
        SQLiteDatabase db = liteOrm.getReadableDatabase();
        // For params {status:1} this builds select max(col) as max_field from the entity's table,
        // followed by where status=?, with args ["1"]. The index check keeps a trailing and off
        // the last condition, and args follow the same iteration order as the placeholders.
        String sql = "select max(" + fileName + ") as max_field from " + TableManager.getTableName(tClass);
        List<String> args = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            sql += " where ";
            int index = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sql += entry.getKey() + "=?";
                args.add(String.valueOf(entry.getValue()));
                if (index < params.size() - 1) {
                    sql += " and ";
                }
                index++;
            }
        }
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null && cursor.moveToFirst()) {
            // The aggregate is read from column 0 as an int; null is returned only when the cursor
            // is null or has no row.
            Integer max = cursor.getInt(0);
            cursor.close();
            return max;
        } else {
            return null;
        }
    }

    /**
     * Same SQL construction as getFieldMax with min() in place of max(); the value is read by
     * column index, so the alias name plays no part.
     */
    public Number getFieldMin(Class<T> tClass, String fileName, Map<String, String> params) {
        cancelTransaction();
        SQLiteDatabase db = liteOrm.getReadableDatabase();
        String sql = "select min(" + fileName + ") as max_field from " + TableManager.getTableName(tClass);
        List<String> args = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            sql += " where ";
            int index = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sql += entry.getKey() + "=?";
                args.add(String.valueOf(entry.getValue()));
                if (index < params.size() - 1) {
                    sql += " and ";
                }
                index++;
            }
        }
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        if (cursor != null && cursor.moveToFirst()) {
            Integer max = cursor.getInt(0);
            cursor.close();
            return max;
        } else {
            return null;
        }
    }

    /**
     * Loads every matching row and returns the list size, so no match gives 0; queryCount counts
     * in SQL instead.
     */
    public int getCountByParams(Class<T> tClass, Map<String, String> params) {
        cancelTransaction();
        int count = 0;
        QueryBuilder<T> builder = new QueryBuilder<>(tClass);
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.whereAnd(entry.getKey() + "=?", entry.getValue());
            }
        }
        List<T> list = liteOrm.query(builder);
        if (ListUtil.isNotEmpty(list)) {
            count = list.size();
        }
        return count;
    }

    /**
     * 清理本地数据库
     */
    public void clearDatabase() {
        cancelTransaction();
        // Once the file is deleted, the next ExpandSynDao2 constructor finds it missing and
        // creates a new shared LiteOrm.
        liteOrm.deleteDatabase();
    }

    /**
     * The native library is loaded before any LiteOrm work. The null test short-circuits, so
     * getWritableDatabase is only called on an existing handle.
     */
    public ExpandSynDao2() {
        loadLibrary();
        if (liteOrm == null || !new File(liteOrm.getWritableDatabase().getPath()).exists()) {
            liteOrm = LiteOrm.newSingleInstance(AppUtils.getApp(), null);
        }
    }

    /**
     * Empty hook run at the start of every data method except insertOrUpdate; a subclass can
     * override it to act before each ORM call.
     */
    protected void cancelTransaction() {
    }

    private static boolean mLibIsLoaded;

    /**
     * mLibIsLoaded keeps System.loadLibrary from running again once it has succeeded; on Android
     * the name sqliteX maps to libsqliteX.so.
     */
    private static void loadLibrary() {
        if (!mLibIsLoaded) {
            System.loadLibrary("sqliteX");
            mLibIsLoaded = true;
        }
    }
}
