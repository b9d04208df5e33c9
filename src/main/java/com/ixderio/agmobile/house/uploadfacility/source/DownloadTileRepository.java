/*
 * Turns a lon/lat envelope and a layer's zoom range into WMTS tile addresses. All three public
 * methods share one grid walk: choose a geographic or web-mercator origin and base resolution,
 * halve the resolution per level, and turn the envelope's corners into column and row bounds of
 * 256-pixel tiles. getTileUrls builds the whole list lazily inside an Observable, getTileUrlsCount
 * only sums the per-level tile counts, and getTileUrl jumps straight to one tile by its flat
 * index, so a caller can page through the set with the count as upper bound. No state is kept
 * between calls.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.util.Log;

import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.uploadfacility.moudle.UrlBean;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.map.common.customlayer.TdtLayerFactory;
import com.ixderio.common.map.common.customlayer.model.AGWMTSLayerInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Envelope;

/**
 * 根据范围与缩放级别计算WMTS离线瓦片的下载地址，支持按图层类型适配天地图
 */
public class DownloadTileRepository {


    /**
     * KVP template: base url, version, style, layer, matrix set and format as strings, then level,
     * row and column as integers, then a suffix appended verbatim after the column.
     */
    protected static final String REQUEST_TILE_URL_KVP = "%s?SERVICE=WMTS&REQUEST=GetTile&VERSION=%s&STYLE=%s&LAYER=%s&TILEMATRIXSET=%s&FORMAT=%s&TILEMATRIX=%d&TILEROW=%d&TILECOL=%d%s";
    protected static final String REQUEST_TILE_URL_KVP1 = "%s?SERVICE=WMTS&REQUEST=GetTile&VERSION=%s&STYLE=%s&LAYER=%s&TILEMATRIXSET=%s&FORMAT=%s&TILEMATRIX=%d&TILEROW=%d&TILECOL=%d%s";

    /**
     * RESTful template: base url and four path strings in the order the caller passes them, then
     * level, row and column, always ending in .png.
     */
    protected static final String REQUEST_TILE_URL_REST = "%s/tile/%s/%s/%s/%s/%d/%d/%d.png";

    protected static final String REQUEST_TILE_URL_REST1 = "%s/tile/%s/%s/%s/%s/%d/%d/%d.png";

    /**
     * Suffix that getTileUrls appends to each KVP request url.
     */
    protected static final String mToken = "&tk=YOUR_TDT_TOKEN";

    protected static final String mToken1 = "";

    /**
     * Half the width of the web mercator world in meters; its origin lies at (-this, this).
     */
    protected static final double MERCATOR_ORIGIN = 20037508.3427892;


    /**
     * Nothing runs until subscription, since the work sits in fromCallable; an exception thrown
     * inside the callable reaches the subscriber as onError instead of being caught here.
     */
    public Observable<ApiResult<List<UrlBean>>> getTileUrls(AGWMTSLayerInfo wmtsLayerInfo, Envelope envelope){
        return Observable.fromCallable(() -> {
            ApiResult<List<UrlBean>> result = new ApiResult<>();
            List<UrlBean> urls = new ArrayList<>();
            double baseResolution = 0.7031249999891485;
            double originX = -180, originY = 90.0;
            Envelope extent = envelope;
            // The mercator origin swaps in a base resolution in meters, with the envelope projected
            // to meters and measured from the mercator origin. The same constants are repeated in
            // all three methods and must stay in step.
            if(wmtsLayerInfo.getOrigin() == TdtLayerFactory.ORIGIN_MERCATOR){
                baseResolution = 78271.51696402048;
                originX = -MERCATOR_ORIGIN;
                originY = MERCATOR_ORIGIN;
                extent = toMercator(envelope);
            }

            int count = 0;
            AGWMTSLayerInfo.WMTSInfo wmtsInfo = wmtsLayerInfo.getWmtsInfo();
            for (int tileLevel = wmtsLayerInfo.getMinZoomLevel(); tileLevel <= wmtsLayerInfo.getMaxZoomLevel(); tileLevel++) {
                // Resolution halves at each level and a tile spans 256 pixels, so 256 * _r_ is one
                // tile's width in map units. Geographic example: at level 1 _r_ is about
                // 0.3515625, a tile spans about 90 degrees, and minX 0 gives column floor((0 +
                // 180) / 90) = 2.
                double _r_ = baseResolution / Math.pow(2, tileLevel);
                int minCol = (int) Math.floor((extent.getMinX() - originX) / (256.0 * _r_));
                // Rows count down from the origin's top edge, so the smallest row comes from maxY
                // and the largest from minY.
                int minRow = (int) Math.floor((originY - extent.getMaxY()) / (256.0 * _r_));
                int maxCol = (int) Math.floor((extent.getMaxX() - originX) / (256.0 * _r_));
                int maxRow = (int) Math.floor((originY - extent.getMinY()) / (256.0 * _r_));

                // Only the low bounds are clamped: an envelope reaching past the origin's left or
                // top edge starts at column or row 0, while the high bounds are used as computed.
                if (minCol < 0) {
                    minCol = 0;
                }

                if (minRow < 0) {
                    minRow = 0;
                }

                // Tiles are visited column by column with rows inner, the same order getTileUrl
                // decodes its index in.
                for (int col = minCol; col <= maxCol; col++) {
                    for (int row = minRow; row <= maxRow; row++) {
                        // The url level is tileLevel plus the minimum zoom, and a tile is kept
                        // only when validZoom reports that level as inside the range; e.g. with
                        // min 2 and max 5, tileLevel 2 gives 4 and is kept, tileLevel 4 gives 6
                        // and is skipped.
                        int level = tileLevel + wmtsLayerInfo.getMinZoomLevel();
                        LogUtil.e(wmtsLayerInfo);
                        /**仅处理缩放范围内的级别*/
                            if (!validZoom(level, wmtsLayerInfo)) {
                                String url = wmtsInfo.getUrl();

                                // KVP mode fills the KVP template with the token suffix, RESTful
                                // mode fills the REST template with layer before style, and any
                                // other mode keeps the bare base url for every tile.
                                url = (wmtsInfo.getServiceMode() == AGWMTSLayerInfo.ServiceMode.KVP) ? String.format(REQUEST_TILE_URL_KVP, url, wmtsInfo.getVersion(), wmtsInfo.getStyle(), wmtsInfo.getLayer(), wmtsInfo.getTileMatrixSet(), wmtsInfo.getFormat(), level, row, col, mToken) : ((wmtsInfo.getServiceMode() == AGWMTSLayerInfo.ServiceMode.RESTful) ? String.format(REQUEST_TILE_URL_REST, url, wmtsInfo.getVersion(), wmtsInfo.getLayer(), wmtsInfo.getStyle(), wmtsInfo.getTileMatrixSet(), level, row, col) : url);
                                UrlBean urlBean = new UrlBean();
                                urlBean.setUrl(url);
                                // The bean records tileLevel, not the offset level written into
                                // the url.
                                urlBean.setLevel(tileLevel);
                                urlBean.setCol(col);
                                urlBean.setRow(row);
                                urls.add(urlBean);
                                count++;
                                Log.d("yw_dev","count:"+count);
                            }
                    }
                }
            }

            result.setSuccess(true);
            result.setData(urls);
            return result;
        });
    }

    /**
     * Returns the tile at position index in the same order getTileUrls uses, or null when index is
     * at or past the total or anything throws. The host is the map download server the settings
     * name; the matrix set and format are fixed; the layer name follows type, with img as the default.
     */
    public UrlBean getTileUrl(AGWMTSLayerInfo wmtsLayerInfo, Envelope envelope, String type, int index) {
        // Only the listed TaskConstant values change the layer name; type must be non-null, since
        // equals is called before the try block.
        String layerName = "img";
        if (type.equals(TaskConstant.VEC_PATH)) {
            layerName = "vec";
        } else if (type.equals(TaskConstant.CVA_PATH)) {
            layerName = "cva";
        } else if (type.equals(TaskConstant.CIA_PATH)) {
            layerName = "cia";
        } else if (type.equals(TaskConstant.IMG_HD_PATH)) {
            layerName = "img08";
        }
        double baseResolution = 0.7031249999891485;
        double originX = -180, originY = 90.0;
        Envelope extent = envelope;
        if (wmtsLayerInfo.getOrigin() == TdtLayerFactory.ORIGIN_MERCATOR) {
            baseResolution = 78271.51696402048;
            originX = -MERCATOR_ORIGIN;
            originY = MERCATOR_ORIGIN;
            extent = toMercator(envelope);
        }

        int count = 0;
        AGWMTSLayerInfo.WMTSInfo wmtsInfo = wmtsLayerInfo.getWmtsInfo();
        try {
            for (int tileLevel = wmtsLayerInfo.getMinZoomLevel(); tileLevel <= wmtsLayerInfo.getMaxZoomLevel(); tileLevel++) {
                double _r_ = baseResolution / Math.pow(2, tileLevel);
                int minCol = (int) Math.floor((extent.getMinX() - originX) / (256.0 * _r_));
                int minRow = (int) Math.floor((originY - extent.getMaxY()) / (256.0 * _r_));
                int maxCol = (int) Math.floor((extent.getMaxX() - originX) / (256.0 * _r_));
                int maxRow = (int) Math.floor((originY - extent.getMinY()) / (256.0 * _r_));

                if (minCol < 0) {
                    minCol = 0;
                }

                if (minRow < 0) {
                    minRow = 0;
                }

                // Same offset level as in getTileUrls; levels outside the zoom range add nothing
                // to count and so can never hold the index.
                int level = tileLevel + wmtsLayerInfo.getMinZoomLevel();
                /**仅处理缩放范围内的级别*/
                if (!validZoom(level, wmtsLayerInfo)) {
                    // count is the running total of tiles in kept levels so far, and index belongs
                    // to this level once it falls below it; e.g. with 6 tiles before and 4 here,
                    // count goes 6 then 10, and index 7 lands here.
                    count += (maxCol - minCol + 1) * (maxRow - minRow + 1);
                    if (index < count) {
                        // Subtracting the total before this level gives the local position,
                        // decoded column-major: with rows 5..7 (3 per column) and minCol 10,
                        // position 4 gives column 10 + 4/3 = 11 and row 5 + 4 - 3*1 = 6.
                        int currentIndex = index - (count - ((maxCol - minCol + 1) * (maxRow - minRow + 1)));
                        // 列
                        int currentCol = currentIndex / (maxRow - minRow + 1) + minCol;
                        // 行
                        int currentRow = currentIndex - (maxRow - minRow + 1) * (currentCol - minCol) + minRow;

                        // replaceFirst swaps any run of trailing slashes, or none, for a single
                        // /wmts, so a base with or without a final slash yields the same url.
                        String url = String.format(REQUEST_TILE_URL_KVP, HouseUrlManager.MAP_DOWNLOAD_URL.replaceFirst("/*$", "/wmts"), wmtsInfo.getVersion(), wmtsInfo.getStyle(), layerName, "c", "tiles", level, currentRow, currentCol, mToken1);
                        UrlBean urlBean = new UrlBean();
                        urlBean.setUrl(url);
                        // Unlike getTileUrls, this bean stores the offset level that also went
                        // into the url, and it records the type.
                        urlBean.setLevel(level);
                        urlBean.setCol(currentCol);
                        urlBean.setRow(currentRow);
                        urlBean.setType(type);
                        return urlBean;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Sums columns times rows for each kept level, using the same grid and offset-level test as
     * the other two methods; on an exception the stack trace is printed and the total reached so
     * far is returned.
     */
    public int getTileUrlsCount(AGWMTSLayerInfo wmtsLayerInfo, Envelope envelope){
        int count = 0;
        double baseResolution = 0.7031249999891485;
        double originX = -180, originY = 90.0;
        Envelope extent = envelope;
        try {
            if(wmtsLayerInfo.getOrigin() == TdtLayerFactory.ORIGIN_MERCATOR){
                baseResolution = 78271.51696402048;
                originX = -MERCATOR_ORIGIN;
                originY = MERCATOR_ORIGIN;
                extent = toMercator(envelope);
            }

            count = 0;
            for (int tileLevel = wmtsLayerInfo.getMinZoomLevel(); tileLevel <= wmtsLayerInfo.getMaxZoomLevel(); tileLevel++) {
                double _r_ = baseResolution / Math.pow(2, tileLevel);

                int minCol = (int) Math.floor((extent.getMinX() - originX) / (256.0 * _r_));
                int minRow = (int) Math.floor((originY - extent.getMaxY()) / (256.0 * _r_));
                int maxCol = (int) Math.floor((extent.getMaxX() - originX) / (256.0 * _r_));
                int maxRow = (int) Math.floor((originY - extent.getMinY()) / (256.0 * _r_));

                if (minCol < 0) {
                    minCol = 0;
                }

                if (minRow < 0) {
                    minRow = 0;
                }

                int level = tileLevel + wmtsLayerInfo.getMinZoomLevel();
                if(!validZoom(level, wmtsLayerInfo)){
                    count += (maxCol - minCol + 1)*(maxRow-minRow+1);
                }

            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The envelope's longitudes and latitudes as web mercator meters.
     */
    private static Envelope toMercator(Envelope envelope) {
        // x scales longitude by MERCATOR_ORIGIN/180, so 180 maps to MERCATOR_ORIGIN; y is
        // ln(tan((90 + lat) * π / 360)) scaled by MERCATOR_ORIGIN/π, so latitude 0 maps to 0 and
        // latitudes near ±90 grow without bound.
        return new Envelope(envelope.getMinX() * MERCATOR_ORIGIN / 180, envelope.getMaxX() * MERCATOR_ORIGIN / 180,
                Math.log(Math.tan((90 + envelope.getMinY()) * Math.PI / 360)) * MERCATOR_ORIGIN / Math.PI,
                Math.log(Math.tan((90 + envelope.getMaxY()) * Math.PI / 360)) * MERCATOR_ORIGIN / Math.PI);
    }

    /**
     * Returns true when level lies outside the layer's [min, max] zoom range and false inside it,
     * so callers keep a level by testing its negation.
     */
    protected boolean validZoom(int level, AGWMTSLayerInfo layerInfo){
        return !(layerInfo.getMinZoomLevel()<=level&&level<=layerInfo.getMaxZoomLevel());
    }

}
