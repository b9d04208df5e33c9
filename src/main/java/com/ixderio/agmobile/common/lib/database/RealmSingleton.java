/*
 * Holds one process-wide RealmSingleton whose RealmConfiguration is set by init, and builds Realm
 * instances from that configuration for the DAOs.
 */
package com.ixderio.agmobile.common.lib.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Realm单例类，包含单例方法
 *
 */
public class RealmSingleton {

    /**
     * Created lazily by the first call to getInstance.
     */
    private static RealmSingleton instance;

    private RealmConfiguration configuration;

    /**
     * 初始化
     */
    public void init(RealmConfiguration configuration) {
        // DAOs open their Realm in their constructors with whatever configuration is stored at
        // that moment, so this must run before any DAO is created.
        this.configuration = configuration;
    }

    /**
     * 获取单例
     * @return
     */
    public static RealmSingleton getInstance() {
        // The lock is taken only while instance is still null, and the second check inside it
        // prevents two threads from each creating one.
        if (instance == null) {
            synchronized (RealmSingleton.class) {
                if (instance == null) {
                    instance = new RealmSingleton();
                }
            }
        }
        return instance;
    }

    /**
     * 按配置获取realm
     * @return
     */
    public Realm getRealm() {
        // Opens a Realm for the calling thread from the stored configuration; the DAOs keep the
        // returned instance for their whole lifetime.
        return Realm.getInstance(configuration);
    }
}
