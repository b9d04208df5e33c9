/*
 * Local store of logged-in users that LoginManager reads and writes. Users are identified by login
 * name and listed newest login first.
 */
package com.ixderio.agmobile.busi.common.login.source;

import com.ixderio.agmobile.busi.common.login.model.User;

import java.util.List;

/**
 * 登录用户的本地存储
 */
public interface ILoginDataSource {

    /**
     * 保存或按登录名更新用户
     */
    void saveUser(User user);

    User getUser(String loginName);

    /**
     * 按最后登录时间从近到远排列
     */
    List<User> getUsers();
}
