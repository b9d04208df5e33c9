/*
 * Builds empty Esri JSON feature-set skeletons for house, road, bridge and water-pipe layers, so
 * that rows can be attached to them. Nine private string constants each hold one complete
 * template: the display field, the field aliases, the typed field list, the geometry type, the
 * spatial reference and an empty features array. getInstance picks a template from a layer name
 * and a status code. It then passes that text to GsonUtils.getObject together with
 * ArcGisJsonBean.class, and this bean's property names match the template's top-level keys. The
 * nested entity classes hold the spatial reference, each field definition and each feature row,
 * and callers attach rows through setFeatures.
 */
package com.ixderio.agmobile.house.h5offline.bean;

import com.ixderio.agmobile.house.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Every template below has displayFieldName, fieldAliases keyed by field name, geometryType, a
 * spatialReference whose wkid and latestWkid are both 4326, a fields array that starts with an
 * esriFieldTypeOID field called objectid, and an empty features array. The two house templates use
 * esriGeometryPolygon, roadPointJson uses esriGeometryPoint, and all the others use
 * esriGeometryPolyline. Aliases differ by template: houseHisJson and roadHisJson alias objectid as
 * FID, the bridge and water-pipe templates alias it as OBJECTID, and roadLineJson and
 * roadPointJson alias bh as main_bh.
 */
public class ArcGisJsonBean {

    //房屋核查底图
    private static final String houseJson="{\n" +
            "\t\"displayFieldName\": \"xzqdm\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"objectid\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"xmc\": \"xmc\",\n" +
            "\t\t\"fwbh\": \"fwbh\",\n" +
            "\t\t\"fwlb\": \"fwlb\",\n" +
            "\t\t\"lzb\": \"lzb\",\n" +
            "\t\t\"bzb\": \"bzb\",\n" +
            "\t\t\"fwmj\": \"fwmj\",\n" +
            "\t\t\"bz\": \"bz\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"dcmj\": \"dcmj\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"task_id\": \"task_id\",\n" +
            "\t\t\"st_area(shape)\": \"st_area(shape)\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolygon\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"objectid\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 6\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xmc\",\n" +
            "\t\t\"length\": 30\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"fwbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"fwlb\",\n" +
            "\t\t\"length\": 4\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"lzb\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"lzb\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bzb\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"bzb\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwmj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"fwmj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bz\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bz\",\n" +
            "\t\t\"length\": 1073741822\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcmj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"dcmj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"task_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"task_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_area(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_area(shape)\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": [\n" +
            "\n" +
            "\t]\n" +
            "}";

    //房屋历史核查底图
    private static final String houseHisJson="{\n" +
            "\t\"displayFieldName\": \"xzqdm\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"FID\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"xmc\": \"xmc\",\n" +
            "\t\t\"fwbh\": \"fwbh\",\n" +
            "\t\t\"fwlb\": \"fwlb\",\n" +
            "\t\t\"lzb\": \"lzb\",\n" +
            "\t\t\"bzb\": \"bzb\",\n" +
            "\t\t\"fwmj\": \"fwmj\",\n" +
            "\t\t\"bz\": \"bz\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"st\": \"st\",\n" +
            "\t\t\"dsfbh\": \"DSFBH\",\n" +
            "\t\t\"task_id\": \"task_id\",\n" +
            "\t\t\"imp_user\": \"imp_user\",\n" +
            "\t\t\"imp_userid\": \"imp_userid\",\n" +
            "\t\t\"imp_date\": \"imp_date\",\n" +
            "\t\t\"province\": \"province\",\n" +
            "\t\t\"city\": \"city\",\n" +
            "\t\t\"town\": \"town\",\n" +
            "\t\t\"xzxzqdm\": \"xzxzqdm\",\n" +
            "\t\t\"xzmc\": \"xzmc\",\n" +
            "\t\t\"st_area(shape)\": \"st_area(shape)\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolygon\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"FID\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 6\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xmc\",\n" +
            "\t\t\"length\": 30\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"fwbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"fwlb\",\n" +
            "\t\t\"length\": 4\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"lzb\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"lzb\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bzb\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"bzb\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"fwmj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"fwmj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bz\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bz\",\n" +
            "\t\t\"length\": 100\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"st\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dsfbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"DSFBH\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"task_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"task_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_user\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_user\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_userid\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_userid\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_date\",\n" +
            "\t\t\"type\": \"esriFieldTypeDate\",\n" +
            "\t\t\"alias\": \"imp_date\",\n" +
            "\t\t\"length\": 8\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"province\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"province\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"city\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"city\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"town\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"town\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzxzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzxzqdm\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzmc\",\n" +
            "\t\t\"length\": 30\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_area(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_area(shape)\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";
    //道路数据
    private static final String roadJson="{\n" +
            "\t\"displayFieldName\": \"bh\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"objectid\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"road_name\": \"road_name\",\n" +
            "\t\t\"road_type\": \"road_type\",\n" +
            "\t\t\"start_point_name\": \"start_point_name\",\n" +
            "\t\t\"start_point\": \"start_point\",\n" +
            "\t\t\"end_point_name\": \"end_point_name\",\n" +
            "\t\t\"end_point\": \"end_point\",\n" +
            "\t\t\"dcr_id\": \"dcr_id\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"usfl\": \"usfl\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"objectid\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"road_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"road_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"road_type\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"road_type\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcr_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dcr_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";
    //道路历史数据
    private static final String roadHisJson="{\n" +
            "\t\"displayFieldName\": \"road_name\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"FID\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"road_name\": \"road_name\",\n" +
            "\t\t\"road_type\": \"road_type\",\n" +
            "\t\t\"start_point_name\": \"start_point_name\",\n" +
            "\t\t\"start_point\": \"start_point\",\n" +
            "\t\t\"end_point_name\": \"end_point_name\",\n" +
            "\t\t\"end_point\": \"end_point\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"bz\": \"bz\",\n" +
            "\t\t\"dlbm\": \"dlbm\",\n" +
            "\t\t\"dlbh\": \"dlbh\",\n" +
            "\t\t\"cd\": \"cd\",\n" +
            "\t\t\"xzmc\": \"xzmc\",\n" +
            "\t\t\"kd\": \"kd\",\n" +
            "\t\t\"dj\": \"dj\",\n" +
            "\t\t\"zdj\": \"zdj\",\n" +
            "\t\t\"bw\": \"bw\",\n" +
            "\t\t\"zbw\": \"zbw\",\n" +
            "\t\t\"flm\": \"flm\",\n" +
            "\t\t\"zhxt_dldj\": \"zhxt_dldj\",\n" +
            "\t\t\"imp_user\": \"imp_user\",\n" +
            "\t\t\"imp_userid\": \"imp_userid\",\n" +
            "\t\t\"imp_date\": \"imp_date\",\n" +
            "\t\t\"province\": \"province\",\n" +
            "\t\t\"city\": \"city\",\n" +
            "\t\t\"town\": \"town\",\n" +
            "\t\t\"xmc\": \"xmc\",\n" +
            "\t\t\"xzxzqdm\": \"xzxzqdm\",\n" +
            "\t\t\"dlmc\": \"dlmc\",\n" +
            "\t\t\"cds\": \"cds\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"FID\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"road_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"road_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"road_type\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"road_type\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bz\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bz\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dlbm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dlbm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dlbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dlbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"cd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"cd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzmc\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"kd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"kd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"dj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zdj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"zdj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bw\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"bw\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zbw\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"zbw\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"flm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"flm\",\n" +
            "\t\t\"length\": 6\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zhxt_dldj\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"zhxt_dldj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_user\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_user\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_userid\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_userid\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_date\",\n" +
            "\t\t\"type\": \"esriFieldTypeDate\",\n" +
            "\t\t\"alias\": \"imp_date\",\n" +
            "\t\t\"length\": 8\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"province\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"province\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"city\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"city\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"town\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"town\",\n" +
            "\t\t\"length\": 20\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xmc\",\n" +
            "\t\t\"length\": 30\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzxzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzxzqdm\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dlmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dlmc\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"cds\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"cds\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";

    //道路线要素
    private static final String roadLineJson="{\n" +
            "\t\"displayFieldName\": \"start_point_name\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"objectid\",\n" +
            "\t\t\"bh\": \"main_bh\",\n" +
            "\t\t\"start_point_name\": \"start_point_name\",\n" +
            "\t\t\"start_point\": \"start_point\",\n" +
            "\t\t\"end_point_name\": \"end_point_name\",\n" +
            "\t\t\"end_point\": \"end_point\",\n" +
            "\t\t\"wzmc\": \"wzmc\",\n" +
            "\t\t\"zycztlb\": \"zycztlb\",\n" +
            "\t\t\"qtzycztlb\": \"qtzycztlb\",\n" +
            "\t\t\"jgxs\": \"jgxs\",\n" +
            "\t\t\"yh\": \"yh\",\n" +
            "\t\t\"photo\": \"photo\",\n" +
            "\t\t\"qlhgjbh\": \"qlhgjbh\",\n" +
            "\t\t\"hdhcdsl\": \"hdhcdsl\",\n" +
            "\t\t\"id\": \"id\",\n" +
            "\t\t\"length\": \"length\",\n" +
            "\t\t\"name\": \"name\",\n" +
            "\t\t\"dcr_id\": \"dcr_id\",\n" +
            "\t\t\"sscd\": \"sscd\",\n" +
            "\t\t\"sslx\": \"sslx\",\n" +
            "\t\t\"yxsslb\": \"yxsslb\",\n" +
            "\t\t\"isfl\": \"isfl\",\n" +
            "\t\t\"dc_length\": \"dc_length\",\n" +
            "\t\t\"status\": \"1调查中2已调查\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"objectid\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"main_bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"wzmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"wzmc\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zycztlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"zycztlb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qtzycztlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qtzycztlb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"jgxs\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"jgxs\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"yh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"yh\",\n" +
            "\t\t\"length\": 100\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"photo\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"photo\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qlhgjbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qlhgjbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"hdhcdsl\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"hdhcdsl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"length\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"length\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcr_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dcr_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"sscd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"sscd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"sslx\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"sslx\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"yxsslb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"yxsslb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"isfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"isfl\",\n" +
            "\t\t\"length\": 20\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dc_length\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"dc_length\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"1调查中2已调查\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";
    //道路点要素
    private static final String roadPointJson="{\n" +
            "\t\"displayFieldName\": \"start_point_name\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"objectid\",\n" +
            "\t\t\"start_point_name\": \"start_point_name\",\n" +
            "\t\t\"start_point\": \"start_point\",\n" +
            "\t\t\"end_point_name\": \"end_point_name\",\n" +
            "\t\t\"end_point\": \"end_point\",\n" +
            "\t\t\"wzmc\": \"wzmc\",\n" +
            "\t\t\"zycztlb\": \"zycztlb\",\n" +
            "\t\t\"qtzycztlb\": \"qtzycztlb\",\n" +
            "\t\t\"jgxs\": \"jgxs\",\n" +
            "\t\t\"yh\": \"yh\",\n" +
            "\t\t\"photo\": \"photo\",\n" +
            "\t\t\"qlhgjbh\": \"qlhgjbh\",\n" +
            "\t\t\"hdhcdsl\": \"hdhcdsl\",\n" +
            "\t\t\"bh\": \"main_bh\",\n" +
            "\t\t\"id\": \"id\",\n" +
            "\t\t\"length\": \"length\",\n" +
            "\t\t\"name\": \"name\",\n" +
            "\t\t\"dcr_id\": \"dcr_id\",\n" +
            "\t\t\"sscd\": \"sscd\",\n" +
            "\t\t\"sslx\": \"sslx\",\n" +
            "\t\t\"yxsslb\": \"yxsslb\",\n" +
            "\t\t\"isfl\": \"isfl\",\n" +
            "\t\t\"dc_length\": \"dc_length\",\n" +
            "\t\t\"status\": \"1调查中2已调查\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPoint\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"objectid\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"start_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"start_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point_name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"end_point\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"end_point\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"wzmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"wzmc\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zycztlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"zycztlb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qtzycztlb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qtzycztlb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"jgxs\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"jgxs\",\n" +
            "\t\t\"length\": 100\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"yh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"yh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"photo\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"photo\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qlhgjbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qlhgjbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"hdhcdsl\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"hdhcdsl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"main_bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"length\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"length\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"name\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcr_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dcr_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"sscd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"sscd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"sslx\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"sslx\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"yxsslb\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"yxsslb\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"isfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"isfl\",\n" +
            "\t\t\"length\": 20\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dc_length\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"dc_length\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"1调查中2已调查\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";

    //桥梁数据
    private static final String bridgeJson="{\n" +
            "\t\"displayFieldName\": \"br_name\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"OBJECTID\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"br_name\": \"br_name\",\n" +
            "\t\t\"br_type\": \"br_type\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"qlbh\": \"qlbh\",\n" +
            "\t\t\"st_length_\": \"st_length_\",\n" +
            "\t\t\"dcr_id\": \"dcr_id\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"OBJECTID\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"br_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"br_name\",\n" +
            "\t\t\"length\": 100\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"br_type\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"br_type\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qlbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qlbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length_\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length_\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcr_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dcr_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";

    //桥梁历史数据
    private static final String bridgeHisJson="{\n" +
            "\t\"displayFieldName\": \"bh\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"OBJECTID\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"br_name\": \"br_name\",\n" +
            "\t\t\"br_type\": \"br_type\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"qlbh\": \"qlbh\",\n" +
            "\t\t\"st_length_\": \"st_length_\",\n" +
            "\t\t\"status\": \"status\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"bz\": \"bz\",\n" +
            "\t\t\"qlbm\": \"qlbm\",\n" +
            "\t\t\"cd\": \"cd\",\n" +
            "\t\t\"xzmc\": \"xzmc\",\n" +
            "\t\t\"kd\": \"kd\",\n" +
            "\t\t\"dj\": \"dj\",\n" +
            "\t\t\"zdj\": \"zdj\",\n" +
            "\t\t\"bw\": \"bw\",\n" +
            "\t\t\"zbw\": \"zbw\",\n" +
            "\t\t\"flm\": \"flm\",\n" +
            "\t\t\"imp_user\": \"imp_user\",\n" +
            "\t\t\"imp_userid\": \"imp_userid\",\n" +
            "\t\t\"imp_date\": \"imp_date\",\n" +
            "\t\t\"province\": \"province\",\n" +
            "\t\t\"city\": \"city\",\n" +
            "\t\t\"town\": \"town\",\n" +
            "\t\t\"xmc\": \"xmc\",\n" +
            "\t\t\"xzxzqdm\": \"xzxzqdm\",\n" +
            "\t\t\"zhxt_gnlx\": \"zhxt_gnlx\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"OBJECTID\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"br_name\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"br_name\",\n" +
            "\t\t\"length\": 100\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"br_type\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"br_type\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qlbh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qlbh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length_\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length_\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bz\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bz\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"qlbm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"qlbm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"cd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"cd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzmc\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"kd\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"kd\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"dj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zdj\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"zdj\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bw\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"bw\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zbw\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"zbw\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"flm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"flm\",\n" +
            "\t\t\"length\": 6\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_user\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_user\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_userid\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"imp_userid\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"imp_date\",\n" +
            "\t\t\"type\": \"esriFieldTypeDate\",\n" +
            "\t\t\"alias\": \"imp_date\",\n" +
            "\t\t\"length\": 8\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"province\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"province\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"city\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"city\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"town\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"town\",\n" +
            "\t\t\"length\": 20\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xmc\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xmc\",\n" +
            "\t\t\"length\": 30\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzxzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzxzqdm\",\n" +
            "\t\t\"length\": 12\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"zhxt_gnlx\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"zhxt_gnlx\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";

    /**
     * Water-pipe template with seven fields. Here usfl is esriFieldTypeInteger, whereas the house,
     * road and bridge templates declare it esriFieldTypeSmallInteger, and status comes after
     * st_length(shape). getInstance returns this template for the layer names "water" and
     * "waterpipe", and also for "bridge" when the status is neither "0" nor "1".
     */
    private static final String waterpipeJson = "{\n" +
            "\t\"displayFieldName\": \"bh\",\n" +
            "\t\"fieldAliases\": {\n" +
            "\t\t\"objectid\": \"OBJECTID\",\n" +
            "\t\t\"bh\": \"bh\",\n" +
            "\t\t\"dcr_id\": \"dcr_id\",\n" +
            "\t\t\"xzqdm\": \"xzqdm\",\n" +
            "\t\t\"usfl\": \"usfl\",\n" +
            "\t\t\"st_length(shape)\": \"st_length(shape)\",\n" +
            "\t\t\"status\": \"status\"\n" +
            "\t},\n" +
            "\t\"geometryType\": \"esriGeometryPolyline\",\n" +
            "\t\"spatialReference\": {\n" +
            "\t\t\"wkid\": 4326,\n" +
            "\t\t\"latestWkid\": 4326\n" +
            "\t},\n" +
            "\t\"fields\": [{\n" +
            "\t\t\"name\": \"objectid\",\n" +
            "\t\t\"type\": \"esriFieldTypeOID\",\n" +
            "\t\t\"alias\": \"OBJECTID\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"bh\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"bh\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"dcr_id\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"dcr_id\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"xzqdm\",\n" +
            "\t\t\"type\": \"esriFieldTypeString\",\n" +
            "\t\t\"alias\": \"xzqdm\",\n" +
            "\t\t\"length\": 50\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"usfl\",\n" +
            "\t\t\"type\": \"esriFieldTypeInteger\",\n" +
            "\t\t\"alias\": \"usfl\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"st_length(shape)\",\n" +
            "\t\t\"type\": \"esriFieldTypeDouble\",\n" +
            "\t\t\"alias\": \"st_length(shape)\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"status\",\n" +
            "\t\t\"type\": \"esriFieldTypeSmallInteger\",\n" +
            "\t\t\"alias\": \"status\"\n" +
            "\t}],\n" +
            "\t\"features\": []\n" +
            "}";
    /**
     * Returns the skeleton for one layer, or null when featureType matches no case label. A Java
     * String switch compares with equals, so the match is exact and case-sensitive: "House" or
     * "road " goes to default, and a null featureType makes the switch throw NullPointerException.
     * The status is only ever tested as "0".equals(status) and the like, so a null or unknown
     * status never throws. Instead it reaches that layer's fallback: the house history template
     * for "house", the road line template for "road", and the water-pipe template for "bridge".
     * Every other layer name ignores the status.
     */
    public static ArcGisJsonBean getInstance(String featureType,String status){
        // Several labels share results through break and fall-through rather than returning
        // directly. "house" with an unmatched status and "househis" both break out to the return
        // after the switch. "road" and "bridge" run into the next label when none of their status
        // checks match. Moving a case label therefore changes which template these fallbacks
        // reach.
        switch (featureType) {
            // House layer: status "0" picks the 16-field current template and "1" the 25-field
            // history template. Any other value, null included, leaves the switch through the
            // break below.
            case "house":
                // The literal is the receiver, so a null status simply compares false.
                if ("0".equals(status)) {
                    // Example: getInstance("house", "0") yields the bean built from houseJson,
                    // with displayFieldName xzqdm and geometryType esriGeometryPolygon.
                    return GsonUtils.getObject(houseJson,ArcGisJsonBean.class);
                }
                // This test is reached only when the "0" test failed; the two are exclusive, so
                // their order does not change the result.
                if ("1".equals(status)) {
                    // houseHisJson adds columns and also differs in shared ones. Its status is
                    // esriFieldTypeInteger instead of SmallInteger, bz has length 100, dcmj is
                    // absent and objectid carries the alias FID.
                    return GsonUtils.getObject(houseHisJson,ArcGisJsonBean.class);
                }
                // Execution jumps to the return after the switch, so getInstance("house", "2") and
                // getInstance("house", null) both give the house history template rather than
                // null.
                break;
            // "househis" has nothing but a break, so it shares the after-switch return and always
            // yields the house history template, whatever the status.
            case "househis":
                // Without this break, "househis" would fall into "roadhis" and return the road
                // history template.
                break;
            // "roadhis" ignores the status and gives the same template that "road" gives for
            // status "1".
            case "roadhis":
                // roadHisJson has 34 fields and uses road_name as displayFieldName, while roadJson
                // displays bh.
                return GsonUtils.getObject(roadHisJson,ArcGisJsonBean.class);
            // Road layer: "0" selects current roads, "1" road history, "2" road lines and "3" road
            // points. Any other status runs into the "roadline" label, so getInstance("road", "7")
            // is built from the same template as getInstance("road", "2").
            case "road":
                // The status tests are independent ifs with exclusive literals, so at most one of
                // them returns.
                if ("0".equals(status)) {
                    // roadJson is the 13-field polyline template whose display field is bh.
                    return GsonUtils.getObject(roadJson,ArcGisJsonBean.class);
                }
                // Status "1" and the "roadhis" layer name lead to the same template.
                if ("1".equals(status)) {
                    // The same call as under "roadhis", so the two paths stay identical as long as
                    // both name roadHisJson.
                    return GsonUtils.getObject(roadHisJson,ArcGisJsonBean.class);
                }
                // Status "2" returns the same template that the fall-through gives for unmatched
                // statuses.
                if ("2".equals(status)) {
                    // roadLineJson has 27 fields, among them wzmc, photo and dc_length, and gives
                    // status a descriptive alias instead of its own name.
                    return GsonUtils.getObject(roadLineJson,ArcGisJsonBean.class);
                }
                // Status "3" is the only way the road layer reaches point geometry.
                if ("3".equals(status)) {
                    // roadPointJson has the same columns as roadLineJson except st_length(shape),
                    // but bh comes later in its field order, and the lengths of jgxs and yh are
                    // swapped (100 and 50 here, 50 and 100 in the line template).
                    return GsonUtils.getObject(roadPointJson,ArcGisJsonBean.class);
                }
                // other statuses fall through to the road line template
            case "roadline":
                // Reached for "roadline" and for "road" with any unmatched status, such as null or
                // "9". This return keeps that fall-through from continuing into "roadpoint".
                return GsonUtils.getObject(roadLineJson,ArcGisJsonBean.class);
            // "roadpoint" ignores the status.
            case "roadpoint":
                // Apart from "road" with status "3", this is the only path to the point template.
                return GsonUtils.getObject(roadPointJson,ArcGisJsonBean.class);
            // "bridgehis" ignores the status.
            case "bridgehis":
                // Returns the 29-field bridge history template, the same one "bridge" gives for
                // status "1".
                return GsonUtils.getObject(bridgeHisJson,ArcGisJsonBean.class);
            // Bridge layer: "0" picks the 11-field current template and "1" the history template.
            // Example: getInstance("bridge", null) returns the water-pipe template.
            case "bridge":
                // Like the other status checks, a null status only makes this comparison false.
                if ("0".equals(status)) {
                    // bridgeJson displays br_name while bridgeHisJson displays bh. Both carry
                    // st_length_ as a double field of its own, alongside st_length(shape).
                    return GsonUtils.getObject(bridgeJson,ArcGisJsonBean.class);
                }
                // This test is reached only when status is not "0".
                if ("1".equals(status)) {
                    // Same template as the "bridgehis" label.
                    return GsonUtils.getObject(bridgeHisJson,ArcGisJsonBean.class);
                }
                // other statuses fall through to the water pipe template
            case "waterpipe":
            // "water" sits directly under "waterpipe" with no statement between them, so both
            // labels, plus the bridge fall-through, reach the return below.
            case "water":
                // Shared by three entry paths, so changing this template changes the result for
                // all of them.
                return GsonUtils.getObject(waterpipeJson,ArcGisJsonBean.class);
            // Any layer name not listed above, such as "Road" or "pipe", lands here.
            default:
                // A null result means an unknown layer, so callers must check for it before
                // reading any property.
                return null;
        }
        // house layers without a matching status use the house history template
        return GsonUtils.getObject(houseHisJson,ArcGisJsonBean.class);
    }
    /**
     * Feature rows of the layer. Every template carries an empty features array, so rows come from
     * setFeatures or from edits to the returned list, not from the templates.
     */
    private List<FeaturesEntity> features;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * bean and the other way round.
     */
    public void setFeatures(List<FeaturesEntity> features) {
        // A null argument is stored as is, and getFeatures then returns null.
        this.features = features;
    }

    /**
     * Replaces the template's display field. Nothing here checks that the name appears in fields
     * or fieldAliases.
     */
    public void setDisplayFieldName(String displayFieldName) {
        // In the templates this is always the name of one of that template's own fields.
        this.displayFieldName = displayFieldName;
    }

    /**
     * Keeps the passed object by reference, so later calls to its setters also change this bean.
     */
    public void setSpatialReference(SpatialReferenceEntity spatialReference) {
        // Every template sets both ids to 4326, and nothing here enforces that.
        this.spatialReference = spatialReference;
    }

    /**
     * Not checked against fieldAliases. In every template, each fieldAliases key names a field and
     * maps to that field's alias, so update both when adding or renaming a field.
     */
    public void setFields(List<FieldsEntity> fields) {
        // Keeps the caller's list by reference.
        this.fields = fields;
    }

    /**
     * The parameter type is HashMap, not Map, so callers holding another Map implementation must
     * wrap it first.
     */
    public void setFieldAliases(HashMap<String,Object> fieldAliases) {
        // Values are typed Object even though every template value is a string, so readers must
        // convert them.
        this.fieldAliases = fieldAliases;
    }

    /**
     * Not validated: any string is accepted, including one that does not match the shape of the
     * features' geometry maps.
     */
    public void setGeometryType(String geometryType) {
        // The templates hold esriGeometryPolygon, esriGeometryPolyline or esriGeometryPoint here.
        this.geometryType = geometryType;
    }

    /**
     * Returns the live list, so adding to it changes this bean's features. The value is null if
     * nothing has assigned the field.
     */
    public List<FeaturesEntity> getFeatures() {
        // No defensive copy is made.
        return features;
    }

    /**
     * For a bean built from roadJson this is bh, and for roadHisJson it is road_name.
     */
    public String getDisplayFieldName() {
        // Returned unchanged.
        return displayFieldName;
    }

    /**
     * Returns the held object, so its setters edit this bean's spatial reference directly.
     */
    public SpatialReferenceEntity getSpatialReference() {
        // May be null if nothing assigned it.
        return spatialReference;
    }

    /**
     * Returns the live field list. Each FieldsEntity holds only a name, a type and an alias.
     */
    public List<FieldsEntity> getFields() {
        // The order matches the template's fields array, with objectid first in every template.
        return fields;
    }

    /**
     * Returns the live alias map, so edits bypass setFieldAliases.
     */
    public HashMap<String,Object> getFieldAliases() {
        // Keys are field names and values are aliases, such as FID for objectid in houseHisJson.
        return fieldAliases;
    }

    /**
     * Compare this with the esriGeometry names to tell polygon, polyline and point layers apart.
     */
    public String getGeometryType() {
        // Returned unchanged.
        return geometryType;
    }

    /**
     * In the templates this is xzqdm, bh, road_name, start_point_name or br_name, depending on the
     * layer.
     */
    private String displayFieldName;
    /**
     * Holds the layer's coordinate system ids.
     */
    private SpatialReferenceEntity spatialReference;
    /**
     * Field definitions in template order.
     */
    private List<FieldsEntity> fields;
    /**
     * Maps field name to alias.
     */
    private HashMap<String,Object> fieldAliases;
    /**
     * The Esri geometry type name of the layer.
     */
    private String geometryType;

    /**
     * Holds a wkid and a latestWkid as plain ints, so an instance made by the implicit constructor
     * holds 0 for both until a setter runs.
     */
    public static class SpatialReferenceEntity {
        /**
         * latestWkid : 4326
         * wkid : 4326
         */

        private int latestWkid;
        /**
         * Every template gives this the same value as latestWkid.
         */
        private int wkid;

        /**
         * Plain assignment with no range check.
         */
        public void setLatestWkid(int latestWkid) {
            this.latestWkid = latestWkid;
        }

        /**
         * Plain assignment with no range check.
         */
        public void setWkid(int wkid) {
            this.wkid = wkid;
        }

        /**
         * Returns 0 if the value was never set.
         */
        public int getLatestWkid() {
            return latestWkid;
        }

        /**
         * Returns 0 if the value was never set.
         */
        public int getWkid() {
            return wkid;
        }
    }

    /**
     * One entry of the fields array: the column name, an Esri field type name and a display alias.
     */
    public static class FieldsEntity {

        /**
         * In every template each name here is also a key of the bean's fieldAliases.
         */
        private String name;
        /**
         * The templates use the OID, String, Double, SmallInteger, Integer and Date variants of
         * the esriFieldType names.
         */
        private String type;
        /**
         * Usually equal to name, but FID, OBJECTID, main_bh and a descriptive label for status
         * also occur.
         */
        private String alias;

        /**
         * No check that the name stays in step with fieldAliases.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        /**
         * Accepts any string, and the value is not checked against the esriFieldType names.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getAlias() {
            return alias;
        }

        public String getType() {
            return type;
        }
    }


    /**
     * One feature row in Esri JSON form: an attribute map keyed by field name, and a geometry map
     * whose content depends on the layer's geometryType.
     */
    public static class FeaturesEntity {

        /**
         * Values are typed String, so columns declared Double, SmallInteger or Integer in the
         * fields list are held here as text.
         */
        private HashMap<String,String> attributes;
        /**
         * An untyped map, so one class serves polygon, polyline and point layers. In Esri JSON
         * these carry rings, paths, or x and y respectively.
         */
        private HashMap<String,Object> geometry;

        /**
         * Keeps the caller's map by reference, so later edits to it change this feature.
         */
        public void setAttributes(HashMap<String,String> attributes) {
            this.attributes = attributes;
        }

        /**
         * Keeps the caller's map by reference, with no check that its shape matches the layer's
         * geometryType.
         */
        public void setGeometry(HashMap<String,Object> geometry) {
            this.geometry = geometry;
        }

        /**
         * Returns the live map, so put calls on it change this feature directly.
         */
        public HashMap<String,String> getAttributes() {
            return attributes;
        }

        /**
         * Returns the live map, or null if nothing assigned it.
         */
        public HashMap<String,Object> getGeometry() {
            return geometry;
        }
    }
}
