/*
 * Puts the account and password form directly in the activity layout, while the fl_login container
 * is kept for fragment pages such as settings and organization selection. showFragment makes the
 * container visible before swapping a page in, and showLogin hides it again to uncover the form.
 * The login button is enabled only while both fields hold text. Pressing it runs mLoginMethod
 * through LoginManager with the inputs locked, then routes a success through showPostLogin and
 * stores the auto-login choice.
 */
package com.ixderio.common.login;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.method.ILoginMethod;
import com.ixderio.agmobile.busi.common.login.method.SsoAccountLoginMethod;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.net.NetConnectionUtil;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.common.R;
import com.ixderio.common.login.adapter.UserNameAdapter;

import java.util.List;

/**
 * 单页登录：账号密码直接在界面上，有多个组织时在同一界面上选择
 */
public abstract class LoginSinglePageActivity extends BaseLoginActivity {

    protected AutoCompleteTextView at_account;
    protected EditText et_password;
    protected WEUIButton btn_login;
    protected CheckBox cb_auto_login;
    protected View ll_auto_login;
    protected ILoginMethod mLoginMethod;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_single_page;
    }

    @Override
    protected void initArguments() {
        // onCreate calls initArguments before initView, so the method exists by the time login()
        // can run. A subclass overriding this hook must set mLoginMethod itself.
        mLoginMethod = new SsoAccountLoginMethod();
    }

    @Override
    protected void initView() {
        // super.initView is not called, so no LoginIndexFragment is added here.
        at_account = (AutoCompleteTextView) findViewById(R.id.at_account);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (WEUIButton) findViewById(R.id.btn_login);
        cb_auto_login = (CheckBox) findViewById(R.id.cb_auto_login);
        ll_auto_login = findViewById(R.id.ll_auto_login);
        // A tap anywhere on the row goes through performClick, so the checkbox toggles as if it
        // were tapped directly.
        ll_auto_login.setOnClickListener(v -> cb_auto_login.performClick());
        // getViewSettings is ready here because initSettings runs earlier in onCreate.
        cb_auto_login.setChecked(getViewSettings().checkAutoLogin);
        btn_login.setOnClickListener(v -> login());

        User lastUser = LoginManager.getInstance().getLastUser(true);
        if (lastUser != null) {
            at_account.setText(lastUser.getLoginName());
        }
        List<User> userList = LoginManager.getInstance().getUsers(true);
        UserNameAdapter userNameAdapter = new UserNameAdapter(this, userList);
        at_account.setAdapter(userNameAdapter);
        // Suggestions appear once a single character has been typed.
        at_account.setThreshold(1);
        userNameAdapter.setOnItemClickListener(new UserNameAdapter.OnItemClickListener() {
            @Override
            public void onNameClick(View view, User user) {
                at_account.setText(user.getLoginName());
                // Moves the cursor to the end of the chosen name before the list closes.
                at_account.setSelection(at_account.getText().length());
                at_account.dismissDropDown();
            }

            @Override
            public void onDeleteClick(View view, User user) {
                LoginManager.getInstance().saveUser(user, false);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields share one watcher, and each change re-checks both lengths, so
                // clearing either field disables the button again.
                btn_login.setEnabled(at_account.getText().length() > 0 && et_password.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The watcher is attached after the last user's name is filled in. That setText therefore
        // does not run it, and the button's enabled state is not updated until a field is edited.
        at_account.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
    }

    protected void login() {
        // The fields are read when the button is pressed, not as the user types.
        mLoginMethod.setParams(at_account.getText().toString(), et_password.getText().toString());
        setViewLoading(true);
        mCompositeDisposable.add(LoginManager.getInstance()
                .login(mLoginMethod, !NetConnectionUtil.isConnected(this))
                .subscribe(result -> {
                    setViewLoading(false);
                    if (result.isSuccess()) {
                        // The auto-login choice is saved only after a successful login, so a
                        // failed attempt leaves the earlier setting unchanged.
                        showPostLogin();
                        LoginSettings settings = LoginManager.getInstance().getSettings();
                        settings.setAutoLogin(cb_auto_login.isChecked());
                        LoginManager.getInstance().saveSettings(settings);
                    } else {
                        String msg = result.getMessage();
                        // Shows the server's message when there is one, otherwise the generic
                        // failure text.
                        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.login_toast_login_failed) : msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    setViewLoading(false);
                    Toast.makeText(this, getString(R.string.login_toast_login_failed), Toast.LENGTH_SHORT).show();
                }));
    }

    protected void setViewLoading(boolean isLoading) {
        btn_login.setLoading(isLoading);
        at_account.setEnabled(!isLoading);
        et_password.setEnabled(!isLoading);
        // Also blocks the auto-login row, so the choice cannot change while a request is running.
        ll_auto_login.setClickable(!isLoading);
    }

    @Override
    public void showLogin(int type) {
        View container = findViewById(R.id.fl_login);
        // Unlike the base version, no account fragment is pushed. Hiding the container uncovers
        // the form that is already in the layout.
        container.setVisibility(View.GONE);
    }

    @Override
    protected void showFragment(Fragment fragment, boolean addToBackStack) {
        // Shown first, so a page pushed after showLogin hid the container is visible.
        findViewById(R.id.fl_login).setVisibility(View.VISIBLE);
        super.showFragment(fragment, addToBackStack);
    }

    @Override
    public void back() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // popBackStack runs asynchronously, so the count read here is still the one from
            // before the pop. With one entry it reads 1, and the container is hidden to uncover
            // the form. With two entries it reads 2, and the earlier page stays shown.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                showLogin(1);
            }
        } else {
            finish();
        }
    }
}
