/*
 * Builds tile request URLs for an osmdroid map source that reads tiles from a WMTS service spread
 * over eight numbered hosts. The short constructor fixes zoom 1 to 18 and 256-pixel tiles, and
 * derives the base URLs from the layer and matrix set. It then chains down to the full
 * constructor, which stores the layer and matrix set for later requests. For each tile,
 * getTileURLString appends a GetTile query to one base URL and fills in the column, row and zoom
 * unpacked from the tile index, plus the key.
 */
package com.ixderio.agmobile.house.offline.layer;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

public class TdtTileSource extends OnlineTileSourceBase {
    /**
     * 要在天地图申请对应的key值
     */
    private static final String key = "YOUR_TIANDITU_KEY";
    /**
     * Sent as LAYER; the short constructor also puts it into the base URL path.
     */
    private String mLayer; //请求的图层
    private String mTileMtrixset; //请求的服务模式

    /**
     * 该tile wmts服务接口模式使用的构造函数
     *
     * @param aTileSource   图层源名称
     * @param aLayerName    天地图提供的图层名称(可选)vec,img,ter
     * @param aTileMtrixset 天地图提供的服务发布模式(可选)c,w 最终构造出来的形式是vec_c,cia_c,cva_c,ter_c
     */
    public TdtTileSource(String aTileSource, String aLayerName, String aTileMtrixset) {
        // Example: layer "vec" and matrix set "c" give hosts t0 to t7, each with path vec_c/wmts.
        // The image ending is left empty because the override below never uses it; FORMAT in the
        // query asks for the image.
        this(aTileSource, aLayerName, aTileMtrixset, 1, 18, 256, "", new String[]{"http://t0.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t1.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t2.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t3.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t4.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t5.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t6.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts", "http://t7.tianditu.gov.cn/" + aLayerName + "_" + aTileMtrixset + "/wmts",});
    }

    public TdtTileSource(String pName, String aLayerName, String aTileMtrixset, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        this(pName, aLayerName, aTileMtrixset, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl, null);
    }

    public TdtTileSource(final String aName, final String aLayerName, final String aTileMtrixset, final int aZoomMinLevel, final int aZoomMaxLevel, final int aTileSizePixels, final String aImageFilenameEnding, final String[] aBaseUrl, final String aCopyright) {
        // The base class keeps the name, zoom range, tile size and base URLs; the two WMTS fields
        // can only be set after super returns.
        super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl, aCopyright);
        this.mLayer = aLayerName;
        this.mTileMtrixset = aTileMtrixset;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // osmdroid's getBaseUrl picks one of the base URLs at random, so requests spread over the
        // hosts.
        StringBuffer tdtUrlBf = new StringBuffer(getBaseUrl());
        tdtUrlBf.append("?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0");
        tdtUrlBf.append("&LAYER=");
        tdtUrlBf.append(mLayer);
        tdtUrlBf.append("&STYLE=default&TILEMATRIXSET=");
        tdtUrlBf.append(mTileMtrixset);
        tdtUrlBf.append("&FORMAT=tiles&TILECOL=");
        // MapTileIndex packs zoom, x and y into one long. For example, zoom 10, x 843 and y 388
        // give TILECOL=843, TILEROW=388 and TILEMATRIX=10.
        tdtUrlBf.append(MapTileIndex.getX(pMapTileIndex));
        tdtUrlBf.append("&TILEROW=");
        tdtUrlBf.append(MapTileIndex.getY(pMapTileIndex));
        tdtUrlBf.append("&TILEMATRIX=");
        tdtUrlBf.append(MapTileIndex.getZoom(pMapTileIndex));
        tdtUrlBf.append("&tk=");
        tdtUrlBf.append(key);
        return tdtUrlBf.toString();
    }
}
