/*
 * Base for the login fragments, giving typed access to the hosting BaseLoginActivity.
 */
package com.ixderio.common.login;

import android.support.v4.app.Fragment;

public class BaseLoginFragment extends Fragment {

    protected BaseLoginActivity getBaseActivity() {
        return (BaseLoginActivity) getActivity();
    }
}
