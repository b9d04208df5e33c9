/*
 * Tests AttachmentRepository's network calls against a local MockWebServer that each test starts
 * anew and that ServerIpAddressManger names as the server. Each test queues the reply it wants,
 * takes the first result through Await.first, and then checks the request the server recorded. One
 * test uploads a real file. One gives a file that does not exist and expects a failure before any
 * request. One lists attachments over a connection that drops.
 */
package com.ixderio.agmobile.busi.bpm.attachment.source;

import com.ixderio.agmobile.busi.bpm.attachment.model.Attachment;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.common.manager.ServerIpAddressManger;
import com.ixderio.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An attachment goes up as a multipart POST with its record's keys, and the server's answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentRepositoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps queued replies and recorded requests from one test out
        // of the next.
        server = new MockWebServer();
        server.start();
        // The server is started before its url is read, so the address passed on carries the port
        // it is listening on.
        ServerIpAddressManger.useServer(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down frees the port; otherwise every test would leave a server listening.
        server.shutdown();
    }

    @Test
    public void fileIsUploadedWithTheRecordKeys() throws Exception {
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), "JPEG-DATA".getBytes(StandardCharsets.UTF_8));
        // The body follows the server envelope of success, message and content, and content
        // becomes the ApiResult data, here "att-1".
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"ok\",\"content\":\"att-1\"}"));

        ApiResult<String> result = Await.first(new AttachmentRepository().upload(photo, "T_HOUSE", "ID", "rec-9"));

        // takeRequest blocks until a request has arrived, so it returns the upload made above.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/bpm-rest/me/bsc/att/webUploader.do", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/"));
        String body = request.getBody().readUtf8();
        // The file part keeps the local file name, photo.jpg.
        assertTrue(body.contains("name=\"file\"; filename=\"photo.jpg\""));
        assertTrue(body.contains("JPEG-DATA"));
        // Each text part has its own Content-Length header before a blank line: T_HOUSE is 7 bytes
        // and rec-9 is 5. These strings therefore pin both the field names and the exact values.
        assertTrue(body.contains("name=\"tableName\"\r\nContent-Length: 7\r\n\r\nT_HOUSE"));
        assertTrue(body.contains("name=\"recordId\"\r\nContent-Length: 5\r\n\r\nrec-9"));
        assertTrue(result.isSuccess());
        assertEquals("att-1", result.getData());
    }

    @Test
    public void aFileThatIsNotThereGivesAFailedResult() {
        File missing = new File(folder.getRoot(), "missing.jpg");

        ApiResult<String> result = Await.first(new AttachmentRepository().upload(missing, "T_HOUSE", "ID", "rec-9"));

        assertFalse(result.isSuccess());
        // No request reaching the server shows that the missing file failed the upload on the
        // device, and nothing was sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aListingCutOffBeforeAnyAnswerIsNotASuccess() {
        // DISCONNECT_AT_START closes the socket before any response, so the call ends in an I/O
        // error rather than an HTTP status.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        ApiResult<List<Attachment>> result = Await.first(new AttachmentRepository().getAttachments("T_HOUSE", "ID", "rec-9"));

        // The error comes back as a result with success false, not as an exception thrown out of
        // Await.first.
        assertFalse(result.isSuccess());
    }
}
