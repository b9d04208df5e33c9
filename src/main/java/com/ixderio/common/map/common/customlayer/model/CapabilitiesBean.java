/*
 * Holds the parsed capabilities of a WMTS service: its version, the KVP GetTile address, the
 * layers it offers and the tile matrix sets they can use. Layers name their tile matrix sets by
 * identifier, and getTileMatrixSet resolves such an identifier to its set.
 */
package com.ixderio.common.map.common.customlayer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * WMTS能力文档（GetCapabilities）中取瓦片所需的内容，以JSON形式缓存在本地
 */
public class CapabilitiesBean {

    /**
     * Version string as reported by the service.
     */
    private String version;
    /**
     * GetTile的KVP请求地址，服务不支持KVP时为空
     */
    private String kvpUrl;
    /**
     * Both lists start empty, so they are non-null unless a setter is given null.
     */
    private List<LayerBean> layers = new ArrayList<>();
    private List<TileMatrixSetBean> tileMatrixSets = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getKvpUrl() {
        return kvpUrl;
    }

    public void setKvpUrl(String kvpUrl) {
        this.kvpUrl = kvpUrl;
    }

    public List<LayerBean> getLayers() {
        return layers;
    }

    public void setLayers(List<LayerBean> layers) {
        this.layers = layers;
    }

    public List<TileMatrixSetBean> getTileMatrixSets() {
        return tileMatrixSets;
    }

    public void setTileMatrixSets(List<TileMatrixSetBean> tileMatrixSets) {
        this.tileMatrixSets = tileMatrixSets;
    }

    /**
     * Linear search that returns the first set whose identifier equals the argument. Sets with no
     * identifier are skipped, and a null or unknown identifier gives null; a layer listing "w"
     * resolves to the set whose identifier is "w".
     */
    public TileMatrixSetBean getTileMatrixSet(String identifier) {
        for (TileMatrixSetBean set : tileMatrixSets) {
            if (set.getIdentifier() != null && set.getIdentifier().equals(identifier)) {
                return set;
            }
        }
        return null;
    }

    /**
     * One layer offered by the service, with the style and format to request for it.
     */
    public static class LayerBean {
        private String identifier;
        private String style;
        private String format;
        /**
         * Identifiers of the tile matrix sets this layer supports, each resolved with
         * getTileMatrixSet.
         */
        private List<String> tileMatrixSets = new ArrayList<>();

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public List<String> getTileMatrixSets() {
            return tileMatrixSets;
        }

        public void setTileMatrixSets(List<String> tileMatrixSets) {
            this.tileMatrixSets = tileMatrixSets;
        }
    }

    /**
     * One tile matrix set: its identifier, the coordinate reference system it is defined in, and
     * its levels.
     */
    public static class TileMatrixSetBean {
        private String identifier;
        /**
         * CRS string as the service gives it.
         */
        private String supportedCRS;
        /**
         * 各级瓦片矩阵的标识（即级别）
         */
        private List<String> tileMatrices = new ArrayList<>();

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getSupportedCRS() {
            return supportedCRS;
        }

        public void setSupportedCRS(String supportedCRS) {
            this.supportedCRS = supportedCRS;
        }

        public List<String> getTileMatrices() {
            return tileMatrices;
        }

        public void setTileMatrices(List<String> tileMatrices) {
            this.tileMatrices = tileMatrices;
        }
    }
}
