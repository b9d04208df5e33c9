/*
 * Lazily builds one Realm configuration for the file upload.realm and hands back that same object
 * on every call.
 */
package com.ixderio.agmobile.house;

import io.realm.RealmConfiguration;

/**
 * 应用的Realm数据库配置
 *
 */
public class RealmUpload {

    private static RealmConfiguration realmConfig;

    /**
     * 每次返回同一个配置，初始化与整理数据库时指向同一个库
     */
    public static synchronized RealmConfiguration getRealmConfig() {
        // Because the method is synchronized, the start-up thread and other callers cannot build
        // two configurations.
        if (realmConfig == null) {
            realmConfig = new RealmConfiguration.Builder()
                    .name("upload.realm")
                    .build();
        }
        return realmConfig;
    }
}
