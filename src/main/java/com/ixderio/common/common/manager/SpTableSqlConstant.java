/*
 * Keeps the SQL that creates the local survey and base-map tables, each as a table-name constant
 * paired with a CREATE TABLE string, plus a bounding-box table for geometries and its column
 * indexes. The static block fills tableSqlMap from name to statement for ten tables, so a caller
 * holding only a table name can look up how to create it. The geometry statements stay outside
 * that map and use IF NOT EXISTS, while the mapped statements are plain CREATE TABLE with keyid as
 * primary key and every column declared as text.
 */
package com.ixderio.common.common.manager;

import java.util.HashMap;

public class SpTableSqlConstant {
    /**
     * The Chinese table name appears both here and as a literal inside SURVEY_HOUSE_SQL, so
     * renaming the table means changing both strings; the same holds for every name and statement
     * pair below.
     */
    public static final String SURVEY_HOUSE_TABLE_NAME = "调查房屋";
    /**
     * Has no IF NOT EXISTS, so in SQLite running it on a database that already has this table
     * fails, and callers must check for the table first; compared with BASE_HOUSE_SQL it adds the
     * dcmj and dczc columns.
     */
    public static final String SURVEY_HOUSE_SQL = "CREATE TABLE 调查房屋 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "xzqdm TEXT," +
            "xmc TEXT," +
            "fwbh TEXT," +
            "fwlb TEXT," +
            "lzb TEXT," +
            "bzb TEXT," +
            "fwmj TEXT," +
            "bz TEXT," +
            "bh TEXT," +
            "usfl TEXT," +
            "st TEXT," +
            "dsfbh TEXT," +
            "dcmj TEXT," +
            "dczc TEXT," +
            "status TEXT," +
            "shape_leng TEXT," +
            "shape_area TEXT," +
            "survey TEXT," +
            "type TEXT," +
            "buildType TEXT)";

    public static final String BASE_HOUSE_TABLE_NAME = "底图房屋";
    /**
     * Same columns as the survey house table minus dcmj and dczc, with status placed after bh; the
     * different order matters only for positional access such as SELECT * cursors or INSERT
     * without a column list.
     */
    public static final String BASE_HOUSE_SQL = "CREATE TABLE 底图房屋 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "xzqdm TEXT," +
            "xmc TEXT," +
            "fwbh TEXT," +
            "fwlb TEXT," +
            "lzb TEXT," +
            "bzb TEXT," +
            "fwmj TEXT," +
            "bz TEXT," +
            "bh TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            "st TEXT," +
            "dsfbh TEXT," +
            "shape_leng TEXT," +
            "shape_area TEXT," +
            "survey TEXT," +
            "type TEXT," +
            "buildType TEXT)";//建筑物类别

    public static final String SURVEY_ROAD_TABLE_NAME = "调查道路";
    /**
     * Extends the base road columns with the survey fields from dcr_id through dczc, including
     * province, city, town and village; the shared columns keep their names, so a row's common
     * fields line up by name between the two road tables.
     */
    public static final String SURVEY_ROAD_SQL = "CREATE TABLE 调查道路 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "bh TEXT," +
            "xzqdm TEXT," +
            "road_name TEXT," +
            "road_type TEXT," +
            "start_poin TEXT," +
            "start_po_1 TEXT," +
            "end_point_ TEXT," +
            "end_point TEXT," +
            "dcr_id TEXT," +
            /*完整性标识*/
            "integrity_ TEXT," +
            "kzsfld TEXT," +
            "csjzsmx TEXT," +
            "fdsl TEXT," +
            /*道路长度*/
            "dlcd TEXT," +
            "dlzc TEXT," +
            "gctz TEXT," +
            /*省*/
            "province TEXT," +
            /*市*/
            "city TEXT," +
            "town TEXT," +
            "village TEXT," +
            "gj TEXT," +
            "yxljsl TEXT," +
            "yxhdsl TEXT," +
            "yxjcksl TEXT," +
            "gljqksl TEXT," +
            "gbpqksl TEXT," +
            "gdqqksl TEXT," +
            "yxqlsl TEXT," +
            "yxqlcd TEXT," +
            "yxsdsl TEXT," +
            "yxsdcd TEXT," +
            "dczc TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            "bz TEXT," +
            "dlbm TEXT," +
            "dlbh TEXT," +
            "cd TEXT," +
            "shape_leng TEXT," +
            "survey TEXT," +
            "type TEXT)";

    public static final String BASE_ROAD_TABLE_NAME = "底图道路";
    /**
     * Holds only the columns common to both road tables, so a query that reads a survey-only field
     * such as dlcd from this table fails with no such column.
     */
    public static final String BASE_ROAD_SQL = "CREATE TABLE 底图道路 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "bh TEXT," +
            "xzqdm TEXT," +
            "road_name TEXT," +
            "road_type TEXT," +
            "start_poin TEXT," +
            "start_po_1 TEXT," +
            "end_point_ TEXT," +
            "end_point TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            "bz TEXT," +
            "dlbm TEXT," +
            "dlbh TEXT," +
            "cd TEXT," +
            "shape_leng TEXT," +
            "survey TEXT," +
            "type TEXT)";

    public static final String SURVEY_BRIDGE_TABLE_NAME = "调查桥梁";
    /**
     * Differs from BASE_BRIDGE_SQL only by the added dcr_id column and the position of status.
     */
    public static final String SURVEY_BRIDGE_SQL = "CREATE TABLE 调查桥梁 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "bh TEXT," +
            "br_name TEXT," +
            "br_type TEXT," +
            "xzqdm TEXT," +
            "qlbh TEXT," +
            "dcr_id TEXT," +
            "usfl TEXT," +
            "bz TEXT," +
            "qlbm TEXT," +
            "cd TEXT," +
            "status TEXT," +
            "shape_leng TEXT," +
            /*普查记录*/
            "survey TEXT," +
            /*判断增量还是更新*/
            "type TEXT)";

    public static final String BASE_BRIDGE_TABLE_NAME = "底图桥梁";
    public static final String BASE_BRIDGE_SQL = "CREATE TABLE 底图桥梁 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "bh TEXT," +
            "br_name TEXT," +
            "br_type TEXT," +
            "xzqdm TEXT," +
            "qlbh TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            "bz TEXT," +
            "qlbm TEXT," +
            "cd TEXT," +
            "shape_leng TEXT," +
            "survey TEXT," +
            "type TEXT)";

    public static final String SURVEY_FACILITY_POINT_TABLE_NAME = "道路附属点设施";
    /**
     * Here keyid is declared last, yet it is still the primary key; neither facility table has a
     * base-map counterpart in this class.
     */
    public static final String SURVEY_FACILITY_POINT_SQL = "CREATE TABLE 道路附属点设施 (" +
            "objectid TEXT," +
            "start_poin TEXT," +
            "start_po_1 TEXT," +
            "end_point_ TEXT," +
            "end_point TEXT," +
            "wzmc TEXT," +
            "zycztlb TEXT," +
            "qtzycztlb TEXT," +
            "jgxs TEXT," +
            "yh TEXT," +
            "photo TEXT," +
            "qlhgjbh TEXT," +
            "hdhcdsl TEXT," +
            "bh TEXT," +
            "id TEXT," +
            "length TEXT," +
            "name TEXT," +
            "dcr_id TEXT," +
            "sslx TEXT," +
            "yxsslb TEXT," +
            "sscd TEXT," +
            "isfl TEXT," +
            "dc_length TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            /*普查记录*/
            "survey TEXT," +
            /*判断增量还是更新*/
            "type TEXT," +
            "keyid TEXT PRIMARY KEY)";

    public static final String SURVEY_FACILITY_LINEAR_TABLE_NAME = "道路附属线设施";
    /**
     * Same columns as the point facility table plus shape_leng, with bh moved next to objectid.
     */
    public static final String SURVEY_FACILITY_LINEAR_SQL = "CREATE TABLE 道路附属线设施 (" +
            "objectid TEXT," +
            "bh TEXT," +
            "start_poin TEXT," +
            "start_po_1 TEXT," +
            "end_point_ TEXT," +
            "end_point TEXT," +
            "wzmc TEXT," +
            "zycztlb TEXT," +
            "qtzycztlb TEXT," +
            "jgxs TEXT," +
            "yh TEXT," +
            "photo TEXT," +
            "qlhgjbh TEXT," +
            "hdhcdsl TEXT," +
            "id TEXT," +
            "length TEXT," +
            "name TEXT," +
            "dcr_id TEXT," +
            "sslx TEXT," +
            "yxsslb TEXT," +
            "sscd TEXT," +
            "isfl TEXT," +
            "dc_length TEXT," +
            "status TEXT," +
            "usfl TEXT," +
            "shape_leng TEXT," +
            /*普查记录*/
            "survey TEXT," +
            /*判断增量还是更新*/
            "type TEXT," +
            "keyid TEXT PRIMARY KEY)";

    public static final String SURVEY_WATER_PIPE_TABLE_NAME = "调查供水管线";
    /**
     * A short survey table with ten columns and no base-map counterpart here; it still carries
     * survey and type like the other survey tables.
     */
    public static final String SURVEY_WATER_PIPE_SQL = "CREATE TABLE 调查供水管线 (" +
            "keyid TEXT PRIMARY KEY," +
            "objectid TEXT," +
            "bh TEXT," +
            "dcr_id TEXT," +
            "xzqdm TEXT," +
            "usfl TEXT," +
            "status TEXT," +
            "shape_leng TEXT," +
            "survey TEXT," +
            "type TEXT)";

    /**
     * Used as the table name and inside each index name below, so idx_ plus this name plus the
     * column suffix gives, for max_x, idx_nga_geometry_index_max_x. The composite key allows one
     * bounding box per (table_name, geom_id), and inserting the same pair twice violates pk_ngi.
     */
    public static final String GEOMETRY_INDEX_TABLE_NAME = "nga_geometry_index";
    //创建矢量
    public static final String GEOMETRY_INDEX = "CREATE TABLE IF NOT EXISTS " + GEOMETRY_INDEX_TABLE_NAME +
            " (  table_name TEXT NOT NULL,  " +
            "geom_id TEXT NOT NULL,  " +
            "min_x DOUBLE NOT NULL,  " +
            "max_x DOUBLE NOT NULL,  " +
            "min_y DOUBLE NOT NULL,  " +
            "max_y DOUBLE NOT NULL,  " +
            "CONSTRAINT pk_ngi PRIMARY KEY (table_name, geom_id));";
    //创建矢量索引
    public static final String GEOMETRY_INDEX_INDEX_MAXX = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_max_x ON " + GEOMETRY_INDEX_TABLE_NAME + " ( max_x );";

    /**
     * IF NOT EXISTS lets this and the other index statements run on every start without failing
     * when the index already exists.
     */
    public static final String GEOMETRY_INDEX_INDEX_MAXY = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_max_y ON " + GEOMETRY_INDEX_TABLE_NAME + " ( max_y );";

    public static final String GEOMETRY_INDEX_INDEX_MAXZ = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_max_z ON " + GEOMETRY_INDEX_TABLE_NAME + " ( max_z );";

    public static final String GEOMETRY_INDEX_INDEX_MAXM = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_max_m ON " + GEOMETRY_INDEX_TABLE_NAME + " ( max_m );";

    /**
     * With indexes on min_x, min_y, max_x and max_y, a box test such as min_x <= right AND max_x
     * >= left can filter through an index on one of those bound columns.
     */
    public static final String GEOMETRY_INDEX_INDEX_MINX = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_min_x ON " + GEOMETRY_INDEX_TABLE_NAME + " ( min_x );";

    public static final String GEOMETRY_INDEX_INDEX_MINY = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_min_y ON " + GEOMETRY_INDEX_TABLE_NAME + " ( min_y );";

    public static final String GEOMETRY_INDEX_INDEX_MINZ = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_min_z ON " + GEOMETRY_INDEX_TABLE_NAME + " ( min_z );";

    public static final String GEOMETRY_INDEX_INDEX_MINM = "CREATE INDEX IF NOT EXISTS " +
            "idx_" + GEOMETRY_INDEX_TABLE_NAME + "_min_m ON " + GEOMETRY_INDEX_TABLE_NAME + " ( min_m );";


    public static final String DANGER_TABLE_NAME = "隐患排查";//隐患排查
    /**
     * SQLite reads type names without regard to case, so yhpcId declared as Text still gets text
     * affinity; qzStatus and qz_status are separate columns, and writing one leaves the other
     * unchanged.
     */
    public static final String DANGER_SQL = "CREATE TABLE 隐患排查 (" +
            "keyid TEXT PRIMARY KEY," +//keyid
            "yhfwbh TEXT," +//隐患房屋编号
            "town TEXT," +//乡
            "city TEXT," +//市
            "bh TEXT," +//编号
            "fwbh TEXT," +//fwbh
            "xzqdm TEXT," +//行政区划码
            "usfl TEXT," +//usfl
            "scsj TEXT," +//创建时间
            "province TEXT," +//省
            "qzStatus TEXT," +
            "qz_status TEXT," +//责任人签字状态
            "id TEXT," +//隐患房屋编号（后台返回）
            "village TEXT," +//村
            "status TEXT," +//状态
            "userId TEXT," +
            "yhpcId Text)";//隐患批次ID

    //表名与建表语句的对应关系
    public static final HashMap<String, String> tableSqlMap = new HashMap<>();

    static {
        // Keyed by the Chinese table name; get on a name never put here, such as
        // GEOMETRY_INDEX_TABLE_NAME, returns null. Iteration over a HashMap has no fixed order, so
        // callers that create tables in sequence must set their own order. The map is public and
        // mutable, so any code can add or replace entries.
        tableSqlMap.put(BASE_HOUSE_TABLE_NAME, BASE_HOUSE_SQL);
        tableSqlMap.put(SURVEY_HOUSE_TABLE_NAME, SURVEY_HOUSE_SQL);
        tableSqlMap.put(BASE_ROAD_TABLE_NAME, BASE_ROAD_SQL);
        tableSqlMap.put(SURVEY_ROAD_TABLE_NAME, SURVEY_ROAD_SQL);
        tableSqlMap.put(BASE_BRIDGE_TABLE_NAME, BASE_BRIDGE_SQL);
        tableSqlMap.put(SURVEY_BRIDGE_TABLE_NAME, SURVEY_BRIDGE_SQL);
        tableSqlMap.put(SURVEY_FACILITY_POINT_TABLE_NAME, SURVEY_FACILITY_POINT_SQL);
        tableSqlMap.put(SURVEY_FACILITY_LINEAR_TABLE_NAME, SURVEY_FACILITY_LINEAR_SQL);
        tableSqlMap.put(SURVEY_WATER_PIPE_TABLE_NAME, SURVEY_WATER_PIPE_SQL);
        // Ten entries in all: three base tables, six survey tables and the danger table.
        tableSqlMap.put(DANGER_TABLE_NAME, DANGER_SQL);
    }
}
