/*
 * First login screen. If the saved settings request auto-login, it hands straight to the activity.
 * Otherwise it shows the account button and uses the activity's view settings to show or hide the
 * alternative-login text and the settings row.
 */
package com.ixderio.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.common.R;

public class LoginIndexFragment extends BaseLoginFragment {

    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_view_index, null);
        initView();
        return view;
    }

    protected void initView() {
        WEUIButton btn_account = (WEUIButton) view.findViewById(R.id.btn_account);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        View ll_settings = view.findViewById(R.id.ll_settings);

        btn_account.setOnClickListener(v -> {
            // Opens the account login step.
            getBaseActivity().showLogin(1);
        });

        ll_settings.setOnClickListener(v -> {
            getBaseActivity().showSettings();
        });

        //是否有自动登录的标识
        LoginSettings loginSettings = LoginManager.getInstance().getSettings();
        boolean isAutoLogin = loginSettings.isAutoLogin();
        if (isAutoLogin) {
            // When auto-login runs, none of the visibility setup below is applied.
            getBaseActivity().autoLogin();
        } else {
            BaseLoginActivity.LoginViewSettings settings = getBaseActivity().getViewSettings();
            btn_account.setVisibility(View.VISIBLE);

            // The alternative-login text is shown only when it is non-null and non-empty.
            if (settings.otherLoginText!= null && settings.otherLoginText.length() > 0){
                tv_other.setVisibility(View.VISIBLE);
                tv_other.setText(settings.otherLoginText);
            }else{
                tv_other.setVisibility(View.GONE);
            }

            if (settings.showSettings){
                ll_settings.setVisibility(View.VISIBLE);
            }else{
                ll_settings.setVisibility(View.GONE);
            }
        }
    }
}
