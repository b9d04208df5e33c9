/*
 * Tests NewCheckUpdateUtils against a local MockWebServer. setUp points the class's static server
 * URL and update path at the mock. Each test enqueues one canned response, calls checkUpdate, and
 * waits until the callback has written into the test's fields. The test then inspects both the
 * answer and the request the server received.
 */
package com.ixderio.agmobile.house.utils;

import com.ixderio.agmobile.busi.common.update.model.UpdateAppInfo;
import com.ixderio.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The version check asks the update server over HTTP and reports the answer or the failure. */
@RunWith(RobolectricTestRunner.class)
public class NewCheckUpdateUtilsTest {
    private MockWebServer server;
    private UpdateAppInfo info;
    /**
     * info and failed are set only by the callback. They are the way the asynchronous answer
     * reaches the test thread.
     */
    private boolean failed;

    private final NewCheckUpdateUtils.CheckCallBack callBack = new NewCheckUpdateUtils.CheckCallBack() {
        @Override
        public void onSuccess(UpdateAppInfo updateInfo) {
            info = updateInfo;
        }

        @Override
        public void onError() {
            failed = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The URL and path are static settings, so they are set again before each test to aim at
        // that test's server. The path "/update/" joined with the update path gives the request
        // path asserted in newVersionIsReported.
        NewCheckUpdateUtils.setServerUrl(server.url("/update/").toString());
        NewCheckUpdateUtils.setUpdatePath("apk/getVersion?appId=house");
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down each test's server so that none outlives its test.
        server.shutdown();
    }

    /** Runs the main looper until the callback has been called. */
    private void awaitAnswer() throws Exception {
        // The wait ends on either outcome, so a failing check cannot stall the successful case and
        // the reverse.
        Await.until(() -> info != null || failed);
    }

    @Test
    public void newVersionIsReported() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"error_code\":\"1\",\"data\":{\"versionCode\":\"126\",\"updateurl\":\"apk/house.apk\"}}"));

        // The client reports version 125 and the canned answer carries 126.
        NewCheckUpdateUtils.checkUpdate("apk", "125", callBack);
        awaitAnswer();

        // takeRequest returns the request the mock recorded, which lets the method and path be
        // checked.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/update/apk/getVersion?appId=house", request.getPath());
        assertEquals("126", info.data.getVersionCode());
        assertEquals("apk/house.apk", info.data.updateurl);
    }

    @Test
    public void serverErrorEndsInOnError() throws Exception {
        // An HTTP 500 with an error body must reach onError rather than onSuccess.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error_code\":\"0\",\"error_msg\":\"down\"}"));

        NewCheckUpdateUtils.checkUpdate("apk", "125", callBack);
        awaitAnswer();

        assertTrue(failed);
        assertNull(info);
        // Exactly one request was made, so the failure is reported without a retry.
        assertEquals(1, server.getRequestCount());
    }
}
