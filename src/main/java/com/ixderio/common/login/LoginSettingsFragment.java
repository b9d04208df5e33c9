/*
 * Edits login settings: the server URL and the project-update switch. The fields are loaded from
 * `LoginManager` when the view is created. Tapping the default label reloads them, but that label
 * is hidden here. On detach the edited values are written back, keeping the stored URL when the
 * field is empty. The view settings decide whether the update switch is shown.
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
import com.ixderio.agmobile.common.view.widget.WEUICell;
import com.ixderio.agmobile.common.view.widget.WEUIInput;
import com.ixderio.common.R;

public class LoginSettingsFragment extends BaseLoginFragment {

    protected View view;
    protected WEUIInput input_server_url;
    protected WEUICell cell_update_project;
    protected TextView tv_default;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_view_settings, null);
        initView();
        initValue();
        return view;
    }

    protected void initView() {
        BaseLoginActivity.LoginViewSettings viewSettings = getBaseActivity().getViewSettings();
        input_server_url = (WEUIInput) view.findViewById(R.id.input_server_url);
        cell_update_project = (WEUICell) view.findViewById(R.id.cell_update_project);
        tv_default = (TextView) view.findViewById(R.id.tv_default);

        // Reloads the stored values, discarding unsaved edits; the label is hidden right after, so
        // this is reachable only if something shows it again.
        tv_default.setOnClickListener(v -> {
            initValue();
        });

        tv_default.setVisibility(View.GONE);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> getBaseActivity().back());

        if (viewSettings.showUpdateProjects){
            cell_update_project.setVisibility(View.VISIBLE);
        }else{
            cell_update_project.setVisibility(View.GONE);
        }
    }

    protected void initValue() {
        LoginSettings settings = LoginManager.getInstance().getSettings();
        input_server_url.getEditText().setText(settings.getServerUrl());
        // The switch state is set 200 ms later through the switch's own message queue, not during
        // view creation.
        cell_update_project.getSwitch().postDelayed(() -> {
            cell_update_project.getSwitch().setChecked(settings.isUpdateProject());
        }, 200);

    }

    protected void saveSettings() {
        LoginSettings settings = LoginManager.getInstance().getSettings();

        String server_url = input_server_url.getEditText().getText().toString();
        // An empty field leaves the stored URL as it was, while the update flag is always written.
        if (!server_url.isEmpty())
            settings.setServerUrl(server_url);

        settings.setUpdateProject(cell_update_project.getSwitch().isChecked());

        LoginManager.getInstance().saveSettings(settings);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Settings are saved whenever the fragment detaches, including on back navigation.
        saveSettings();
    }
}
