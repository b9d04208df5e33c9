package com.ixderio.agmobile.house.uploadfacility.source;

import static org.junit.Assert.assertTrue;

import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Envelope;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTileRepositoryTest {

    /** Tiles go to the map download server of the settings, joined by one slash either way. */
    @Test
    public void tileUrlUsesMapDownloadServer() {
        AGWMTSLayerInfo info = new AGWMTSLayerInfo();
        info.setMinZoomLevel(0);
        info.setMaxZoomLevel(0);
        AGWMTSLayerInfo.WMTSInfo wmtsInfo = new AGWMTSLayerInfo.WMTSInfo();
        wmtsInfo.setVersion("1.0.0");
        wmtsInfo.setStyle("default");
        info.setWmtsInfo(wmtsInfo);
        Envelope envelope = new Envelope(116.3, 116.4, 39.9, 40.0);
        String mapServer = HouseUrlManager.MAP_DOWNLOAD_URL;
        try {
            for (String server : new String[]{"http://map.test:8090", "http://map.test:8090/"}) {
                HouseUrlManager.MAP_DOWNLOAD_URL = server;
                String url = new DownloadTileRepository().getTileUrl(info, envelope, TaskConstant.VEC_PATH, 0).getUrl();
                assertTrue(url, url.startsWith("http://map.test:8090/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&STYLE=default&LAYER=vec&"));
            }
        } finally {
            HouseUrlManager.MAP_DOWNLOAD_URL = mapServer;
        }
    }
}
