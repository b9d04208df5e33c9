/*
 * Drives the login screen through LoginDriver against the class's ServerRule server along two
 * paths other than a plain login. One test logs in a user of several organisations and checks that
 * the session keeps exactly one organisation. The other follows a weak password into
 * SelfProActivity, fills in the profile and a new password, then hands the profile's result back
 * to the login activity, which must then start the main screen.
 */
package com.ixderio.agmobile.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.common.mine.SelfProActivity;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The login screen's other ways on: several organisations, a weak password or an incomplete profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * As a JUnit class rule, one ServerRule instance serves both tests of this class.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();
    private LoginDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LoginDriver();
    }

    @Test
    public void aUserOfTwoOrganisationsLogsInWithTheOrganisationTheServerNames() throws Exception {
        // logIn yields the intent the login screen started next; with one organisation it goes
        // straight to HouseMainActivity.
        Intent next = driver.logIn(driver.openLogin(), "multiorg", "Multi@2024");

        // the login chain keeps the one organisation of common/getOrgRankAreaCode: no choice is offered
        assertEquals(HouseMainActivity.class.getName(), next.getComponent().getClassName());
        // The session holds one organisation, the one the server names, not all of the user's
        // organisations.
        assertEquals(1, LoginManager.getInstance().getCurrentUser().getOrganizations().size());
        assertEquals("430102", LoginManager.getInstance().getCurrentUser().getOrganizations().get(0).getUnitGbSysCode());
    }

    @Test
    public void aWeakPasswordAndAnIncompleteProfileAreCompletedBeforeTheMenu() throws Exception {
        LoginActivity login = driver.openLogin();
        driver.logIn(login, "newuser", "abc12345");
        // A weak password sends the user to SelfProActivity for a result instead of to the menu.
        ShadowActivity.IntentForResult profileIntent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SelfProActivity.class.getName(), profileIntent.intent.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a missing extra fails the check just as a true
        // one would.
        assertFalse(profileIntent.intent.getBooleanExtra("oldPassWordStrong", true));
        assertEquals("请先完善个人信息和重新设置密码再进行调查!", ShadowToast.getTextOfLatestToast());

        // The profile is built from the same intent, so it also sees oldPassWordStrong as false;
        // idling runs its posted work before the fields are typed.
        SelfProActivity profile = Robolectric.buildActivity(SelfProActivity.class, profileIntent.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDriver.type(profile, "姓名", "周新");
        LoginDriver.type(profile, "所属单位", "天心区住建局");
        LoginDriver.type(profile, "身份证", "430103199307071234");
        LoginDriver.type(profile, "手机号码", "13800000007");
        LoginDriver.type(profile, "原密码", "abc12345");
        // With the new password still empty, the submit is refused with the weak-password toast.
        profile.findViewById(R.id.btn_submit).performClick();
        assertEquals("原密码强度弱请重设新密码", ShadowToast.getTextOfLatestToast());

        LoginDriver.type(profile, "修改密码", "Newer@2025");
        LoginDriver.type(profile, "确认密码", "Newer@2025");
        LoginDriver.submit(profile);
        Await.until(profile::isFinishing);
        // Robolectric does not pass results between activities by itself, so the profile's result
        // code is handed to the login activity here, which then starts the menu.
        shadowOf(login).receiveResult(profileIntent.intent, shadowOf(profile).getResultCode(), null);

        assertEquals(HouseMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
