/*
 * A process-wide singleton that holds the logged-in user, the login settings and an optional token
 * interceptor. Its constructor installs two EasyHttp interceptors: one adds the current user's
 * Authorization header, and the other defers to whatever token interceptor is set when the request
 * runs. Online login goes through an ILoginMethod and merges locally stored organizations and
 * roles into the returned user; offline login checks the password stored in the data source. Each
 * successful login, organization fetch and token change is written back through the data source,
 * and the settings are kept as JSON in shared preferences.
 */
package com.ixderio.agmobile.busi.common.login;

import android.content.Context;

import com.google.gson.Gson;
import com.ixderio.agmobile.busi.common.login.method.ILoginMethod;
import com.ixderio.agmobile.busi.common.login.model.Authentication;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.login.source.ILoginDataSource;
import com.ixderio.agmobile.busi.common.login.source.LoginDataSource;
import com.ixderio.agmobile.busi.common.login.util.ITokenInterceptor;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.common.common.BaseApplication;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmList;
import okhttp3.Request;

/**
 * 登录管理：登录（在线/离线）、当前用户、已登录用户列表、登录设置与令牌
 */
public class LoginManager {

    /**
     * Shared preferences key under which the settings are stored as Gson JSON.
     */
    private static final String SP_LOGIN_SETTINGS = "loginSettings";

    private static LoginManager instance;

    private final ILoginDataSource mDataSource;
    /**
     * Null until a login succeeds, and null again after logoff; the header interceptor reads it on
     * every request.
     */
    private User mCurrentUser;
    private LoginSettings mSettings;
    /**
     * The second interceptor reads this afresh for each request, so it can be set or replaced
     * after construction.
     */
    private ITokenInterceptor mTokenInterceptor;

    /**
     * The interceptors are added only once, because this constructor runs only on the first
     * getInstance call.
     */
    private LoginManager() {
        mDataSource = LoginDataSource.getInstance();
        // 每个请求带上当前用户的令牌
        EasyHttp.getInstance().addInterceptor(chain -> {
            Request request = chain.request();
            // A request that already has an Authorization header keeps it, so an explicit header
            // takes precedence over the current user's token.
            if (mCurrentUser != null && mCurrentUser.getAuthentication() != null
                    && request.header("Authorization") == null) {
                request = request.newBuilder()
                        .header("Authorization", mCurrentUser.getAuthentication().generateHeader())
                        .build();
            }
            return chain.proceed(request);
        });
        // 令牌拦截器检查返回
        EasyHttp.getInstance().addInterceptor(chain -> {
            // Copied to a local variable so the null check and the call see the same interceptor.
            ITokenInterceptor tokenInterceptor = mTokenInterceptor;
            return tokenInterceptor == null ? chain.proceed(chain.request()) : tokenInterceptor.intercept(chain);
        });
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param offline true时按本地保存的账号密码登录
     */
    public Observable<ApiResult<User>> login(ILoginMethod method, boolean offline) {
        // Offline login needs no network: the result is built synchronously and emitted with
        // Observable.just.
        if (offline) {
            ApiResult<User> result = new ApiResult<>();
            User user = mDataSource.getUser(method.getUserName());
            if (user == null) {
                result.setSuccess(false);
                result.setMessage("该账号没有登录过，无法离线登录");
            } else if (method.getPassword() == null || !method.getPassword().equals(user.getLoginPwd())) {
                result.setSuccess(false);
                result.setMessage("账号或密码错误");
            } else {
                // A successful offline login marks the stored user as saved and current, just as
                // an online login does.
                onLogin(user);
                result.setSuccess(true);
                result.setData(user);
            }
            return Observable.just(result);
        }
        return method.login()
                .map(result -> {
                    // A failed result, or one without a user, passes through unchanged and leaves
                    // the current user as it was.
                    if (result.isSuccess() && result.getData() != null) {
                        User user = result.getData();
                        // Organizations, roles and the selected index are taken from the stored
                        // record with the same login name, so an online login keeps them and does
                        // not overwrite them with values from the response.
                        User saved = mDataSource.getUser(user.getLoginName());
                        if (saved != null) {
                            user.setOrganizations(saved.getOrganizations());
                            user.setRole(saved.getRole());
                            user.setOrgSelected(saved.getOrgSelected());
                        }
                        onLogin(user);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stamps the login time that the data source sorts by, then persists the user and makes it
     * current. save is forced back to true, so a user removed from the login-name list reappears
     * after logging in again.
     */
    private void onLogin(User user) {
        user.setSave(true);
        user.setLastLoginTime(System.currentTimeMillis());
        mDataSource.saveUser(user);
        mCurrentUser = user;
    }

    /**
     * 获取当前用户的组织机构并保存，离线时用本地保存的
     */
    public Observable<ApiResult<List<Organization>>> getOrganizations(ILoginMethod method, boolean offline) {
        // With no current user there is nothing to query, so the result is a failure holding an
        // empty list and the method is not called.
        if (offline || mCurrentUser == null) {
            ApiResult<List<Organization>> result = new ApiResult<>();
            result.setSuccess(mCurrentUser != null);
            // Offline, this returns the organizations stored on the current user, which are null
            // if none were ever fetched or copied.
            result.setData(mCurrentUser == null ? new ArrayList<>() : mCurrentUser.getOrganizations());
            return Observable.just(result);
        }
        return method.getOrganizations(mCurrentUser)
                .map(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        // The results are copied into a RealmList because User stores its
                        // organizations in that type.
                        RealmList<Organization> organizations = new RealmList<>();
                        organizations.addAll(result.getData());
                        mCurrentUser.setOrganizations(organizations);
                        mDataSource.saveUser(mCurrentUser);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * 最后登录的用户
     *
     * @param onlySaved true时只在保存于登录名列表中的用户里找
     */
    public User getLastUser(boolean onlySaved) {
        // Index 0 is the most recent login, because the data source returns users sorted newest
        // first.
        List<User> users = getUsers(onlySaved);
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * 登录过的用户，最后登录的在前
     *
     * @param onlySaved true时只返回保存于登录名列表中的用户
     */
    public List<User> getUsers(boolean onlySaved) {
        // Filters the data source's list without re-sorting it, so the newest-first order is kept.
        // With onlySaved false, every stored user is returned.
        List<User> users = new ArrayList<>();
        for (User user : mDataSource.getUsers()) {
            if (!onlySaved || user.isSave()) {
                users.add(user);
            }
        }
        return users;
    }

    public void saveUser(User user) {
        mDataSource.saveUser(user);
        // When the login names match, the in-memory current user is replaced so later reads see
        // the saved copy. The current user's login name must be non-null.
        if (mCurrentUser != null && mCurrentUser.getLoginName().equals(user.getLoginName())) {
            mCurrentUser = user;
        }
    }

    /**
     * @param save false时从登录名列表中去掉
     */
    public void saveUser(User user, boolean save) {
        // Passing false keeps the user stored but hides it from getUsers(true) and
        // getLastUser(true).
        user.setSave(save);
        saveUser(user);
    }

    public LoginSettings getSettings() {
        // The settings are loaded once and then cached. With nothing stored, the defaults are
        // empty URLs, no project update and auto-login off.
        if (mSettings == null) {
            String json = new SharedPreferencesUtil(getContext()).getString(SP_LOGIN_SETTINGS, "");
            mSettings = json.isEmpty() ? new LoginSettings("", "", false) : new Gson().fromJson(json, LoginSettings.class);
        }
        return mSettings;
    }

    /**
     * 以应用给出的服务地址初始化设置，保留保存过的自动登录选择
     */
    public LoginSettings getSettings(LoginSettings defaultSettings) {
        // The caller's object becomes the cached settings. Only its autoLogin flag is overwritten
        // from the stored value, so the URLs and updateProject come from the argument.
        defaultSettings.setAutoLogin(getSettings().isAutoLogin());
        saveSettings(defaultSettings);
        return mSettings;
    }

    public void saveSettings(LoginSettings settings) {
        // The cache and the preferences are updated together, so getSettings never rereads the old
        // value.
        mSettings = settings;
        new SharedPreferencesUtil(getContext()).setString(SP_LOGIN_SETTINGS, new Gson().toJson(settings));
    }

    public void setTokenInterceptor(ITokenInterceptor tokenInterceptor) {
        mTokenInterceptor = tokenInterceptor;
    }

    /**
     * 令牌刷新后更新当前用户
     */
    public void refreshAuthentication(Authentication authentication) {
        // Without a current user, the refreshed token is dropped.
        if (mCurrentUser != null) {
            mCurrentUser.setAuthentication(authentication);
            mDataSource.saveUser(mCurrentUser);
        }
    }

    /**
     * 令牌无法刷新，需要重新登录
     */
    public void notifyRelogin() {
        // Same effect as logoff: the token is cleared and auto-login is turned off.
        logoff();
    }

    /**
     * 退出登录：清除当前用户的令牌，不再自动登录
     */
    public void logoff() {
        // The user record stays stored with its password, so offline login and the saved
        // login-name list still work; only the token is cleared.
        if (mCurrentUser != null) {
            mCurrentUser.setAuthentication(null);
            mDataSource.saveUser(mCurrentUser);
            mCurrentUser = null;
        }
        // Auto-login is turned off even when no one was logged in.
        LoginSettings settings = getSettings();
        settings.setAutoLogin(false);
        saveSettings(settings);
    }

    /**
     * Preferences are reached through the application-wide context from BaseApplication, not
     * through a caller's context.
     */
    private Context getContext() {
        return BaseApplication.getHouseApplicationContext();
    }
}
