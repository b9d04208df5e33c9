/*
 * Extends the single sign-on login with follow-up calls that fill in and save the User passed in.
 * getUserInfo reads the user's details from the login server and, only if that succeeds, fetches
 * organizations and attaches them before saving. getUserRole reads the roles from the base server
 * and saves them on the user. userExit sends the logout request and reports through a callback.
 * Both Observables subscribe on the IO scheduler.
 */
package com.ixderio.common.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.method.SsoAccountLoginMethod;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.common.manager.AgcloudLoginUrlConstant;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.LoginUrlConstant;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.GetRequest;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

/**
 * 单点登录：登录后再取得用户信息（含组织机构）与角色，并可退出登录
 */
public class NewAgSsoAccountLoginMethod extends SsoAccountLoginMethod {

    /**
     * 取得用户信息，再取得用户的组织机构，写入用户并保存
     */
    public Observable<ApiResult<User>> getUserInfo(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get(LoginUrlConstant.SSO_GET_USER_INFO)
                .baseUrl(HouseUrlManager.getLoginUrl())
                .params("userId", user.getUserId());
        return getRequest.execute(String.class)
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    // A reply that is not JSON makes the JSONObject constructor throw, so the
                    // stream ends in an error rather than a failed ApiResult.
                    JSONObject jsonObject = new JSONObject(response);
                    apiResult.setSuccess(jsonObject.optBoolean("success"));
                    apiResult.setMessage(jsonObject.optString("message"));
                    if (apiResult.isSuccess()) {
                        // getJSONObject, unlike the opt calls, throws when success is true but
                        // content is missing or is not an object.
                        JSONObject content = jsonObject.getJSONObject("content");
                        // Each field falls back to the user's current value, so a key missing from
                        // content leaves that field as it was.
                        user.setUserName(content.optString("userName", user.getUserName()));
                        user.setRemark(content.optString("remark", user.getRemark()));
                        user.setUserMobile(content.optString("userMobile", user.getUserMobile()));
                        user.setDingtalkAccount(content.optString("dingtalkAccount", user.getDingtalkAccount()));
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .flatMap(result -> !result.isSuccess() ? Observable.just(result) : getOrganizations(user).map(orgResult -> {
                    if (orgResult.isSuccess()) {
                        RealmList<Organization> list = new RealmList<>();
                        list.addAll(orgResult.getData());
                        user.setOrganizations(list);
                        LoginManager.getInstance().saveUser(user);
                    } else {
                        result.setSuccess(false);
                        result.setMessage(orgResult.getMessage());
                    }
                    return result;
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 取得用户的角色，写入用户并保存
     */
    public Observable<ApiResult<User>> getUserRole(User user) {
        GetRequest getRequest = EasyHttp.<GetRequest>get(LoginUrlConstant.GET_USER_ROLES)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("userId", user.getUserId());
        return getRequest.execute(String.class)
                .map(response -> {
                    ApiResult<User> apiResult = new ApiResult<>();
                    JSONObject jsonObject = new JSONObject(response);
                    apiResult.setSuccess(jsonObject.optBoolean("success"));
                    apiResult.setMessage(jsonObject.optString("message"));
                    if (apiResult.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the List of Role type available
                        // at runtime, and getString throws if content is absent.
                        List<Role> roles = new Gson().fromJson(jsonObject.getString("content"),
                                new TypeToken<List<Role>>() {
                                }.getType());
                        RealmList<Role> list = new RealmList<>();
                        list.addAll(roles);
                        user.setRole(list);
                        // Saved after the roles are attached, so the stored user carries them.
                        LoginManager.getInstance().saveUser(user);
                        apiResult.setData(user);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通知服务端退出登录
     */
    public Disposable userExit(SimpleCallBack<String> callBack) {
        // The returned Disposable cancels the request. The reply goes only to callBack, and
        // nothing here changes local state.
        return EasyHttp.<GetRequest>get(AgcloudLoginUrlConstant.AC_SSO_GET_EXIT)
                .baseUrl(HouseUrlManager.getLoginUrl())
                .execute(callBack);
    }
}
