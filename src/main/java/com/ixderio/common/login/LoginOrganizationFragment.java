/*
 * Lets a user who belongs to several organizations pick one after login. With no current user or
 * fewer than two organizations, it skips the list and asks the activity to go to the main screen.
 * Tapping an organization records it as selected on the current user, saves the user and continues
 * to the main screen.
 */
package com.ixderio.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.common.R;
import com.ixderio.common.login.adapter.OrganizationListAdapter;

import io.realm.RealmList;

public class LoginOrganizationFragment extends BaseLoginFragment {

    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_view_organization, null);
        User user = LoginManager.getInstance().getCurrentUser();
        // With zero or one organization there is nothing to choose, so `initView` is skipped and
        // an unbound view is returned.
        if (user == null || user.getOrganizations() == null || user.getOrganizations().size() < 2) {
            getBaseActivity().jumpToMain();
            return view;
        }
        initView();
        return view;
    }

    private void initView() {
        RecyclerView rv_organization = (RecyclerView) view.findViewById(R.id.rv_organization);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> getBaseActivity().back());

        User user = LoginManager.getInstance().getCurrentUser();
        // Safe to dereference here because `onCreateView` only calls `initView` after checking the
        // user and list.
        RealmList<Organization> organizations = user.getOrganizations();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        OrganizationListAdapter organizationListAdapter = new OrganizationListAdapter(getActivity(), organizations, "");
        rv_organization.setLayoutManager(layoutManager);
        rv_organization.setAdapter(organizationListAdapter);

        organizationListAdapter.setOnItemClickListener((organizationId, organization) -> {
            // Re-reads the current user at click time rather than using the one captured when the
            // list was built.
            User currentUser = LoginManager.getInstance().getCurrentUser();
            currentUser.setOrgSelected(organizationId);
            LoginManager.getInstance().saveUser(currentUser);

            // The selection is saved before navigating, so the main screen sees it.
            getBaseActivity().jumpToMain();

        });
    }
}
