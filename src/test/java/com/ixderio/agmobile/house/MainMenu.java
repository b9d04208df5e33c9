package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.concurrent.Callable;

/**
 * Drives the program as a user does: the login screen (as LaunchActivity opens it), the main menu
 * that the user's roles build, and a tap on one of its items. The stand-in server must be running
 * and named by the server.address setting.
 */
public final class MainMenu {

    private MainMenu() {
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    public static Activity logIn(String account, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idleUntil(() -> HouseApplication.isRealmInited);
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, app);
        Intent intent = LoginActivity.getIntent(app, HouseMainActivity.class, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idleUntil(() -> AgApkUpdateManager.UPDATE_STATE == 1702);
        ((TextView) login.findViewById(R.id.at_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(HouseMainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HouseMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the named menu item and returns the intent of the screen it starts (null if none). */
    public static Intent tap(Activity main, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView menu = main.findViewById(R.id.shortcut_menu);
        RecyclerView.Adapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString())) {
                holder.itemView.performClick();
                idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
