/*
 * Strategy for one way of authenticating. LoginManager reads the stored name and password for
 * offline checks, and calls login and getOrganizations for the online path.
 */
package com.ixderio.agmobile.busi.common.login.method;

import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * 登录方式
 */
public interface ILoginMethod {

    /**
     * 设置账号与密码
     */
    void setParams(String userName, String password);

    String getUserName();

    String getPassword();

    /**
     * 在线登录：认证并取得用户
     */
    Observable<ApiResult<User>> login();

    /**
     * 在线获取用户的组织机构
     */
    Observable<ApiResult<List<Organization>>> getOrganizations(User user);
}
