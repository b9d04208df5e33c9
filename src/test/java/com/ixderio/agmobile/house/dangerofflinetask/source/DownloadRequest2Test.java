package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.HttpException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A task package download (DownloadRequest2) goes to the server and lands in the save folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadRequest2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        EasyHttp.getInstance().setBaseUrl(server.url("/house/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Collects what a download reports and lets the test wait for its end. */
    private static class Recorder extends DownloadProgressCallBack<String> {
        final CountDownLatch end = new CountDownLatch(1);
        String path;
        ApiException error;
        boolean started;
        boolean lastDone;
        long lastRead;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            lastRead = bytesRead;
            lastDone = done;
        }

        @Override
        public void onComplete(String path) {
            this.path = path;
            end.countDown();
        }

        @Override
        public void onError(ApiException e) {
            error = e;
            end.countDown();
        }
    }

    @Test
    public void packageIsSavedUnderTheGivenName() throws Exception {
        byte[] zip = new byte[50000];
        for (int i = 0; i < zip.length; i++) {
            zip[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(zip)));
        File dir = folder.newFolder("packages");

        Recorder recorder = new Recorder();
        new DownloadRequest2("offline/task/getFileByTask?id=7&taskType=1&signalId=s9")
                .saveName("task7.zip").savePath(dir.getPath()).execute(recorder);

        assertTrue(recorder.end.await(10, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/house/offline/task/getFileByTask?id=7&taskType=1&signalId=s9", request.getPath());
        assertNull(recorder.error);
        assertTrue(recorder.started);
        assertEquals(new File(dir, "task7.zip").getPath(), recorder.path);
        assertArrayEquals(zip, Files.readAllBytes(new File(recorder.path).toPath()));
        assertTrue(recorder.lastDone);
        assertEquals(zip.length, recorder.lastRead);
    }

    @Test
    public void errorAnswerReachesOnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"success\":false,\"message\":\"还未生成离线包\"}"));
        File dir = folder.newFolder("packages");

        Recorder recorder = new Recorder();
        new DownloadRequest2(server.url("/files/missing.zip").toString()).removeHeader("Authorization")
                .saveName("missing.zip").savePath(dir.getPath()).execute(recorder);

        assertTrue(recorder.end.await(10, TimeUnit.SECONDS));
        assertNull(recorder.path);
        assertEquals(404, recorder.error.getCode());
        HttpException cause = (HttpException) recorder.error.getCause();
        assertEquals("{\"success\":false,\"message\":\"还未生成离线包\"}", cause.response().errorBody().string());
        assertEquals(1, server.getRequestCount());
        assertTrue(!new File(dir, "missing.zip").exists());
    }
}
