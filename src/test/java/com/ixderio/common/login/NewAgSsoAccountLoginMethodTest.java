/*
 * Points the static HouseUrlManager.LOGIN_URL at a MockWebServer and calls userExit with a
 * callback that records the answer, the error and the thread it ran on. Await.until polls until
 * either field is set. The success test checks the request path, the body passed through, and that
 * onSuccess ran on the main looper's thread. The failure test checks that a 502 reaches onError
 * with that code, with no answer and on the same thread.
 */
package com.ixderio.common.login;

import android.os.Looper;

import com.ixderio.common.common.manager.HouseUrlManager;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.ixderio.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Logging out tells the SSO server, and the answer or the failure comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NewAgSsoAccountLoginMethodTest {
    private MockWebServer server;
    /**
     * These fields are written by the callback and read after awaitCallback. JUnit makes a new
     * test instance per test, so each test starts with them null.
     */
    private String answer;
    private ApiException error;
    private Thread callbackThread;

    private final SimpleCallBack<String> callBack = new SimpleCallBack<String>() {
        @Override
        public void onError(ApiException e) {
            error = e;
            callbackThread = Thread.currentThread();
        }

        @Override
        public void onSuccess(String s) {
            answer = s;
            callbackThread = Thread.currentThread();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        HouseUrlManager.LOGIN_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void awaitCallback() throws Exception {
        // Returns once either callback has run, so success and failure both end the wait.
        Await.until(() -> answer != null || error != null);
    }

    @Test
    public void exitReachesTheSsoServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));

        new NewAgSsoAccountLoginMethod().userExit(callBack);
        awaitCallback();

        assertEquals("/agcloud-sso/exit", server.takeRequest().getPath());
        assertEquals("{\"success\":true}", answer);
        // The callback thread is compared with the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }

    @Test
    public void failedExitReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(502));

        new NewAgSsoAccountLoginMethod().userExit(callBack);
        awaitCallback();

        assertNull(answer);
        // The HTTP status surfaces as the ApiException code.
        assertEquals(502, error.getCode());
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }
}
