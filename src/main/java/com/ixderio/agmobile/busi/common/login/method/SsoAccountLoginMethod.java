/*
 * Logs in against the single sign-on server. A form POST with username and password returns JSON
 * whose content holds the token fields plus the user's id and name, and these become an
 * Authentication and a User. A separate GET by login name fetches the user's organization list.
 * Both requests use the auth URL from LoginManager's settings, parse the raw response string with
 * org.json and subscribe on the IO scheduler. The token obtained by login is kept on the instance
 * for generateAuthenticationHeader.
 */
package com.ixderio.agmobile.busi.common.login.method;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Authentication;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.common.manager.LoginUrlConstant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

/**
 * 单点登录（账号密码）：表单认证取得令牌与用户，再取得用户的组织机构
 */
public class SsoAccountLoginMethod implements ILoginMethod {

    /**
     * Read from the settings at construction and again at each login. getOrganizations uses
     * whatever value is current, so it follows the latest login call.
     */
    protected String mAuthBaseUrl;
    protected String mUserName;
    protected String mPassword;
    /**
     * Set by a successful login, or borrowed from the current user when first needed; kept for
     * later header generation.
     */
    protected Authentication mAuthentication;

    public SsoAccountLoginMethod() {
        mAuthBaseUrl = LoginManager.getInstance().getSettings().getAuthUrl();
    }

    @Override
    public void setParams(String userName, String password) {
        mUserName = userName;
        mPassword = password;
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    /**
     * 请求头Authorization的值，未认证时为空串
     */
    protected String generateAuthenticationHeader() {
        // Borrows the current user's token only when this instance has none, and then keeps it for
        // later calls.
        if (mAuthentication == null && LoginManager.getInstance().getCurrentUser() != null) {
            mAuthentication = LoginManager.getInstance().getCurrentUser().getAuthentication();
        }
        // Returns an empty string, not null, when neither source has a token.
        return mAuthentication == null ? "" : mAuthentication.generateHeader();
    }

    @Override
    public Observable<ApiResult<User>> login() {
        // 登录设置可能在本对象创建之后才初始化，登录时重新读取认证地址
        mAuthBaseUrl = LoginManager.getInstance().getSettings().getAuthUrl();
        // The credentials go as form parameters on the POST. Executing for a String lets this
        // method parse the body itself.
        PostRequest postRequest = EasyHttp.<PostRequest>post(LoginUrlConstant.AW_SSO_GET_AUTHENTICATION)
                .baseUrl(mAuthBaseUrl)
                .params("username", mUserName)
                .params("password", mPassword);
        return postRequest.execute(String.class)
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    JSONObject jsonObject = new JSONObject(response);
                    // Missing fields give false, an empty string or 0. A body that is not JSON
                    // throws in the JSONObject constructor and reaches the subscriber as an error.
                    apiResult.setSuccess(jsonObject.optBoolean("success"));
                    apiResult.setMessage(jsonObject.optString("message"));
                    apiResult.setCode(jsonObject.optInt("code"));
                    if (apiResult.isSuccess()) {
                        // getString throws when a successful response has no content, which fails
                        // the stream.
                        String content = jsonObject.getString("content");
                        // Gson reads only the @Expose fields, so accessTime stays unset here and
                        // is stamped on the next line.
                        mAuthentication = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                                .fromJson(content, Authentication.class);
                        mAuthentication.setAccessTime(System.currentTimeMillis());
                        // The same content is parsed again for the user id and name. The login
                        // name and password come from this method's parameters, not from the
                        // response.
                        JSONObject userJson = new JSONObject(content);
                        User user = new User();
                        user.setLoginName(mUserName);
                        // The password is kept on the User so LoginManager can check offline
                        // logins against it later.
                        user.setLoginPwd(mPassword);
                        user.setUserId(userJson.optString("userId"));
                        user.setUserName(userJson.optString("userName"));
                        user.setAuthentication(mAuthentication);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<List<Organization>>> getOrganizations(User user) {
        // The organization list is looked up by login name alone. No header is set here, but
        // LoginManager's interceptor adds Authorization whenever a user is current.
        GetRequest getRequest = EasyHttp.<GetRequest>get(LoginUrlConstant.SSO_GET_USER_ORG_BEFORE)
                .baseUrl(mAuthBaseUrl)
                .params("loginName", user.getLoginName());
        return getRequest.execute(String.class)
                .map(response -> {
                    ApiResult<List<Organization>> apiResult = new ApiResult<>();
                    JSONObject jsonObject = new JSONObject(response);
                    apiResult.setSuccess(jsonObject.optBoolean("success"));
                    apiResult.setMessage(jsonObject.optString("message"));
                    if (apiResult.isSuccess()) {
                        // Gson parses the content string into a list of Organization objects.
                        List<Organization> organizations = new Gson().fromJson(jsonObject.getString("content"),
                                new TypeToken<List<Organization>>() {
                                }.getType());
                        // The list is wrapped in a RealmList to match the type that User stores.
                        // If Gson returns a null list, addAll throws and the stream fails.
                        RealmList<Organization> list = new RealmList<>();
                        list.addAll(organizations);
                        apiResult.setData(list);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }
}
