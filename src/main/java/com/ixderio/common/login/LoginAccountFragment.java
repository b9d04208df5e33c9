/*
 * Account-and-password login screen. Typing into either field re-evaluates whether the login
 * button is enabled, and the account field auto-completes from saved users. Pressing login passes
 * the credentials to an SSO login method through `LoginManager`. If that succeeds, it fetches the
 * user's organizations, and both calls use offline mode when no network is connected. The combined
 * result either moves the activity to its post-login step, saving the auto-login choice, or shows
 * a toast; a pending request is disposed on detach.
 */
package com.ixderio.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.common.R;
import com.ixderio.common.login.adapter.UserNameAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

public class LoginAccountFragment extends BaseLoginFragment {

    protected View view;
    protected AutoCompleteTextView at_account;
    protected EditText et_password;
    protected WEUIButton btn_login;
    protected CheckBox cb_auto_login;
    protected View ll_auto_login;
    protected ILoginMethod mLoginMethod;
    protected Disposable mLoginDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_view_account, null);
        initView();
        // Created after `initView`; this is fine because the button stays disabled until both
        // fields have text.
        mLoginMethod = new SsoAccountLoginMethod();
        return view;
    }

    protected void initView() {
        View btn_back = view.findViewById(R.id.btn_back);
        btn_login = (WEUIButton) view.findViewById(R.id.btn_login);
        at_account = (AutoCompleteTextView) view.findViewById(R.id.at_account);
        et_password = (EditText) view.findViewById(R.id.et_password);
        cb_auto_login = (CheckBox) view.findViewById(R.id.cb_auto_login);
        ll_auto_login = view.findViewById(R.id.ll_auto_login);

        et_password.setOnEditorActionListener((v, actionId, event) -> {
            //判断是否是“完成”或回车
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                if (btn_login.isEnabled())
                    btn_login.performClick();
            }
            return false;
        });

        at_account.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
        ll_auto_login.setOnClickListener(v -> cb_auto_login.performClick());
        btn_login.setOnClickListener(v -> {
            login();
        });

        // Starts disabled. The account prefill below triggers the watcher, but an empty password
        // keeps the button off.
        btn_login.setEnabled(false);

        btn_back.setOnClickListener(v -> {
            getBaseActivity().back();
        });

        User currentUser = LoginManager.getInstance().getLastUser(true);
        if (currentUser != null){
            at_account.setText(currentUser.getLoginName());
        }


        List<User> userList = LoginManager.getInstance().getUsers(true);
        UserNameAdapter userNameAdapter = new UserNameAdapter(getContext(), userList);
        at_account.setAdapter(userNameAdapter);
        // The dropdown appears after one typed character.
        at_account.setThreshold(1);
        at_account.setDropDownVerticalOffset(2);
        userNameAdapter.setOnItemClickListener(new UserNameAdapter.OnItemClickListener() {
            @Override
            public void onNameClick(View view, User user) {
                at_account.setText(user.getLoginName());
                at_account.setSelection(at_account.getText().length());
                at_account.dismissDropDown();
            }

            @Override
            public void onDeleteClick(View view, User user) {
                // Deleting an entry only calls `saveUser` with false; the adapter's list is not
                // changed here.
                LoginManager.getInstance().saveUser(user, false);
            }
        });

        // Assumes the hosting context is a BaseLoginActivity.
        if (((BaseLoginActivity) getContext()).getViewSettings().checkAutoLogin) {
            cb_auto_login.setChecked(true);
        }
    }

    protected void login() {
        String account = at_account.getText().toString();
        String password = et_password.getText().toString();

        mLoginMethod.setParams(account, password);

        setViewLoading(true);
        mLoginDisposable = LoginManager.getInstance()
                .login(mLoginMethod, !NetConnectionUtil.isConnected(getContext()))
                .flatMap(apiResult -> {
                    if (apiResult.isSuccess()) {
                        return LoginManager.getInstance().getOrganizations(mLoginMethod, !NetConnectionUtil.isConnected(getContext()));
                    } else {
                        // A failed login is copied into a fresh ApiResult so both branches emit
                        // the same type and the organization request is skipped.
                        ApiResult result = new ApiResult<>();
                        apiResult.passResult(result);
                        return Observable.just(result);
                    }
                })
                .subscribe(
                result -> {
                    if (result.isSuccess()) {
                        // The auto-login preference is saved only after a successful login plus
                        // organization fetch.
                        getBaseActivity().showPostLogin();

                        LoginSettings settings = LoginManager.getInstance().getSettings();
                        settings.setAutoLogin(cb_auto_login.isChecked());
                        LoginManager.getInstance().saveSettings(settings);
                    } else {
                        String msg = result.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.login_toast_login_failed);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    setViewLoading(false);
                },
                e -> {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    // Connection refusal and timeout get fixed messages. Otherwise the exception
                    // text is used, with a default when empty and 登陆 replaced by 登录.
                    if (e instanceof ConnectException) {
                        msg = getString(R.string.login_toast_login_failed_connect);
                    } else if (e instanceof SocketTimeoutException) {
                        msg = getString(R.string.login_toast_login_failed_timeout);
                    } else if (TextUtils.isEmpty(msg)) {
                        msg = getString(R.string.login_toast_login_failed);
                    } else if (msg.contains("登陆")) {
                        msg = msg.replace("登陆", "登录");
                    }
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                    setViewLoading(false);
                }
        );
    }

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shared by both fields, so each edit checks both values; whitespace counts as
            // content.
            String account = at_account.getText().toString();
            String password = et_password.getText().toString();
            if (!account.isEmpty() && !password.isEmpty()) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Disables the inputs and the auto-login row while a request is running, so credentials cannot
     * change mid-login.
     */
    protected void setViewLoading(boolean isLoading) {
        btn_login.setLoading(isLoading);
        at_account.setEnabled(!isLoading);
        et_password.setEnabled(!isLoading);
        ll_auto_login.setClickable(!isLoading);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops the callbacks from touching views or `getContext()` once the fragment
        // has left its activity.
        if (mLoginDisposable != null && !mLoginDisposable.isDisposed())
            mLoginDisposable.dispose();
    }
}
