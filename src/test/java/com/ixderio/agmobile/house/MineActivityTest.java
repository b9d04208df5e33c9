/*
 * Tests MineActivity (我的设置) and the screens it opens, each after logging in through LoginDriver
 * against the class's ServerRule server. The offline switches set static flags on HouseUrlManager
 * and write SharedPreferences entries; the @After method puts the static flags back to false.
 * Settings deletes the account's task files under TaskConstant.TASK_DATA_PATH, and the profile
 * screen changes the password or the profile only, which the tests confirm by logging in again.
 * openProfile is the shared path from login through the menu to SelfProActivity, with earlier
 * toasts cleared.
 */
package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.mine.SelfProActivity;
import com.ixderio.common.mine.SettingsActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** 我的设置 from the main menu: the user's name and roles, the offline switches, settings and profile. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * As a JUnit class rule, one server instance is shared by all tests of the class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LoginDriver();
    }

    /**
     * The offline flags are static, so without this reset a switch left on by one test would still
     * be on in the next test run in the same JVM; the stored preferences are not reset here.
     */
    @After
    public void onlineAgain() {
        HouseUrlManager.OFFLINE = false;
        HouseUrlManager.OFFLINE_MAP = false;
    }

    @Test
    public void mySettingsShowsTheUserAndStoresTheOfflineSwitches() throws Exception {
        // tapMenu turns the menu intent and the item's label into the intent that starts
        // MineActivity.
        Intent main = driver.logIn(driver.openLogin(), "surveyor", "Survey@2024");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, driver.tapMenu(main, "我的设置")).setup().get();
        // Runs main-looper work due within 200 ms so the views filled after setup show their
        // values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals("张调查", text(mine, R.id.tv_username));
        assertEquals("芙蓉区住房和城乡建设局", text(mine, R.id.tv_org));
        // the server lets the surveyor work offline (task/canDownloadTask)
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_offline).getVisibility());
        // The offline-map row is hidden while the offline switch is off.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_offline_map).getVisibility());

        // Turning offline on sets the static flag, stores offline in the preferences and reveals
        // the map row; the default false makes a missing key fail.
        tap(mine, R.id.weui_switch);
        assertTrue(HouseUrlManager.OFFLINE);
        assertTrue(new SharedPreferencesUtil(driver.app).getBoolean("offline", false));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_offline_map).getVisibility());
        tap(mine, R.id.weui_switch_offline_map);
        assertTrue(HouseUrlManager.OFFLINE_MAP);
        assertTrue(new SharedPreferencesUtil(driver.app).getBoolean("offline_map", false));

        // Turning offline off again clears the flag and hides the map row; the default true means
        // only a stored false passes.
        tap(mine, R.id.weui_switch);
        assertFalse(HouseUrlManager.OFFLINE);
        assertFalse(new SharedPreferencesUtil(driver.app).getBoolean("offline", true));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_offline_map).getVisibility());
    }

    @Test
    public void aDangerAdminSeesTheRoleAndNoOfflineSwitchTheServerRefuses() throws Exception {
        Intent main = driver.logIn(driver.openLogin(), "dangeradmin", "Danger@2024");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, driver.tapMenu(main, "我的设置")).setup().get();

        // the user's org (shown as for the surveyor above) is followed by the danger admin's role label
        assertEquals("芙蓉区住房和城乡建设局管理员", text(mine, R.id.tv_org).trim());
        // Unlike the surveyor, the danger admin gets no offline row.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_offline).getVisibility());
    }

    @Test
    public void settingsClearTheLocalTaskData() throws Exception {
        Intent main = driver.logIn(driver.openLogin(), "surveyor", "Survey@2024");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, driver.tapMenu(main, "我的设置")).setup().get();
        // The account name fills TASK_DATA_PATH to give the task directory; a file is created
        // there so its deletion can be seen.
        File taskFile = new File(String.format(TaskConstant.TASK_DATA_PATH, "surveyor"), "a.txt");
        taskFile.getParentFile().mkdirs();
        taskFile.createNewFile();
        assertTrue(taskFile.exists());

        mine.findViewById(R.id.rl_my_setting).performClick();
        // MineActivity starts SettingsActivity, which is read from the application's started
        // intents.
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        settings.findViewById(R.id.rl_clear_task_data).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf makes the toast's CharSequence a String so equals can match it, and turns
        // no toast into "null".
        Await.until(() -> "已删除本地任务数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("已删除本地任务数据", ShadowToast.getTextOfLatestToast());
        assertFalse(taskFile.exists());
    }

    @Test
    public void aPasswordChangeIsSentAndTheNextLoginTakesTheNewPassword() throws Exception {
        LoginActivity login = driver.openLogin();
        // Remember-password is ticked before logging in, so the next login screen shows the stored
        // password, which must then be the new one.
        login.findViewById(R.id.ll_remember_password).performClick();
        SelfProActivity profile = openProfile(login, "checker", "Check@2024");
        LoginDriver.type(profile, "原密码", "Check@2024");
        LoginDriver.type(profile, "修改密码", "Field@2025");
        LoginDriver.type(profile, "确认密码", "Field@2025");
        LoginDriver.submit(profile);
        Await.until(profile::isFinishing);

        assertEquals("用户信息和密码修改成功!", ShadowToast.getTextOfLatestToast());
        // the remembered password is the new one
        LoginActivity again = driver.openLogin();
        assertEquals("Field@2025", text(again, R.id.et_password));
        // The old password is refused: logIn yields null because no next screen starts, and the
        // toast names the error.
        assertNull(driver.logIn(again, "checker", "Check@2024"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("用户名或密码错误"));
        Intent main = driver.logIn(driver.openLogin(), "checker", "Field@2025");
        assertEquals(HouseMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordIsRefusedOnTheScreen() throws Exception {
        SelfProActivity profile = openProfile(driver.openLogin(), "surveyor", "Survey@2024");
        LoginDriver.type(profile, "原密码", "Wrong@2024");
        LoginDriver.type(profile, "修改密码", "Field@2025");
        LoginDriver.type(profile, "确认密码", "Field@2025");
        LoginDriver.submit(profile);
        // Runs the posted work so the refusal toast is shown before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("原密码错误请重新输入!", ShadowToast.getTextOfLatestToast());
        // A refused old password keeps the profile open and leaves the server's password as it
        // was.
        assertFalse(profile.isFinishing());
        assertNotNull(driver.logIn(driver.openLogin(), "surveyor", "Survey@2024"));
    }

    @Test
    public void aProfileIsUpdatedWhenABegunNewPasswordIsClearedAgain() throws Exception {
        SelfProActivity profile = openProfile(driver.openLogin(), "surveyor", "Survey@2024");
        LoginDriver.type(profile, "原密码", "Survey@2024");
        // a new password is begun, then taken back: the old one stays
        LoginDriver.type(profile, "修改密码", "Fie");
        // Typing an empty string leaves the new-password field empty, so the submit counts as a
        // profile-only update.
        LoginDriver.type(profile, "修改密码", "");
        profile.findViewById(R.id.btn_submit).performClick();
        // the update is asked for, not refused as a weak new password
        assertNull(ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog sends the update; the wait ends once the profile finishes.
        Await.until(profile::isFinishing);

        assertEquals("用户信息修改成功!", ShadowToast.getTextOfLatestToast());
        // The unchanged password still logs in.
        assertNotNull(driver.logIn(driver.openLogin(), "surveyor", "Survey@2024"));
    }

    /** Logs in on the login screen, opens 我的设置 from the menu and its name card. */
    private SelfProActivity openProfile(LoginActivity login, String account, String password) throws Exception {
        Intent main = driver.logIn(login, account, password);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, driver.tapMenu(main, "我的设置")).setup().get();
        mine.findViewById(R.id.cl_name_card).performClick();
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SelfProActivity.class.getName(), next.getComponent().getClassName());
        SelfProActivity profile = Robolectric.buildActivity(SelfProActivity.class, next).setup().get();
        // Runs the profile's posted work before the caller types into it.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the toasts of login and menu, so a test's toast checks see only what the profile
        // shows.
        ShadowToast.reset();
        return profile;
    }

    /**
     * Reads the shown text of a TextView, or of a subclass such as the password field.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the switch as the user does (on the switch inside WEUISwitch). */
    private static void tap(Activity activity, int id) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
    }
}
