package com.ixderio.common.offline.model;

import com.ixderio.agmobile.common.lib.database.CommonSynDao;

import io.realm.RealmModel;

/**
 * Realm 数据访问（同 CommonSynDao），调用方用完后调用 close
 */
public class ExpandSynDao<T extends RealmModel> extends CommonSynDao<T> {

    /**
     * 与 ExpandSynDao2 一样不释放任何东西：调用方在 close 之后仍会用同一个实例查询，
     * 其 Realm 须保持打开
     */
    public void close() {
    }
}
