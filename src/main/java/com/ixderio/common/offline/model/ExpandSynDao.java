package com.ixderio.common.offline.model;

import com.ixderio.agmobile.common.lib.database.CommonSynDao;

import io.realm.RealmModel;

/**
 * Data access for Realm objects (dictionaries, the user). It works on the shared Realm of
 * CommonSynDao; ExpandSynDao2 is the same kind of access for the beans kept in SQLite.
 */
public class ExpandSynDao<T extends RealmModel> extends CommonSynDao<T> {

    /**
     * The Realm is shared by every DAO, so nothing is closed here and the DAO stays usable.
     */
    public void close() {
    }
}
