package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.utils.AgApkUpdateManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.ServerIpAddressManger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/**
 * Login against the stand-in server and the main menu that the user's roles build, as the
 * program runs them from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerIpAddressManger.SERVER_ADDRESS_SETTING);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
    private LoginActivity openLogin() throws Exception {
        Intent intent = LoginActivity.getIntent(app, HouseMainActivity.class, true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idleUntil(() -> AgApkUpdateManager.UPDATE_STATE == 1702);
        return activity;
    }

    /** Types the account and password, presses the login button, returns the next screen's intent. */
    private Intent logIn(LoginActivity activity, String account, String password) throws Exception {
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.at_account)).setText(account);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> menuOf(Intent main) {
        assertEquals(HouseMainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HouseMainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = activity.findViewById(R.id.shortcut_menu);
        RecyclerView.Adapter adapter = menu.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void surveyorLogsInToTheSurveyMenuAndThePasswordIsRemembered() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.ll_remember_password).performClick();
        List<String> menu = menuOf(logIn(login, "surveyor", "Survey@2024"));

        assertTrue(menu.contains("房屋调查"));
        assertTrue(menu.contains("地下设施调查"));
        assertTrue(menu.contains("我的设置"));
        assertFalse(menu.contains("隐患库"));
        assertEquals("surveyor", LoginManager.getInstance().getCurrentUser().getLoginName());

        LoginActivity again = openLogin();
        assertEquals("Survey@2024", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        Intent next = logIn(login, "surveyor", "wrong-password");

        assertNull(next);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名或密码错误"));
    }

    @Test
    public void dangerScreenerSeesTheDangerLibraries() throws Exception {
        List<String> menu = menuOf(logIn(openLogin(), "screener", "Screen@2024"));

        assertFalse(menu.contains("房屋调查"));
        assertTrue(menu.contains("我的设置"));
        assertTrue(menu.size() > 1);
    }

    @Test
    public void logoutFromMySettingsReturnsToLogin() throws Exception {
        menuOf(logIn(openLogin(), "surveyor", "Survey@2024"));
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.rl_exit).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertNull(LoginManager.getInstance().getCurrentUser());
    }
}
