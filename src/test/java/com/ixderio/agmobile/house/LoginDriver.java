package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.house.utils.AgApkUpdateManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.SharedPreferencesConstant;
import com.ixderio.testing.Await;
import com.ixderio.testing.FreshApp;
import com.ixderio.testing.Screen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the start as the program does: the login screen (as LaunchActivity opens it), the main
 * menu that the user's roles build, and a tap on one of its items. The stand-in server must be
 * running and named by the server.address setting.
 */
public final class LoginDriver {

    public final Application app = RuntimeEnvironment.getApplication();

    public LoginDriver() throws Exception {
        FreshApp.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Await.until(() -> HouseApplication.isRealmInited);
        // as LaunchActivity does before it opens the login screen
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, app);
    }

    /** Opens the login screen as LaunchActivity does and waits for the version check. */
    public LoginActivity openLogin() throws Exception {
        Intent intent = LoginActivity.getIntent(app, HouseMainActivity.class, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Await.until(() -> AgApkUpdateManager.UPDATE_STATE == 1702);
        return activity;
    }

    /** Types the account and password, presses the login button, returns the next screen's intent. */
    public Intent logIn(LoginActivity activity, String account, String password) throws Exception {
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.at_account)).setText(account);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // a refused login shows its toast and enables the fields again; a toast left over from an
        // earlier screen's answer while the login is still running is not its answer
        View accountField = activity.findViewById(R.id.at_account);
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null && accountField.isEnabled());
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && HouseMainActivity.class.getName().equals(next.getComponent().getClassName())) {
            // the login opens the main screen while it still saves the dictionaries (the form
            // items and the user's areas, which the lists' filters read); a user takes longer
            // than that to reach a list
            SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
            Await.until(() -> HouseUrlManager.DICTPREPARE
                    && prefs.getLong(SharedPreferencesConstant.LAST_AREACODE_UPDATETIME, 0) != 0);
        }
        return next;
    }

    /** Builds the main screen that a login started. */
    public Activity openMain(Intent main) {
        assertNotNull(main);
        assertEquals(HouseMainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HouseMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    public Activity logInToMenu(String account, String password) throws Exception {
        return openMain(logIn(openLogin(), account, password));
    }

    /** The names of the main menu's items, in order. */
    public List<String> menu(Activity main) {
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : items(main)) {
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return names;
    }

    /** Taps the named menu item and returns the intent of the screen it starts (null if none). */
    public Intent tap(Activity main, String name) throws Exception {
        for (RecyclerView.ViewHolder holder : items(main)) {
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString())) {
                holder.itemView.performClick();
                Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** Builds the main screen from its intent and taps the named menu item. */
    public Intent tapMenu(Intent main, String name) throws Exception {
        return tap(openMain(main), name);
    }

    private List<RecyclerView.ViewHolder> items(Activity main) {
        return Screen.rows(main.findViewById(R.id.shortcut_menu));
    }

    /** Types into the form field with the given title (the profile screen's ll_container form). */
    public static void type(Activity activity, String title, String text) {
        ViewGroup form = activity.findViewById(R.id.ll_container);
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                ((TextView) row.findViewById(R.id.et_content)).setText(text);
                return;
            }
        }
        throw new AssertionError("no field " + title);
    }

    /** Presses submit and confirms the question. */
    public static void submit(Activity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
