/*
 * Checks how the map download layer handles a capabilities document with no layers. An invalid
 * copy is seeded in the tile cache, and a local HTTP server answers every request with an empty
 * WMTS Capabilities root. The download callback must then report failure. The static download base
 * URL is pointed at that server and restored in the finally block, where the server is also
 * stopped.
 */
package com.ixderio.agmobile.house.h5offline.mapdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.map.common.customlayer.util.NonEncryptTileCacheHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TdtDownloadLayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A bad cached copy is dropped and fetched once; a fetched copy without layers is a failure, not cached. */
    @Test
    public void capabilitiesWithoutLayerFailOnceAndAreNotCached() throws Exception {
        String cachePath = folder.getRoot().getPath();
        // The helper and the layer get the same temporary path, so the test reads back the cache
        // the layer writes.
        NonEncryptTileCacheHelper cache = new NonEncryptTileCacheHelper(AppUtils.getApp(), cachePath);
        cache.saveCapabilities("{}");
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The root element is self-closing, so the fetched document has no content and names
            // no layer.
            byte[] body = "<Capabilities xmlns=\"http://www.opengis.net/wmts/1.0\" version=\"1.0.0\"/>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String mapServer = HouseUrlManager.MAP_DOWNLOAD_URL;
        HouseUrlManager.MAP_DOWNLOAD_URL = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        CountDownLatch failed = new CountDownLatch(1);
        AtomicInteger ready = new AtomicInteger();
        try {
            // Nothing is called after the constructor, so building the layer is what starts the
            // load the callbacks report on.
            new TdtDownloadLayer(cachePath, TdtDownLoadManager.TDT_DOWNLOAD_URL, layerInfo -> ready.incrementAndGet(),
                    new TdtDownLoadManager.DownloadMapCallBack() {
                        public void onProgress(int progress) {
                        }

                        public void onComplete() {
                        }

                        public void onFail() {
                            failed.countDown();
                        }
                    });
            assertTrue(failed.await(10, TimeUnit.SECONDS));
            // A single request shows that the seeded copy led to one fetch and that the failed
            // fetch was not retried.
            assertEquals(1, requests.get());
            assertEquals(0, ready.get());
            // A null read shows that neither the seeded copy nor the fetched one stayed in the
            // cache.
            assertNull(cache.getCapabilities());
        } finally {
            HouseUrlManager.MAP_DOWNLOAD_URL = mapServer;
            server.stop(0);
        }
    }
}
