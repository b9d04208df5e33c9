/*
 * Installs AgTokenInterceptor on the LoginManager singleton, points the static HouseUrlManager.URL
 * at a MockWebServer path, and makes a SurveyStatisticRepository call so each queued answer passes
 * through the interceptor. An answer with success false and code "2007" must start the login
 * action and save a note beginning with "tokenExpire". An empty body must still end the call, and
 * an ordinary answer must start nothing. A separate test checks that refreshToken sends the
 * credentials form-encoded in the POST body to the SSO form path.
 */
package com.ixderio.common.login;

import android.content.Intent;
import android.os.Looper;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.LoginSettings;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The token interceptor set at login watches every answer: an expired session sends the user to login. */
@RunWith(RobolectricTestRunner.class)
public class AgTokenInterceptorTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        HouseUrlManager.URL = server.url("/risk-census/").toString();
        LoginManager.getInstance().setTokenInterceptor(new AgTokenInterceptor());
    }

    @After
    public void tearDown() throws Exception {
        // LoginManager is a singleton, so the interceptor is removed to keep it out of later
        // tests.
        LoginManager.getInstance().setTokenInterceptor(null);
        server.shutdown();
    }

    @Test
    public void expiredSessionAnswerLeadsToLogin() {
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":\"2007\",\"message\":\"token过期\"}"));

        // Waits for the call, then runs the main-thread queue, so any activity start has happened
        // before it is read.
        Await.first(new SurveyStatisticRepository().getParentRegionList(new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixderio.agmobile.fxpc.LoginActivity", started.getAction());
        // The note is read from shared preferences under the fdAuthentication key.
        String note = new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getString("fdAuthentication", "");
        assertTrue(note.startsWith("tokenExpire"));
    }

    @Test
    public void anEmptyAnswerStillEndsTheCall() throws Exception {
        server.enqueue(new MockResponse().setBody(""));

        // test() subscribes at once. Await.until polls until the call ends by completion or error;
        // either outcome is accepted.
        TestObserver<?> call = new SurveyStatisticRepository().getParentRegionList(new HashMap<>()).test();
        Await.until(call::isTerminated);

        assertTrue(call.isTerminated());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefreshSendsThePasswordInTheBodyNotTheAddress() throws Exception {
        // The current settings are kept and restored after the refresh.
        LoginSettings settings = LoginManager.getInstance().getSettings();
        LoginManager.getInstance().saveSettings(new LoginSettings("", server.url("/").toString(), false));
        // The private current user is set to a blank User for the refresh and put back to null
        // right after.
        ReflectionHelpers.setField(LoginManager.getInstance(), "mCurrentUser", new User());
        AgTokenInterceptor interceptor = new AgTokenInterceptor();
        interceptor.setParams("surveyor", "Survey@2024");
        // The answer's content does not matter here; only the request it answers is checked.
        server.enqueue(new MockResponse().setBody("{\"success\":false}"));

        interceptor.refreshToken();
        ReflectionHelpers.setField(LoginManager.getInstance(), "mCurrentUser", null);
        LoginManager.getInstance().saveSettings(settings);

        RecordedRequest sent = server.takeRequest();
        assertEquals("/opus-front-sso/authentication/form", sent.getPath());
        // The fields are sent in order, username first, and the body is form-encoded, so '@' is
        // sent as %40.
        assertEquals("username=surveyor&password=Survey%402024", sent.getBody().readUtf8());
    }

    @Test
    public void ordinaryAnswerLeavesTheSessionAlone() {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"content\":[]}"));

        Await.first(new SurveyStatisticRepository().getParentRegionList(new HashMap<>()));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
