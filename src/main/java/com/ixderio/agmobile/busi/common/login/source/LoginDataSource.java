/*
 * Singleton user store backed by Realm through CommonSynDao, creating a new DAO for each call.
 */
package com.ixderio.agmobile.busi.common.login.source;

import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.database.CommonSynDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户保存在Realm中，主键为登录名
 */
public class LoginDataSource implements ILoginDataSource {

    private static LoginDataSource instance;

    public static synchronized LoginDataSource getInstance() {
        if (instance == null) {
            instance = new LoginDataSource();
        }
        return instance;
    }

    @Override
    public void saveUser(User user) {
        CommonSynDao<User> dao = new CommonSynDao<>();
        // The user is written under its login-name key, so a second save with the same name
        // replaces the first.
        dao.update(user);
    }

    @Override
    public User getUser(String loginName) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        // Queries by the loginName field. The first match is returned, and an empty result gives
        // null.
        List users = new CommonSynDao<User>().query(User.class, params);
        return users.isEmpty() ? null : (User) users.get(0);
    }

    @Override
    public List<User> getUsers() {
        List<User> users = new CommonSynDao<User>().queryAll(User.class);
        // Sorted newest login first; for example, times 300, 100, 200 become 300, 200, 100. The
        // sort is done in place on the list the DAO returns.
        Collections.sort(users, (a, b) -> Long.compare(b.getLastLoginTime(), a.getLastLoginTime()));
        return users;
    }
}
