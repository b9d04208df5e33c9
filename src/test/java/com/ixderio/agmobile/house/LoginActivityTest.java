/*
 * Drives the real screens through LoginDriver against one server for the class. Each test gets a
 * new driver, logs in on the login screen, builds the main screen from the intent the login
 * started, and reads or taps the menu that the user's roles build. Static state is read after the
 * screens act: LoginManager's current user, HouseUrlManager.OFFLINE and UserConstant.isDanger. The
 * offline test puts OFFLINE back to false itself.
 */
package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Login against the stand-in server and the main menu that the user's roles build, as the
 * program runs them from the login screen; without a network a stored user logs in offline.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * One server answers every test in the class, and the surveyor and screener accounts must
     * exist on it.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for each test runs FreshApp.start, grants the permissions and waits for
        // Realm before any screen is opened.
        driver = new LoginDriver();
    }

    @Test
    public void surveyorLogsInToTheSurveyMenuAndThePasswordIsRemembered() throws Exception {
        LoginActivity login = driver.openLogin();
        // Remember-password is switched on by clicking its row before logging in, so the password
        // is kept for the next login screen.
        login.findViewById(R.id.ll_remember_password).performClick();
        // logIn returns the intent the login started, openMain builds HouseMainActivity from it,
        // and menu reads the item names in order.
        List<String> menu = driver.menu(driver.openMain(driver.logIn(login, "surveyor", "Survey@2024")));

        assertTrue(menu.contains("房屋调查"));
        assertTrue(menu.contains("地下设施调查"));
        assertTrue(menu.contains("我的设置"));
        // The surveyor's roles leave out the danger library item.
        assertFalse(menu.contains("隐患库"));
        assertEquals("surveyor", LoginManager.getInstance().getCurrentUser().getLoginName());

        LoginActivity again = driver.openLogin();
        // A new login screen fills the password field with the remembered password exactly as
        // typed.
        assertEquals("Survey@2024", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void theLoginKeepsNoPlainPassword() throws Exception {
        driver.logInToMenu("surveyor", "Survey@2024");

        // The stored userPassWord must be non-empty and must not contain the typed password, so
        // the plain text is never what is kept.
        String kept = new SharedPreferencesUtil(driver.app).getString("userPassWord", "");
        assertFalse(kept.isEmpty() || kept.contains("Survey@2024"));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        LoginActivity login = driver.openLogin();
        Intent next = driver.logIn(login, "surveyor", "wrong-password");

        // A null intent means no screen started; logIn returned because the toast showed and the
        // fields were enabled again.
        assertNull(next);
        // String.valueOf turns a missing toast text into "null", so the check fails cleanly
        // instead of throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名或密码错误"));
    }

    @Test
    public void dangerScreenerSeesTheDangerLibraries() throws Exception {
        // Exact list equality also pins the order of the items and that nothing else appears.
        List<String> menu = driver.menu(driver.logInToMenu("screener", "Screen@2024"));

        // a plain screener (role screen-house) of a rank-4 org: the rank-4 排查库, the doubtful list and
        // 我的设置, and none of the survey items
        assertEquals(Arrays.asList("排查库", "存疑数据清单", "我的设置"), menu);
    }

    @Test
    public void surveyorWithoutNetworkLogsInOffline() throws Exception {
        // a first login with the network stores the user, who may work offline
        driver.logInToMenu("surveyor", "Survey@2024");
        ConnectivityManager network = (ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Clearing the active network makes the device look disconnected. OFFLINE is set false
        // first so the assertion below shows the login itself switched it on.
        HouseUrlManager.OFFLINE = false;

        // With no network the login still starts a screen, using the user stored by the first
        // login.
        assertNotNull(driver.logIn(driver.openLogin(), "surveyor", "Survey@2024"));
        assertTrue(HouseUrlManager.OFFLINE);
        // OFFLINE is static and would carry into later tests if left true.
        HouseUrlManager.OFFLINE = false;
    }

    @Test
    public void logoutFromMySettingsReturnsToLogin() throws Exception {
        Activity main = driver.logInToMenu("surveyor", "Survey@2024");
        // tap returns the intent that the settings item started, and MineActivity is built from
        // it.
        Activity mine = Robolectric.buildActivity(MineActivity.class, driver.tap(main, "我的设置")).setup().get();
        mine.findViewById(R.id.rl_exit).performClick();
        // The login screen is opened asynchronously after the exit click, so the test polls.
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(next);
        // The intent is resolved through the package manager, so the check holds however the
        // intent names LoginActivity.
        assertEquals(LoginActivity.class.getName(), driver.app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // Logging out leaves LoginManager with no current user.
        assertNull(LoginManager.getInstance().getCurrentUser());
    }

    @Test
    public void logoutEndsTheRolesAndReturnsToLoginWhenMySettingsClosesBeforeTheServerAnswers() throws Exception {
        // The screener has screen- roles, so the isDanger check below covers a user with danger
        // roles.
        Activity main = driver.logInToMenu("screener", "Screen@2024");
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, driver.tap(main, "我的设置")).setup();
        mine.get().findViewById(R.id.rl_exit).performClick();
        // MineActivity is paused, stopped and destroyed straight after the click, before the
        // server can answer. The logout must still finish and open the login screen.
        mine.pause().stop().destroy();
        Await.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null);

        assertNotNull(shadowOf(driver.app).getNextStartedActivity());
        // The static danger flag is false after logout even though the screen that started it is
        // gone.
        assertFalse(UserConstant.isDanger);
    }
}
