/*
 * Checks how DownloadTileRepository addresses tiles: the URL a tile gets from the map download
 * server setting, and the level, column and row of the last tile of a mercator layer. That last
 * tile is computed two ways, once by its index and once as the final item of the listed sequence,
 * and both must agree. The first test overwrites a static server URL that other code reads, so it
 * restores the old value in a finally block even when an assertion fails.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixderio.agmobile.house.uploadfacility.moudle.UrlBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.map.common.customlayer.TdtLayerFactory;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Envelope;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTileRepositoryTest {

    /** Tiles go to the map download server of the settings, joined by one slash either way. */
    @Test
    public void tileUrlUsesMapDownloadServer() {
        // Min and max zoom are both 0, so the layer has a single level and index 0 picks a tile on
        // it.
        AGWMTSLayerInfo info = new AGWMTSLayerInfo();
        info.setMinZoomLevel(0);
        info.setMaxZoomLevel(0);
        AGWMTSLayerInfo.WMTSInfo wmtsInfo = new AGWMTSLayerInfo.WMTSInfo();
        wmtsInfo.setVersion("1.0.0");
        wmtsInfo.setStyle("default");
        info.setWmtsInfo(wmtsInfo);
        Envelope envelope = new Envelope(116.3, 116.4, 39.9, 40.0);
        // The static value is saved first, because the loop overwrites it and the finally block
        // must put it back.
        String mapServer = HouseUrlManager.MAP_DOWNLOAD_URL;
        try {
            // The server is tried without and with a trailing slash, and both must produce exactly
            // one slash before wmts.
            for (String server : new String[]{"http://map.test:8090", "http://map.test:8090/"}) {
                HouseUrlManager.MAP_DOWNLOAD_URL = server;
                String url = new DownloadTileRepository().getTileUrl(info, envelope, TaskConstant.VEC_PATH, 0).getUrl();
                // The actual URL is passed as the failure message, so a mismatch shows what was
                // built.
                assertTrue(url, url.startsWith("http://map.test:8090/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&STYLE=default&LAYER=vec&"));
            }
        } finally {
            HouseUrlManager.MAP_DOWNLOAD_URL = mapServer;
        }
    }

    /** A mercator layer counts its tiles from the mercator origin: over 长沙, level 9's is column 833, row 428. */
    @Test
    public void mercatorTilesAreCountedFromTheMercatorOrigin() {
        AGWMTSLayerInfo info = new AGWMTSLayerInfo();
        info.setOrigin(TdtLayerFactory.ORIGIN_MERCATOR);
        info.setMinZoomLevel(0);
        info.setMaxZoomLevel(9);
        info.setWmtsInfo(new AGWMTSLayerInfo.WMTSInfo());
        // The envelope is a tiny box, so each level covers it with few tiles.
        Envelope envelope = new Envelope(112.98, 112.99, 28.19, 28.20);
        DownloadTileRepository repository = new DownloadTileRepository();

        // Asking for the tile at count minus one selects the last index, which the assertion
        // expects to lie on the highest level, 9.
        UrlBean tile = repository.getTileUrl(info, envelope, TaskConstant.VEC_PATH, repository.getTileUrlsCount(info, envelope) - 1);
        // blockingFirst waits for the observable's first emission, and its data is the complete
        // list, whose last element must match the tile computed by index.
        List<UrlBean> tiles = repository.getTileUrls(info, envelope).blockingFirst().getData();
        UrlBean listed = tiles.get(tiles.size() - 1);

        // Level, column and row are joined into one string, so a failure shows all three numbers
        // at once.
        assertEquals("9 833 428", tile.getLevel() + " " + tile.getCol() + " " + tile.getRow());
        assertEquals("9 833 428", listed.getLevel() + " " + listed.getCol() + " " + listed.getRow());
    }
}
