package com.ixderio.agmobile.house.h5offline.bean;

import java.util.List;
import java.util.Map;

/**
 * A GeoJSON FeatureCollection in the form a WFS server returns it (features, counts, time stamp
 * and crs), written with Gson for the offline H5 map.
 */
public class H5DataBean {

    private String type;
    private List<FeaturesEntity> features;
    private int totalFeatures;
    private int numberMatched;
    private int numberReturned;
    private String timeStamp;
    private CrsEntity crs;

    public H5DataBean(String timeStamp, List<FeaturesEntity> features, int totalFeatures, CrsEntity crs,
                      int numberMatched, String type, int numberReturned) {
        this.timeStamp = timeStamp;
        this.features = features;
        this.totalFeatures = totalFeatures;
        this.crs = crs;
        this.numberMatched = numberMatched;
        this.type = type;
        this.numberReturned = numberReturned;
    }

    /**
     * One feature: its geometry, id, the name of the geometry column and its column values.
     */
    public static class FeaturesEntity {

        private String type;
        private String id;
        private GeometryEntity geometry;
        private String geometry_name;
        private Map<String, String> properties;

        public FeaturesEntity(GeometryEntity geometry, String id, String geometry_name, String type,
                              Map<String, String> properties) {
            this.geometry = geometry;
            this.id = id;
            this.geometry_name = geometry_name;
            this.type = type;
            this.properties = properties;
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
