/*
 * Hosts the login pages as fragments inside R.id.fl_login, starting on LoginIndexFragment, and
 * lets subclasses adjust it through hooks that onCreate calls in a fixed order. showLogin,
 * showSettings and the organization page are pushed on the back stack. back() pops them until the
 * stack is empty and then finishes the activity. Automatic login ends in showPostLogin, which
 * chooses between organization selection and jumpToMain. Pending login subscriptions are kept in
 * mCompositeDisposable and cleared when the activity is destroyed.
 */
package com.ixderio.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.method.ILoginMethod;
import com.ixderio.agmobile.busi.common.login.method.SsoAccountLoginMethod;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.net.NetConnectionUtil;
import com.ixderio.common.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 登录界面基类：首页、账号登录、设置、选择组织几个页面之间切换，登录成功后进入主界面
 */
public abstract class BaseLoginActivity extends AppCompatActivity {

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected LoginViewSettings mViewSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initArguments runs before initSettings so the settings can use the
        // arguments. mViewSettings and the content view are set before initView, so views built
        // there can call findViewById and getViewSettings.
        initArguments();
        mViewSettings = initSettings();
        setContentView(getLayoutId());
        initView();
    }

    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    /**
     * 读取启动参数
     */
    protected void initArguments() {
    }

    /**
     * 登录界面的显示设置
     */
    protected LoginViewSettings initSettings() {
        return new LoginViewSettings();
    }

    protected void initView() {
        // Added without the back stack, so back() from the index page finishes the activity.
        showFragment(new LoginIndexFragment(), false);
    }

    public LoginViewSettings getViewSettings() {
        return mViewSettings;
    }

    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            // replace swaps out whatever fragment fills fl_login, and addToBackStack(null) lets
            // popBackStack bring the previous page back.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, fragment).commit();
        }
    }

    /**
     * 显示账号登录页
     */
    public void showLogin(int type) {
        showFragment(new LoginAccountFragment(), true);
    }

    public void showSettings() {
        showFragment(new LoginSettingsFragment(), true);
    }

    /**
     * 登录成功：用户有多个组织时先选择组织，否则进入主界面
     */
    public void showPostLogin() {
        User user = LoginManager.getInstance().getCurrentUser();
        // Only a user with more than one organization is sent to the selection page; with two
        // organizations the user goes there. A missing user, a null list or a single organization
        // goes straight to jumpToMain.
        if (user != null && user.getOrganizations() != null && user.getOrganizations().size() > 1) {
            showFragment(new LoginOrganizationFragment(), true);
        } else {
            jumpToMain();
        }
    }

    public void back() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 用最后登录的账号自动登录，失败时显示账号登录页
     */
    public void autoLogin() {
        User user = LoginManager.getInstance().getLastUser(true);
        // With no saved last user there is nothing to sign in with, so the account page opens
        // instead.
        if (user == null) {
            showLogin(1);
            return;
        }
        ILoginMethod method = new SsoAccountLoginMethod();
        method.setParams(user.getLoginName(), user.getLoginPwd());
        // The second argument is true when there is no network connection. Both a failed result
        // and an error end on the account page.
        mCompositeDisposable.add(LoginManager.getInstance()
                .login(method, !NetConnectionUtil.isConnected(this))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        showPostLogin();
                    } else {
                        showLogin(1);
                    }
                }, e -> showLogin(1)));
    }

    /**
     * 进入主界面
     */
    public abstract void jumpToMain();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending logins keeps their callbacks from switching fragments after the
        // activity is gone.
        mCompositeDisposable.clear();
    }

    /**
     * 登录界面的显示设置
     */
    public static class LoginViewSettings {
        /**
         * 默认勾选自动登录
         */
        public boolean checkAutoLogin = true;
        /**
         * 其他登录方式的文字，为空时不显示
         */
        public String otherLoginText;
        /**
         * 显示设置入口
         */
        public boolean showSettings = true;
        /**
         * 设置页显示“更新项目”
         */
        public boolean showUpdateProjects = false;
    }
}
