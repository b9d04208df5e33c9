/*
 * Turns rows of the offline Spatialite store into JSON for the H5 map pages in three shapes: a
 * GeoJSON-like collection limited to the logged-in user, a GeoJSON-like collection keyed by ArcGIS
 * layer names, and an ArcGIS JSON feature set filled into a per-layer template. Every public
 * method follows the same path. A layer name, plus layerId for the ArcGIS names, picks a table
 * type string, and the database is opened. The box becomes a JTS polygon, and queryShapfile
 * returns the matching shapes. Each shape's geometry and field map become one feature before Gson
 * serialises the result. Nothing is kept between calls, and the two type helpers decide which
 * layer names ever reach the database.
 */
package com.ixderio.agmobile.house.h5offline;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.h5offline.bean.ArcGisJsonBean;
import com.ixderio.agmobile.house.h5offline.bean.ArcgisH5DataBean;
import com.ixderio.agmobile.house.h5offline.bean.H5DataBean;
import com.ixderio.agmobile.house.offline.model.AGShape;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polygon;

/**
 * Builds map features for the H5 pages from the offline Spatialite store. Each method clips one
 * layer to a longitude/latitude box and returns a JSON string. The layer name, and the layer id
 * where there is one, select the table through a type string. An empty type string returns null
 * before the database is opened.
 */
public class DatabaseUtil {

    /**
     * 查询范围内当前用户的离线数据，转成GeoJSON字符串
     *
     * @param left
     * @param bottom
     * @param right
     * @param top
     * @param gridLayerName 图层名
     * @return
     */
    public static String query(double left, double bottom, double right, double top, String gridLayerName) {

        // getTypeString switches on gridLayerName, so the name must not be null. An unlisted name
        // such as "road" or "house" gives "" and this method returns null.
        String typeString = getTypeString(gridLayerName);
        if (TextUtils.isEmpty(typeString)) {
            return null;
        }

        SpatialiteDatabaseManager.get().openDatabase();

        String condition = ""; // 底图数据只查询未采集的
        if (typeString.contains("底图")) {
            // The clause ends in AND because the userId clause is always appended after it. For
            // survey types the where is only the userId clause.
            condition += " (survey is NULL or survey<>1) AND status=0 AND ";
        }

        // For a base-map type the full where reads ` (survey is NULL or survey<>1) AND status=0
        // AND  "userId" = '<id>'`, so base-map rows are filtered by user as well.
        String where = condition + " \"userId\" = '" + LoginManager.getInstance().getCurrentUser().getUserId() + "'";

        // 利用Polygon画范围并转成JTS中的polygon
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        // GeoPoint takes latitude first, so top and bottom are latitudes and left and right are
        // longitudes. The corners run top-left, top-right, bottom-right, bottom-left. For example,
        // left=116.3, bottom=39.9, right=116.4, top=40.0 gives x,y corners (116.3,40.0),
        // (116.4,40.0), (116.4,39.9), (116.3,39.9).
        polygon.addPoint(new GeoPoint(top, left));
        polygon.addPoint(new GeoPoint(top, right));
        polygon.addPoint(new GeoPoint(bottom, right));
        polygon.addPoint(new GeoPoint(bottom, left));
        org.locationtech.jts.geom.Polygon JTSPolygon = JTSGeometryUtil.fromOSMPolygon(polygon);

        List<AGShape> shapeList = SpatialiteDatabaseManager.get()
                .queryShapfile(typeString, JTSPolygon, where);
        // A null list returns null. An empty list still serialises a FeatureCollection with no
        // features and counts of 0.
        if (shapeList == null) {
            return null;
        }

        List<H5DataBean.FeaturesEntity> featuresEntityList = new ArrayList<>();
        for (AGShape ag : shapeList) {
            // geometry里的coordinates按几何类型组织：面为环的列表，线为坐标列表，点为x、y
            List coords = new ArrayList();
            Geometry geo = ag.getGeometry();
            String geoType = "";
            // Dispatch uses the layer name. Names that contain risk_census_house_yhpc are handled
            // as that layer, as in getTypeString.
            switch (gridLayerName.contains("risk_census_house_yhpc") ? "risk_census_house_yhpc" : gridLayerName) {
                case "housereal"://调查房👒
                case "househis"://底图房👒
                case "risk_census_house_yhpc"://风险普查房👒
                    // Only a JTS Polygon fills coords. Any other geometry class, for example a
                    // MultiPolygon, leaves coords empty while geoType stays MultiPolygon. The
                    // result nests four deep as a single polygon, e.g. one square with one hole
                    // gives coords = [[exteriorRing, holeRing]], each ring a list of [x, y].
                    geoType = "MultiPolygon";
                    if (geo instanceof org.locationtech.jts.geom.Polygon) {
                        org.locationtech.jts.geom.Polygon polygon2 = (org.locationtech.jts.geom.Polygon)geo;
                        List ring = new ArrayList();
                        // coords gets exactly one entry, and every ring, exterior first and then
                        // each hole, is added to that entry rather than to coords.
                        coords.add(ring);
                        // 外环的坐标
                        List ring1 = new ArrayList();
                        ring.add(ring1);
                        Coordinate[] polygonCoords = polygon2.getExteriorRing().getCoordinates();
                        for (Coordinate polygonCoord : polygonCoords) {
                            List coord = new ArrayList();
                            coord.add(polygonCoord.x);
                            coord.add(polygonCoord.y);
                            ring1.add(coord);
                        }
                        // 内环的坐标(支持多个洞)
                        if (polygon2.getNumInteriorRing() > 0) {
                            for (int a=0; a<polygon2.getNumInteriorRing(); a++) {
                                LineString lineString = polygon2.getInteriorRingN(a);
                                // ring1 is rebound for each hole, so each hole becomes its own
                                // list appended after the exterior ring.
                                ring1 = new ArrayList();
                                polygonCoords = lineString.getCoordinates();
                                for (Coordinate polygonCoord : polygonCoords) {
                                    List coord = new ArrayList();
                                    coord.add(polygonCoord.x);
                                    coord.add(polygonCoord.y);
                                    ring1.add(coord);
                                }
                                ring.add(ring1);
                            }
                        }
                    }
                    break;
                case "waterpipereal"://管线-供水管线👒
                case "roadreal"://调查道路👒
                case "roadhis"://底图道路👒
                case "roadline"://道路附属物线设施👒
                case "bridgehis"://底图桥梁👒
                case "bridgereal"://调查桥梁👒
                    // getCoordinates returns every vertex of the geometry, so a multi-part line is
                    // flattened into one path. coords ends up as [[[x,y], [x,y], ...]], a single
                    // line inside the multi-line.
                    geoType = "MultiLineString";
                    Coordinate[] coords2 = geo.getCoordinates();
                    List ring2 = new ArrayList();
                    coords.add(ring2);
                    for (Coordinate coord : coords2) {
                        List coord2 = new ArrayList();
                        coord2.add(coord.x);
                        coord2.add(coord.y);
                        ring2.add(coord2);
                    }
                    break;
                case "roadpoint"://道路附属点设施👒
                    // Vertices are appended flat as x, y, x, y, so a single point yields [x, y].
                    geoType = "Point";
                    Coordinate[] coordinates = geo.getCoordinates();
                    for (Coordinate coord : coordinates) {
                        coords.add(coord.x);
                        coords.add(coord.y);
                    }
                    break;
            }
            H5DataBean.FeaturesEntity.GeometryEntity geoEntity = new H5DataBean.FeaturesEntity.GeometryEntity(coords, geoType);
            // The feature id is the layer name, a dot and objectid, e.g. "househis.15". A missing
            // objectid gives "househis.null" through string concatenation. The whole field map
            // becomes the feature's properties.
            H5DataBean.FeaturesEntity featuresEntity = new H5DataBean.FeaturesEntity(geoEntity, gridLayerName+"."+ag.getFileds().get("objectid"), "geom", "Feature", ag.getFileds());
            featuresEntityList.add(featuresEntity);
        }
        H5DataBean.CrsEntity.PropertiesEntity propertiesEntity = new H5DataBean.CrsEntity.PropertiesEntity("urn:ogc:def:crs:EPSG::4490");
        H5DataBean.CrsEntity crsEntity = new H5DataBean.CrsEntity("name", propertiesEntity);
        // No shape is dropped in this method, so shapeList.size() fills each of the three count
        // arguments and matches the feature list length.
        H5DataBean h5DataBean = new H5DataBean("timeStamp", featuresEntityList, shapeList.size(), crsEntity, shapeList.size(), "FeatureCollection", shapeList.size());
        return new Gson().toJson(h5DataBean);
    }

    /**
     * Returns "" for any name that is not listed and does not contain risk_census_house_yhpc.
     * Callers treat "" as unsupported. The contains check runs after the switch, so a longer name
     * such as "risk_census_house_yhpc_2" still maps to the same type.
     */
    private static String getTypeString(String gridLayerName) {
        String typeString = "";
        switch (gridLayerName) {
            case "housereal": typeString = "调查房屋"; break;
            case "househis": typeString = "底图房屋"; break;
            case "roadhis": typeString = "底图道路"; break;
            case "roadreal": typeString = "调查道路"; break;
            case "roadpoint": typeString = "道路附属点设施"; break;
            case "roadline": typeString = "道路附属线设施"; break;
            case "bridgehis": typeString = "底图桥梁"; break;
            case "bridgereal": typeString = "调查桥梁"; break;
            case "waterpipereal": typeString = "调查供水管线"; break;
            case "risk_census_house_yhpc": typeString = "隐患排查"; break;
        }
        // 名称中含有risk_census_house_yhpc的图层都对应隐患排查
        if (gridLayerName.contains("risk_census_house_yhpc")) {
            typeString = "隐患排查";
        }
        return typeString;
    }

    /**
     * Same box query as query(), but with no userId filter, Polygon and LineString instead of the
     * multi types, and EPSG:4326. layerId is the sub-type code for the house, road and bridge layers.
     */
    public static String queryArcGis(double left, double bottom, double right, double top, String gridLayerName,String layerId) {

        // For road, layerId must be 0 to 3, otherwise the type string is empty and null is returned.
        // This also returns early for a null layerId before layerId.equals below is reached.
        String typeString = getTypeStringArcGis(gridLayerName,layerId);
        if (TextUtils.isEmpty(typeString)) {
            return null;
        }

        SpatialiteDatabaseManager.get().openDatabase();

        String condition = ""; // 底图数据只查询未采集的
        if (typeString.contains("底图")) {
            // There is no trailing AND here because no user filter follows. For survey types the
            // where is an empty string.
            condition += " (survey is NULL or survey<>1) AND status=0 ";
        }

        String where = condition;

        // 利用Polygon画范围并转成JTS中的polygon
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        // The corner order is the same as in query(). The box is the only spatial filter, since
        // the where holds no user clause.
        polygon.addPoint(new GeoPoint(top, left));
        polygon.addPoint(new GeoPoint(top, right));
        polygon.addPoint(new GeoPoint(bottom, right));
        polygon.addPoint(new GeoPoint(bottom, left));
        org.locationtech.jts.geom.Polygon JTSPolygon = JTSGeometryUtil.fromOSMPolygon(polygon);

        List<AGShape> shapeList = SpatialiteDatabaseManager.get()
                .queryShapfile(typeString, JTSPolygon, where);
        if (shapeList == null) {
            return null;
        }

        List<ArcgisH5DataBean.FeaturesEntity> featuresEntityList = new ArrayList<>();
        for (AGShape ag : shapeList) {
            // geometry里的coordinates按几何类型组织：面为环的列表，线为坐标列表，点为x、y
            List coords = new ArrayList();

            Geometry geo = ag.getGeometry();
            Coordinate[] coords2 = geo.getCoordinates();
            String geoType = "";
            int type = -1;
            // 附属设施：跳过usfl为0的数据，缺少objectid时用id
            int point = 0;
            // These are the road facility layers: roadpoint, roadline, or road with layerId 2 (lines)
            // or 3 (points).
            if (gridLayerName.equals("roadpoint") || gridLayerName.equals("roadline")
                    || (gridLayerName.equals("road") && (layerId.equals("2") || layerId.equals("3")))) {
                // point marks facility layers. Their features with usfl equal to "0" are dropped,
                // and a missing objectid falls back to id instead of bh.
                point = 1;
            }
            // At most one of these equals checks can match. Each name that getTypeStringArcGis
            // accepts is listed and gets a code from 0 to 9, so type is never still -1 when the
            // switch runs.
            if (gridLayerName.equals("househis")) {
                type = 0;
            }
            if (gridLayerName.equals("road")) {
                type = 3;
            }
            if (gridLayerName.equals("house")) {
                type = 1;
            }
            if (gridLayerName.equals("roadhis")) {
                type = 2;
            }
            if (gridLayerName.equals("roadline")) {
                type = 4;
            }
            if (gridLayerName.equals("bridgehis")) {
                type = 5;
            }
            if (gridLayerName.equals("bridge")) {
                type = 6;
            }
            if (gridLayerName.equals("waterpipe")) {
                type = 7;
            }
            if (gridLayerName.equals("water")) {
                type = 8;
            }
            if (gridLayerName.equals("roadpoint")) {
                type = 9;
            }
            switch (type) {
                case 0://底图房👒
                case 1://房👒
                    // This is the ArcGIS-style polygon, so coords holds the rings directly,
                    // [[exterior...], [hole...]], one level less than the MultiPolygon in query().
                    // A non-Polygon geometry leaves coords empty.
                    geoType = "Polygon";
                    if (geo instanceof org.locationtech.jts.geom.Polygon) {
                        org.locationtech.jts.geom.Polygon polygon2 = (org.locationtech.jts.geom.Polygon) geo;
                        List ring = new ArrayList();
                        coords.add(ring);
                        // 外环的坐标
                        Coordinate[] polygonCoords = polygon2.getExteriorRing().getCoordinates();
                        for (Coordinate polygonCoord : polygonCoords) {
                            List coord = new ArrayList();
                            coord.add(polygonCoord.x);
                            coord.add(polygonCoord.y);
                            ring.add(coord);
                        }
                        // 内环的坐标(支持多个洞)
                        if (polygon2.getNumInteriorRing() > 0) {
                            for (int a = 0; a < polygon2.getNumInteriorRing(); a++) {
                                LineString lineString = polygon2.getInteriorRingN(a);
                                List ring1 = new ArrayList();
                                polygonCoords = lineString.getCoordinates();
                                for (Coordinate polygonCoord : polygonCoords) {
                                    List coord = new ArrayList();
                                    coord.add(polygonCoord.x);
                                    coord.add(polygonCoord.y);
                                    ring1.add(coord);
                                }
                                // Each hole is appended to coords after the exterior ring.
                                coords.add(ring1);
                            }
                        }
                    }
                    break;
                case 2://底图道路👒
                case 3://道路👒
                case 4://道路附属物线设施👒
                case 5://底图桥梁👒
                case 6://桥梁👒
                case 7://供水管线👒
                case 8://供水👒
                    // road with layerId 3 holds point facilities, so it is written as [x, y] and not
                    // as a line.
                    if ("road".equals(gridLayerName) && "3".equals(layerId)) {
                        geoType = "Point";
                        for (Coordinate coord : coords2) {
                            coords.add(coord.x);
                            coords.add(coord.y);
                        }
                        break;
                    }
                    // Line layers write coords as one path [[x,y], ...] from every vertex. road
                    // with layerId 2 and road with layerId 0 or 1 both end here.
                    geoType = "LineString";
                    for (Coordinate coord : coords2) {
                        List coord2 = new ArrayList();
                        coord2.add(coord.x);
                        coord2.add(coord.y);
                        coords.add(coord2);
                    }
                    break;
                case 9://道路附属点设施👒
                    geoType = "Point";
                    Coordinate[] coordinates = geo.getCoordinates();
                    for (Coordinate coord : coordinates) {
                        coords.add(coord.x);
                        coords.add(coord.y);
                    }
                    break;
            }
            // The usfl check runs only after the geometry has been built, so a dropped facility
            // still passes through the switch. Other usfl values keep the feature.
            if ((point == 1) && (StringUtil.isTwoStringEqual(ag.getFileds().get("usfl"), "0"))) {
                continue;
            }
            ArcgisH5DataBean.FeaturesEntity.GeometryEntity geoEntity = new ArcgisH5DataBean.FeaturesEntity.GeometryEntity(coords, geoType);
            ArcgisH5DataBean.FeaturesEntity featuresEntity = new ArcgisH5DataBean.FeaturesEntity(geoEntity, ag.getFileds().get("objectid"), "Feature", ag.getFileds());
            // If objectid is empty, facility layers take the id field and all other layers take
            // bh. The resulting id is whatever that field holds.
            if (TextUtils.isEmpty(featuresEntity.getId())) {
                if (point == 1) {
                    featuresEntity.setId(ag.getFileds().get("id"));
                } else {
                    featuresEntity.setId(ag.getFileds().get("bh"));
                }
            }
            featuresEntityList.add(featuresEntity);
        }

        // Unlike query(), no count fields are written, and features dropped by the usfl check are
        // simply absent from the list.
        ArcgisH5DataBean.CrsEntity.PropertiesEntity propertiesEntity = new ArcgisH5DataBean.CrsEntity.PropertiesEntity("EPSG:4326");
        ArcgisH5DataBean.CrsEntity crsEntity = new ArcgisH5DataBean.CrsEntity("name", propertiesEntity);
        ArcgisH5DataBean h5DataBean = new ArcgisH5DataBean(featuresEntityList, crsEntity, "FeatureCollection");
        return new Gson().toJson(h5DataBean);
    }

    /**
     * Uses the same lookup and filter as queryArcGis but emits ArcGIS JSON geometries: rings for
     * houses, paths for lines, and x and y keys for points. The features are set into the template
     * from ArcGisJsonBean.getInstance instead of a fixed CRS wrapper.
     */
    public static String queryArcGisJson(double left, double bottom, double right, double top, String gridLayerName, String layerId) {

        String typeString = getTypeStringArcGis(gridLayerName,layerId);
        if (TextUtils.isEmpty(typeString)) {
            return null;
        }

        SpatialiteDatabaseManager.get().openDatabase();

        String condition = ""; // 底图数据只查询未采集的
        if (typeString.contains("底图")) {
            condition += " (survey is NULL or survey<>1) AND status=0 ";
        }

        String where = condition;

        // 利用Polygon画范围并转成JTS中的polygon
        org.osmdroid.views.overlay.Polygon polygon = new org.osmdroid.views.overlay.Polygon();
        polygon.addPoint(new GeoPoint(top, left));
        polygon.addPoint(new GeoPoint(top, right));
        polygon.addPoint(new GeoPoint(bottom, right));
        polygon.addPoint(new GeoPoint(bottom, left));
        org.locationtech.jts.geom.Polygon JTSPolygon = JTSGeometryUtil.fromOSMPolygon(polygon);

        List<AGShape> shapeList = SpatialiteDatabaseManager.get()
                .queryShapfile(typeString, JTSPolygon, where);
        if (shapeList == null) {
            return null;
        }

        List<ArcGisJsonBean.FeaturesEntity> featuresEntityList = new ArrayList<>();
        for (AGShape ag : shapeList) {
            // geometry按ArcGIS JSON格式组织：面为rings，线为paths，点为x、y
            ArcGisJsonBean.FeaturesEntity feature = new ArcGisJsonBean.FeaturesEntity();
            List coords = new ArrayList();
            HashMap<String, Object> geometry = new HashMap<>();
            // The geometry map is attached to the feature before it is filled, so the puts below
            // land in the feature. The shape's field map becomes the attributes.
            feature.setGeometry(geometry);
            feature.setAttributes(ag.getFileds());

            Geometry geo = ag.getGeometry();
            Coordinate[] coords2 = geo.getCoordinates();
            // 附属设施：跳过usfl为0的数据，缺少objectid时用id
            int point = 0;
            if ((gridLayerName.equals("road") && (layerId.equals("2") || layerId.equals("3"))) || gridLayerName.equals("roadpoint")
                    || gridLayerName.equals("roadline")) {
                point = 1;
            }
            // The objectid value is cast to CharSequence, so it must be a string or null. When it
            // is empty, objectid is written into the attributes from id for facility layers or
            // from bh otherwise, unlike queryArcGis, which only changes the feature id.
            if (TextUtils.isEmpty((CharSequence) feature.getAttributes().get("objectid"))) {
                if (point == 1) {
                    feature.getAttributes().put("objectid", ag.getFileds().get("id"));
                } else {
                    feature.getAttributes().put("objectid", ag.getFileds().get("bh"));
                }
            }

            if (gridLayerName.equals("househis") || gridLayerName.equals("house")) {
                //房屋
                geometry.put("rings", coords);
                if (geo instanceof org.locationtech.jts.geom.Polygon) {
                    org.locationtech.jts.geom.Polygon polygon2 = (org.locationtech.jts.geom.Polygon) geo;
                    List ring = new ArrayList();
                    coords.add(ring);
                    // 外环的坐标
                    Coordinate[] polygonCoords = polygon2.getExteriorRing().getCoordinates();
                    for (Coordinate polygonCoord : polygonCoords) {
                        List coord = new ArrayList();
                        coord.add(polygonCoord.x);
                        coord.add(polygonCoord.y);
                        ring.add(coord);
                    }
                    // 内环的坐标(支持多个洞)
                    if (polygon2.getNumInteriorRing() > 0) {
                        for (int a = 0; a < polygon2.getNumInteriorRing(); a++) {
                            LineString lineString = polygon2.getInteriorRingN(a);
                            List ring1 = new ArrayList();
                            polygonCoords = lineString.getCoordinates();
                            for (Coordinate polygonCoord : polygonCoords) {
                                List coord = new ArrayList();
                                coord.add(polygonCoord.x);
                                coord.add(polygonCoord.y);
                                ring1.add(coord);
                            }
                            coords.add(ring1);
                        }
                    }
                }
            } else if (gridLayerName.equals("roadhis") || gridLayerName.equals("road") ||
                    gridLayerName.equals("roadline") || gridLayerName.equals("bridgehis") ||
                    gridLayerName.equals("bridge")||
                    gridLayerName.equals("waterpipe") || gridLayerName.equals("water")) {
                // road with layerId 3 writes x and y keys. Each put replaces the previous value,
                // so a geometry with several vertices keeps only its last vertex.
                if ("road".equals(gridLayerName) && "3".equals(layerId)) {
                    for (Coordinate coord : coords2) {
                        geometry.put("x",coord.x);
                        geometry.put("y",coord.y);
                    }
                } else {
                    // paths holds one path with every vertex. For example, a two-vertex line gives
                    // paths = [[[x1,y1],[x2,y2]]].
                    geometry.put("paths", coords);
                    //管线
                    List path = new ArrayList();
                    coords.add(path);
                    for (Coordinate coord : coords2) {
                        List coord2 = new ArrayList();
                        coord2.add(coord.x);
                        coord2.add(coord.y);
                        path.add(coord2);
                    }
                }
            } else if (gridLayerName.equals("roadpoint")) {
                // As for road points, only the last vertex's x and y remain in the map.
                Coordinate[] coordinates = geo.getCoordinates();
                for (Coordinate coord : coordinates) {
                    geometry.put("x",coord.x);
                    geometry.put("y",coord.y);
                }
            }
            // The feature is skipped after it has been filled but before it is added, so the usfl
            // rule drops it from the output.
            if ((point == 1) && (StringUtil.isTwoStringEqual(ag.getFileds().get("usfl"), "0"))) {
                continue;
            }
            featuresEntityList.add(feature);
        }

        // Returns an empty string, not null, when there is no template for this layer and layerId.
        ArcGisJsonBean bean = ArcGisJsonBean.getInstance(gridLayerName,layerId);
        if (bean != null) {
            // The template's feature list is replaced by the collected list before serialising.
            bean.setFeatures(featuresEntityList);
            return new Gson().toJson(bean);
        }
        return "";
    }

    /**
     * Maps an ArcGIS layer name plus layerId to a table type name. house and bridge use layerId 0 for
     * survey data and anything else for the base map; road uses 0 to 3; waterpipe and water share
     * one type.
     */
    private static String getTypeStringArcGis(String gridLayerName,String layerId) {
        String typeString = "";
        switch (gridLayerName) {
            case "house": typeString = "0".equals(layerId)?"调查房屋":"底图房屋"; break;
            case "househis": typeString = "底图房屋"; break;
            case "roadhis": typeString = "底图道路"; break;
            // Example: layerId "2" gives the line-facility type. "4" or null gives "", and the
            // callers then return null.
            case "road": typeString = "0".equals(layerId) ? "调查道路" : "1".equals(layerId) ? "底图道路" : "2".equals(layerId) ? "道路附属线设施" : "3".equals(layerId) ? "道路附属点设施" : ""; break;
            case "roadpoint": typeString = "道路附属点设施"; break;
            case "roadline": typeString = "道路附属线设施"; break;
            case "bridgehis": typeString = "底图桥梁"; break;
            case "bridge": typeString = "0".equals(layerId)?"调查桥梁":"底图桥梁"; break;
            case "waterpipe":
            case "water": typeString = "调查供水管线"; break;
        }
        return typeString;
    }
}
