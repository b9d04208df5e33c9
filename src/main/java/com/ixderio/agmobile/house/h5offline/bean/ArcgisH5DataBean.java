package com.ixderio.agmobile.house.h5offline.bean;

import java.util.List;
import java.util.Map;

/**
 * A GeoJSON FeatureCollection in the form an ArcGIS server's geojson query returns it, written
 * with Gson for the offline H5 map. The feature id can be set afterwards.
 */
public class ArcgisH5DataBean {

    private String type;
    private List<FeaturesEntity> features;
    private CrsEntity crs;

    public ArcgisH5DataBean(List<FeaturesEntity> features, CrsEntity crs, String type) {
        this.features = features;
        this.crs = crs;
        this.type = type;
    }

    /**
     * One feature: its geometry, id and column values.
     */
    public static class FeaturesEntity {

        private String type;
        private String id;
        private GeometryEntity geometry;
        private Map<String, String> properties;

        public FeaturesEntity(GeometryEntity geometry, String id, String type, Map<String, String> properties) {
            this.geometry = geometry;
            this.id = id;
            this.type = type;
            this.properties = properties;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * A geometry: its type (e.g. "MultiPolygon") and its nested coordinate lists.
         */
        public static class GeometryEntity {

            private String type;
            private List coordinates;

            public GeometryEntity(List coordinates, String type) {
                this.coordinates = coordinates;
                this.type = type;
            }
        }
    }

    /**
     * The coordinate reference system, e.g. type "name" with the name of the EPSG code.
     */
    public static class CrsEntity {

        private String type;
        private PropertiesEntity properties;

        public CrsEntity(String type, PropertiesEntity properties) {
            this.type = type;
            this.properties = properties;
        }

        public static class PropertiesEntity {

            private String name;

            public PropertiesEntity(String name) {
                this.name = name;
            }
        }
    }
}
