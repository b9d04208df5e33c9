/*
 * Runs the LoginManager singleton with NewAgSsoAccountLoginMethod against a server that ServerRule
 * keeps up for the whole class. Before each test, HouseUrlManager is pointed at its default
 * environment and LoginManager is given settings built from the login URL. Logins go through one
 * helper that takes the first result. LoginManager is a singleton, so its current and stored users
 * carry over from call to call within a test, which the offline test depends on.
 */
package com.ixderio.agmobile.busi.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.ixderio.testing.Await;
import com.ixderio.testing.ServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's login path (LoginManager with the SSO login method, as LoginActivity sets it up)
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * As a class rule, one server answers every test, so the accounts used here, surveyor and
     * screener, must be known to it.
     */
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    @Before
    public void setUp() {
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT, RuntimeEnvironment.getApplication());
        // initUrl has to run first so that getLoginUrl returns the default environment's address.
        LoginManager.getInstance().getSettings(new LoginSettings(HouseUrlManager.getLoginUrl(), HouseUrlManager.getLoginUrl(), false));
    }

    /**
     * With offline true, the login is checked against what an earlier online login stored, as the
     * last test shows.
     */
    private ApiResult<User> login(String account, String password, boolean offline) throws InterruptedException {
        NewAgSsoAccountLoginMethod method = new NewAgSsoAccountLoginMethod();
        method.setParams(account, password);
        return Await.first(LoginManager.getInstance().login(method, offline));
    }

    @Test
    public void goodPasswordLogsInAndRolesComeFromTheServer() throws Exception {
        ApiResult<User> result = login("screener", "Screen@2024", false);

        assertTrue(result.isSuccess());
        User user = LoginManager.getInstance().getCurrentUser();
        assertEquals("screener", user.getLoginName());
        // Roles come from a second call after login; the loop reads them from LoginManager's
        // current user.
        Await.first(new NewAgSsoAccountLoginMethod().getUserRole(user));
        boolean danger = false;
        for (Role role : LoginManager.getInstance().getCurrentUser().getRole()) {
            // |= keeps the flag true once any role code starts with "screen-".
            danger |= role.getOrgRoleCode().startsWith("screen-");
        }
        assertTrue(danger);
        // getLastUser(true) shows the successful login was also kept as the last user.
        assertEquals("screener", LoginManager.getInstance().getLastUser(true).getLoginName());
    }

    @Test
    public void badPasswordFailsWithTheServersMessage() throws Exception {
        ApiResult<User> result = login("surveyor", "wrong", false);

        assertFalse(result.isSuccess());
        // The message is the server's text passed on unchanged.
        assertEquals("用户名或密码错误", result.getMessage());
    }

    @Test
    public void offlineLoginChecksTheStoredPassword() throws Exception {
        assertTrue(login("surveyor", "Survey@2024", false).isSuccess());
        // logoff ends the session, yet the user stored by the online login must survive it for the
        // offline logins below to work.
        LoginManager.getInstance().logoff();

        // Offline, only the stored account with its stored password succeeds: a wrong password and
        // an unknown account both fail.
        assertFalse(login("surveyor", "Survey@2023", true).isSuccess());
        assertTrue(login("surveyor", "Survey@2024", true).isSuccess());
        assertFalse(login("nobody", "Survey@2024", true).isSuccess());
    }
}
