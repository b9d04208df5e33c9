/*
 * Plain holder for one WMTS layer: zoom bounds and an origin type at the top level, and the
 * GetTile request parameters in the nested WMTSInfo. Nothing here checks or derives values;
 * getters return what the setters stored.
 */
package com.ixderio.common.map.common.customlayer.model;

/**
 * WMTS图层信息：取瓦片的服务地址与参数、缩放级别范围和矩阵集原点
 */
public class AGWMTSLayerInfo {

    /**
     * The two WMTS request encodings: KVP puts parameters in the query string, and RESTful fills
     * them into a resource URL path.
     */
    public enum ServiceMode {
        KVP, RESTful
    }

    /**
     * Origin type as an int. If never set it is 0, the same value as
     * TdtLayerFactory.ORIGIN_GEOGRAPHIC.
     */
    private int origin;
    /**
     * Both zoom bounds default to 0, and neither is checked against the other.
     */
    private int minZoomLevel;
    private int maxZoomLevel;
    /**
     * Null until set; toString then prints null for it.
     */
    private WMTSInfo wmtsInfo;

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(int maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public WMTSInfo getWmtsInfo() {
        return wmtsInfo;
    }

    public void setWmtsInfo(WMTSInfo wmtsInfo) {
        this.wmtsInfo = wmtsInfo;
    }

    @Override
    public String toString() {
        // Prints the nested WMTSInfo through its own toString.
        return "AGWMTSLayerInfo{origin=" + origin + ", minZoomLevel=" + minZoomLevel
                + ", maxZoomLevel=" + maxZoomLevel + ", wmtsInfo=" + wmtsInfo + "}";
    }

    /**
     * 取瓦片请求的参数
     */
    public static class WMTSInfo {
        private String url;
        /**
         * Null until set, like every field of WMTSInfo.
         */
        private ServiceMode serviceMode;
        private String version;
        private String style;
        private String layer;
        /**
         * Identifier of the tile matrix set that GetTile requests name.
         */
        private String tileMatrixSet;
        private String format;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ServiceMode getServiceMode() {
            return serviceMode;
        }

        public void setServiceMode(ServiceMode serviceMode) {
            this.serviceMode = serviceMode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getTileMatrixSet() {
            return tileMatrixSet;
        }

        public void setTileMatrixSet(String tileMatrixSet) {
            this.tileMatrixSet = tileMatrixSet;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        @Override
        public String toString() {
            return "WMTSInfo{url=" + url + ", serviceMode=" + serviceMode + ", version=" + version
                    + ", style=" + style + ", layer=" + layer + ", tileMatrixSet=" + tileMatrixSet
                    + ", format=" + format + "}";
        }
    }
}
