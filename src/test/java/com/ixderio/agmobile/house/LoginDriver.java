package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixderio.agmobile.house.utils.AgApkUpdateManager;
import com.ixderio.common.common.manager.HouseUrlManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Drives the start as the program does: the login screen, then the main menu's items. */
final class LoginDriver {

    final Application app = RuntimeEnvironment.getApplication();

    LoginDriver() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idleUntil(() -> HouseApplication.isRealmInited);
        // as LaunchActivity does before it opens the login screen
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, app);
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the login screen as LaunchActivity does and waits for the version check. */
    LoginActivity openLogin() throws Exception {
        Intent intent = LoginActivity.getIntent(app, HouseMainActivity.class, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idleUntil(() -> AgApkUpdateManager.UPDATE_STATE == 1702);
        return activity;
    }

    /** Types the account and password, presses the login button, returns the next screen's intent. */
    Intent logIn(LoginActivity activity, String account, String password) throws Exception {
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.at_account)).setText(account);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the main screen from its intent, taps the named menu item and returns the intent it starts. */
    Intent tapMenu(Intent main, String name) {
        assertEquals(HouseMainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HouseMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = activity.findViewById(R.id.shortcut_menu);
        RecyclerView.Adapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString())) {
                holder.itemView.performClick();
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
