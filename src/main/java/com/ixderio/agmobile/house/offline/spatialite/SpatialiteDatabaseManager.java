/*
 * Stores offline map layers in a single SpatiaLite database and reads them back. Shapefiles are
 * parsed into osmdroid overlays, and their attributes become TEXT columns. Each feature is
 * inserted as a row with its geometry as WKT, and its bounding box is recorded through
 * insertOrUpdateGeometryIndex. Updates, deletes and queries are limited to the current user's
 * rows, and queries read rows by bounding box. Everything goes through one SQLiteHelper that
 * openDatabase reopens on demand. The isDownloading flag is shared between openDatabase,
 * realCloseDatabase and the import loop: it lets a running import be stopped and keeps a pending
 * close from closing a database that was reopened.
 */
package com.ixderio.agmobile.house.offline.spatialite;

import android.annotation.SuppressLint;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.offline.model.AGShape;
import com.ixderio.agmobile.house.offline.model.SQLiteFieldInfo;
import com.ixderio.agmobile.house.offline.utils.SQLiteHelper;
import com.ixderio.agmobile.house.offline.utils.ShapeConverterWithStyle;
import com.ixderio.common.common.manager.SpTableSqlConstant;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.geom.impl.CoordinateArraySequenceFactory;
import org.locationtech.jts.io.WKTReader;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;

/**
 * 数据库管理
 */
public class SpatialiteDatabaseManager {
    // 线程池的线程数
    private static final int TRHEAD_POOL_COUNT = 6;

    // 单实例
    private static volatile SpatialiteDatabaseManager instance;

    /**
     * Single helper used for every statement; the constructor opens it and openDatabase reopens it
     * when the file or the connection is gone.
     */
    private SQLiteHelper mSpatialiteHelper;

    private String mDbName = "data.sqlite";
    private String mGeoColumn = "geom";
    /**
     * Directory of the database; openDatabase checks mDbPath + "/" + mDbName, while the import and
     * query paths only check that this directory exists.
     */
    private String mDbPath = TaskConstant.DB_PATH;
    /**
     * Pool handed out by getLayerExecutor; realCloseDatabase shuts it down and getLayerExecutor
     * builds a new one on the next call.
     */
    private ExecutorService mLayeExecutor;
    /**
     * Set true by openDatabase and false by realCloseDatabase or changeDowning(false); the import
     * loop checks it before each feature and rolls back when it is false, and the deferred close
     * only runs while it is still false.
     */
    private boolean isDownloading = false;

    /**
     * Built once in get() with a factory carrying SRID, so the geometries insertOverlay parses
     * from overlay WKT come out with that SRID.
     */
    private static WKTReader mReader;
    private static int SRID = 3857;

    /**
     * Double-checked locking on the class; mReader is assigned before the volatile write of
     * instance, so a thread that sees a non-null instance also sees the reader.
     */
    public static SpatialiteDatabaseManager get() {
        if (instance == null) {
            synchronized (SpatialiteDatabaseManager.class) {
                if (instance == null) {
                    GeometryFactory gf = new GeometryFactory(
                            new PrecisionModel(), SRID, CoordinateArraySequenceFactory.instance());
                    mReader = new WKTReader(gf);
                    instance = new SpatialiteDatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Row cap passed to the helper query in queryShapfile.
     */
    private static int MAX_QUERY_NUM = 1000;

    /**
     * Opens or creates the database file as soon as the singleton is built, then creates the fixed
     * pool of TRHEAD_POOL_COUNT threads.
     */
    private SpatialiteDatabaseManager() {
        File dbPath = new File(TaskConstant.PKG_PATH);
        mSpatialiteHelper = new SQLiteHelper();
        //每次打开都会判断是否存在数据文件
        mSpatialiteHelper.openOrCreateDatabase(mDbPath, mDbName);
        //创建固定大小的线程池
        mLayeExecutor = Executors.newFixedThreadPool(TRHEAD_POOL_COUNT);
    }

    /**
     * Clearing the flag makes a running loadShapeFileIntoDb roll back and report "终止入库" before its
     * next feature.
     */
    public void changeDowning(boolean downing) {
        isDownloading = downing;
    }

    /**
     * String.valueOf runs first, so a null value becomes the quoted text 'null', not SQL NULL;
     * sqlEscapeString wraps the value in single quotes and doubles inner ones, e.g. O'Neil becomes
     * 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Wraps a column name in double quotes and doubles any quote inside it, e.g. a"b becomes
     * "a""b".
     */
    private static String sqlIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * With a null taskId, deleteDatasByUserId compares taskId to the text 'null', and
     * insertOverlay does not add a taskId value.
     */
    public void loadShapeFileIntoDb(final MapView mapView, final String shapeFilePath) {
        loadShapeFileIntoDb(mapView, shapeFilePath, null, null);
    }

    /**
     * 将图层文件添加到数据库
     *
     * @param mapView：地图控件
     * @param shapeFilePath：shapfile路径
     * @param taskId：任务id
     * @param callback：回调方法
     */
    public void loadShapeFileIntoDb(final MapView mapView, final String shapeFilePath, final String taskId,
                                    final LoadShapeFileCallback callback) {

        // 从文件路径中取出表名
        int lastSplitIndex = shapeFilePath.lastIndexOf("/");
        // Table name is the text between the last '/' and the last '.', with backslashes removed;
        // e.g. "/sdcard/shp/房屋.shp" gives "房屋". With no '/' or no '.', the method returns without
        // calling the callback.
        int lastPointIndex = shapeFilePath.lastIndexOf(".");

        final String tableName;
        if (lastSplitIndex == -1 || lastPointIndex == -1) {
            Log.e("xzw", "loadShapeFileIntoDb: 无法识别文件名");
            return;
        }
        tableName = shapeFilePath.substring(lastSplitIndex + 1, lastPointIndex).replaceAll("\\\\", "");
        try {

            File shapeFileDir = new File(shapeFilePath);
            // The shapefile is parsed into overlays before the database is touched; each overlay
            // carries its attribute map as its related object.
            final List<Overlay> overlays = ShapeConverterWithStyle.convert(mapView, shapeFileDir);//从Shapefile中解析出来的OSM空间对象集合

            openDatabase();
            // A new table uses the predefined SQL for this name from SpTableSqlConstant, and
            // taskId and userId columns are added when missing.
            if (!mSpatialiteHelper.isTableExists(tableName)) {
                createTableBySql(tableName, "GEOMETRY");
            }
            CheckTaskColumn(tableName);

            final File dbFile = new File(mDbPath);
            if (!dbFile.exists()) {
                return;
            }

            if (ListUtil.isEmpty(overlays)) {
                return;
            }
            // Only the first overlay's attribute keys are checked and added as columns, and these
            // ALTER TABLE statements run before the transaction begins.
            CheckOverlayField(overlays.get(0), tableName, null);

            mSpatialiteHelper.beginTransaction();

            // The current user id tags every inserted row and selects which old rows are deleted;
            // a null current user throws into the outer catch.
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();

            // The old rows of this user and task are deleted inside the transaction, so a rollback
            // brings them back.
            deleteDatasByUserId(tableName, userId, taskId);

            for (int i = 0; i < overlays.size(); i++) {
                // Checked before every feature: changeDowning(false) or closeDatabase during the
                // loop reports "终止入库" and rolls back, and the callback gets no completion.
                if (!isDownloading) {
                    if (callback != null)
                        callback.onError(new Exception("终止入库"));
                    mSpatialiteHelper.rollback();
                    return;
                }

                // A failure on one feature is printed and the loop goes on; insertOverlay also
                // catches its own errors, so a bad feature is skipped, not fatal.
                try {
                    if (callback != null) {
                        callback.onUpdate(i, overlays.size());
                    }
                    final Overlay overlay = overlays.get(i);
                    insertOverlay(overlay, tableName, null, taskId, userId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Commit happens only after every overlay has been tried; onCompelte follows it.
            mSpatialiteHelper.commit();
            long endTime = TimeUtil.getCurrentTimeMillis();
            if (callback != null)
                callback.onCompelte();

        } catch (Exception e) {
            // Any other failure (conversion, schema or user lookup) is reported through onError
            // and then rolled back.
            if (callback != null)
                callback.onError(e);

            mSpatialiteHelper.rollback();
            e.printStackTrace();
        }

    }

    /**
     * 动态创建表
     */
    protected void createTable(String tableName, LinkedHashMap<String, String> fields, String type) {


        // Builds CREATE TABLE from the field names, lowercased. bh is the primary key unless the
        // name contains 道路附属, where keyid is. E.g. {BH, NAME} for table 房屋x gives bh TEXT PRIMARY
        // KEY, name, survey, usfl, type, status, buildType, fwlb.
        StringBuilder createHouseTableSql = new StringBuilder();
        createHouseTableSql.append("CREATE TABLE ");
        createHouseTableSql.append(tableName);
        createHouseTableSql.append(" (");
        Iterator<Map.Entry<String, String>> iters = fields.entrySet().iterator();
        String fieldName = "";
        while (iters.hasNext()) {
            Map.Entry<String, String> entry = iters.next();
            fieldName = entry.getKey();
            if (fieldName.toLowerCase().equals("bh")) {
                if (tableName.contains("道路附属")) {
                    createHouseTableSql.append("bh TEXT,");
                } else {
                    createHouseTableSql.append("bh TEXT PRIMARY KEY,");
                }
            } else {
                createHouseTableSql.append(entry.getKey().toLowerCase() + " TEXT,");
            }
        }
        // These containsKey checks match exact case, except BH/bh and TYPE/type/Type, which are
        // checked in the listed variants.
        if (!fields.containsKey("survey")) {
            createHouseTableSql.append("survey TEXT,");
        }
        if (!fields.containsKey("usfl")) {
            createHouseTableSql.append("usfl TEXT,");
        }
        if (!fields.containsKey("BH") && !fields.containsKey("bh")) {
            if (tableName.contains("道路附属")) {
                createHouseTableSql.append("bh TEXT,");
            } else {
                createHouseTableSql.append("bh TEXT PRIMARY KEY,");
            }

        }
        if (!fields.containsKey("TYPE") && !fields.containsKey("type") && !fields.containsKey("Type")) {
            createHouseTableSql.append("type TEXT,");
        }
        if (!fields.containsKey("status")) {
            createHouseTableSql.append("status TEXT,");
        }
        if (!fields.containsKey("keyid") && tableName.contains("道路附属")) {
            createHouseTableSql.append("keyid TEXT PRIMARY KEY,");
        }

        if (!fields.containsKey("buildType") && tableName.contains("房屋")) {
            createHouseTableSql.append("buildType TEXT,");
        }

        if (!fields.containsKey("fwlb") && tableName.contains("房屋")) {
            createHouseTableSql.append("fwlb TEXT,");
        }
        // ");" goes on before the trailing comma is removed, so lastIndexOf(",") finds the comma
        // right before ")".
        createHouseTableSql.append(");");

        // 去掉最后一个逗号
        createHouseTableSql.deleteCharAt(createHouseTableSql.lastIndexOf(","));
        LogUtil.i("xzw", "createHouseTable: 新建表" + createHouseTableSql);

        try {
            // After the table exists, the geometry column is registered with SRID and the given
            // type and a spatial index is built; any failure is only printed.
            mSpatialiteHelper.createTableBySql(createHouseTableSql.toString());
            // 添加SpatialMetaData字段
            mSpatialiteHelper.AddGeometryColumn(tableName, mGeoColumn, SRID, type, null);
            mSpatialiteHelper.createSpatialIndex(tableName, mGeoColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态创建表
     */
    protected void createTableBySql(String tableName, String type) {


        // The table name must be a key of SpTableSqlConstant.tableSqlMap, because the CREATE
        // statement comes from that map, not from the data.
        try {
            LogUtil.i("xzw", "createHouseTable: 新建表=>" + SpTableSqlConstant.tableSqlMap.get(tableName));
            mSpatialiteHelper.createTableBySql(SpTableSqlConstant.tableSqlMap.get(tableName));
            // 添加SpatialMetaData字段
            mSpatialiteHelper.AddGeometryColumn(tableName, mGeoColumn, SRID, type, null);
            mSpatialiteHelper.createSpatialIndex(tableName, mGeoColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens only when the file is missing or the connection check fails. Every call also sets
     * isDownloading, which cancels the effect of an earlier closeDatabase whose background close
     * has not run yet.
     */
    public synchronized void openDatabase() {
        File file = new File(mDbPath + "/" + mDbName);
        // 数据库文件不存在或连接断开时才重新打开
        if (!file.exists() || !mSpatialiteHelper.checkDbConnect()) {
            Log.i("ojc", "openOrCreateDatabase");
            mSpatialiteHelper.openOrCreateDatabase(mDbPath, mDbName);
        }
        isDownloading = true;
    }

    public synchronized void closeDatabase() {
        realCloseDatabase();
    }

    /**
     * The flag is cleared at once, but closing is deferred to a thread. It shuts the pool, polls
     * until all queued tasks end, then closes the helper under this object's monitor. It skips the
     * close if openDatabase set the flag again in the meantime.
     */
    public synchronized void realCloseDatabase() {
        isDownloading = false;
        new Thread() {
            @Override
            public void run() {
                mLayeExecutor.shutdown();
                while (!mLayeExecutor.isTerminated()) {
                }
                synchronized (SpatialiteDatabaseManager.this) {
                    if (!isDownloading && mSpatialiteHelper != null)
                        mSpatialiteHelper.close();
                }
            }
        }.start();
    }

    /**
     * Adds the current userId to the caller's queryArgs map, so only the user's own rows match.
     * E.g. clearValues {status:"2"} and queryArgs {bh:"A1"} give UPDATE t SET status= '2', geom =
     * 'POLYGON (...)' WHERE bh= 'A1' AND userId= 'u1'. Any exception returns 0.
     */
    public long updateOverLay(Overlay newOverlay, String tableName, Map<String, String> queryArgs, Map<String, String> clearValues, Geometry geometry) {
        long num = 0;
        try {
            queryArgs.put("userId", LoginManager.getInstance().getCurrentUser().getUserId());

            GeometryFactory gf = new GeometryFactory(
                    new PrecisionModel(), SRID, CoordinateArraySequenceFactory.instance());
            WKTReader reader = new WKTReader(gf);
            Geometry newGeometry;
            if (geometry != null) {
                newGeometry = geometry;
            } else {
                // With no geometry given, the overlay is turned into WKT and parsed with a reader
                // stamped with SRID.
                newGeometry = reader.read(JTSGeometryUtil.toWkt(newOverlay));
            }

            String query = "UPDATE " + tableName + " ";
            query += "SET ";
            if (clearValues != null && clearValues.size() > 0) {
                for (String key : clearValues.keySet()) {
                    query += key + "= " + sqlLiteral(clearValues.get(key)) + ", ";
                }
                query += "geom = '" + newGeometry + "'" + " WHERE ";
            } else {
                query += "geom = '" + newGeometry + "'" + " WHERE ";
            }
            Iterator iterator = queryArgs.entrySet().iterator();
            List<String> keys = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                keys.add((String) entry.getKey());
            }
            for (String key : keys) {
                // Empty values are left out of the WHERE clause; a null value throws here and the
                // catch returns 0.
                if (queryArgs.get(key).isEmpty()) {
                    continue;
                }
                query = query + key + "= " + sqlLiteral(queryArgs.get(key)) + " AND ";
            }
            // Removes "AND " from the last " AND ", leaving one trailing space.
            query = query.substring(0, query.length() - 4);

            num += mSpatialiteHelper.exec(query);

            if (num == 0) {
                query.replaceAll(", 3587", ", 3857");
                num = mSpatialiteHelper.exec(query);
            }
            // The key for the geometry index is the id value for tables whose name contains 附属 and
            // bh otherwise; with no key value, no index entry is refreshed.
            String bh = "";
            if (tableName.contains("附属")) {
                bh = queryArgs.get("id");
            } else {
                bh = queryArgs.get("bh");
            }
            if (!TextUtils.isEmpty(bh)) {
                double minX, maxX, minY, maxY;
                // The index stores the envelope of the new geometry; e.g. POLYGON((0 0, 4 0, 4 3,
                // 0 0)) gives minX 0, maxX 4, minY 0, maxY 3.
                if (newGeometry != null) {
                    Envelope envelope = newGeometry.getEnvelopeInternal();
                    minX = envelope.getMinX();
                    maxX = envelope.getMaxX();
                    minY = envelope.getMinY();
                    maxY = envelope.getMaxY();
                } else {
                    //初始化全屏大小
                    minX = 73.0D;
                    maxX = 136.0D;
                    minY = 3.0D;
                    maxY = 54.0D;
                }
                mSpatialiteHelper.insertOrUpdateGeometryIndex(tableName, bh, minX, maxX, minY, maxY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return num;
    }

    /**
     * 更新要素属性
     */
    public long updateAttribute(String tableName, Map<String, String> queryArgs, Map<String, String> clearValues) {
        // Same UPDATE building as updateOverLay without the geometry. E.g. clearValues
        // {status:"1"} and queryArgs {bh:"A1"} give UPDATE t SET status= '1' WHERE bh= 'A1' AND
        // userId= 'u1'. Errors are printed and the count so far is returned.
        long num = 0;
        try {

            queryArgs.put("userId", LoginManager.getInstance().getCurrentUser().getUserId());


            String query = "UPDATE " + tableName + " ";
            query += "SET ";
            String value;

            Iterator<String> iterator = clearValues.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                value = clearValues.get(key);
                query += key + "= " + sqlLiteral(value) + ",";
            }
            // Drops the comma after the last SET pair before the WHERE clause is added.
            query = query.substring(0, query.length() - 1) + " WHERE ";
            Iterator<String> iterator2 = queryArgs.keySet().iterator();
            while (iterator2.hasNext()) {
                String key = iterator2.next();
                query = query + key + "= " + sqlLiteral(queryArgs.get(key)) + " AND ";
            }
            query = query.substring(0, query.length() - 4);
            LogUtil.d("yaowangyw", "updateOverLay: " + query);
            num += mSpatialiteHelper.exec(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Adds a TEXT column; the column name is quoted through sqlIdentifier and the table name is
     * used as given.
     */
    public void AlterColumn(String column, String tableName) {
        String sql = "ALTER TABLE " + tableName + " ADD  " + sqlIdentifier(column) + " TEXT";
        mSpatialiteHelper.exec(sql);
    }

    /**
     * Returns true when no existing field matches ignoring case, i.e. when the column still has to
     * be added; an existing "TaskId" makes checkColumn("taskId", t) false.
     */
    public boolean checkColumn(String column, String tableName) {
        List<String> fieldsName = mSpatialiteHelper.getAllFieldsName(tableName);
        for (String f : fieldsName) {
            if (f.toLowerCase().equals(column.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Attributes come from the overlay's related object, or from the geometry's user data, which
     * wins when both are present. Each key with no matching column becomes a TEXT column, then
     * taskId and userId are ensured. A non-null overlay must be an OverlayWithIW.
     */
    public void CheckOverlayField(Overlay newOverlay, String tableName, Geometry geometry) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (newOverlay != null && ((OverlayWithIW) newOverlay).getRelatedObject() != null) {
            hashMap = (HashMap<String, Object>) ((OverlayWithIW) newOverlay).getRelatedObject();
        }
        if (geometry != null && geometry.getUserData() != null) {
            hashMap = (HashMap<String, Object>) geometry.getUserData();
        }
        Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();//字段名称
            boolean exists = checkColumn(key, tableName);
            if (exists) {
                AlterColumn(key, tableName);
            }
        }
        CheckTaskColumn(tableName);
    }

    public void CheckTaskColumn(String tableName) {
        // Both columns are needed by the user- and task-scoped delete, update and insert
        // statements.
        if (checkColumn("taskId", tableName)) {//检查有无taskId字段，没有则新建
            AlterColumn("taskId", tableName);
        }
        if (checkColumn("userId", tableName)) {//检查有无userId字段，没有则新建
            AlterColumn("userId", tableName);
        }
    }

    @SuppressLint("CheckResult")
    public void insertOverlay(Overlay newOverlay, String tableName, Geometry geometry, String taskId, String userId) {
        try {

            String wkt = "";
            //获取shapefile中的属性字段，拼接sql
            HashMap<String, Object> hashMap = new HashMap<>();
            Geometry convertedGeometry = null;
            if (newOverlay != null && ((OverlayWithIW) newOverlay).getRelatedObject() != null) {
                hashMap = (HashMap<String, Object>) ((OverlayWithIW) newOverlay).getRelatedObject();
                wkt = JTSGeometryUtil.toWkt(newOverlay);
                convertedGeometry = mReader.read(wkt);

            } else {
                convertedGeometry = geometry;
            }
            if (geometry != null && geometry.getUserData() != null) {
                hashMap = (HashMap<String, Object>) geometry.getUserData();
                convertedGeometry = geometry;
            }
            StringBuilder sql = new StringBuilder("INSERT INTO " + tableName + " ");
            sql.append("(");

            Iterator<Map.Entry<String, Object>> iterator = hashMap.entrySet().iterator();//迭代字段名和值
            StringBuilder fileds = new StringBuilder();//字段
            StringBuilder values = new StringBuilder();//值
            List<String> keys = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                keys.add(key);
            }
            if (!keys.contains("usfl")) {
                keys.add("usfl");
            }
            if (hashMap.get("usfl") == null) {
                hashMap.put("usfl", "1");
            }

            if (!TextUtils.isEmpty(taskId)) {
                keys.add("taskId");
                hashMap.put("taskId", taskId);
            }
            if (!TextUtils.isEmpty(userId)) {
                keys.add("userId");
                hashMap.put("userId", userId);
            }

            // Column names and values are appended in the same loop over keys, so their order
            // stays aligned whatever order the HashMap gives.
            for (String key : keys) {
                fileds.append(sqlIdentifier(key) + ",");
                // In 底图桥梁 a bh that is empty, or that StringUtil.isNull reports as null, gets a
                // random UUID. The value is also written back to the map so the index entry below
                // uses it.
                if (tableName.equals("底图桥梁") && "bh".equalsIgnoreCase(key)
                        && (TextUtils.isEmpty(String.valueOf(hashMap.get(key))) || StringUtil.isNull(String.valueOf(hashMap.get(key))))) {  //如果遇到空值
                    String uuid = UUID.randomUUID().toString();
                    hashMap.put(key, uuid);
                    values.append("'");
                    values.append(uuid);
                    values.append("', ");
                } else {
                    // A null or StringUtil.isNull value is written as an empty string ''.
                    values.append((hashMap.get(key) != null && !StringUtil.isNull(String.valueOf(hashMap.get(key)))) ? sqlLiteral(hashMap.get(key)) + ", " : "'',");
                }
            }

            // 添加几何对象字段
            fileds.append(mGeoColumn + ")");
            // Geometry is the last value, so neither list needs a trailing comma removed; it is
            // written as its WKT text.
            values.append("'" + convertedGeometry + "'");

            sql.append(fileds);
            sql.append(" VALUES(" + values + ")");

            long num = mSpatialiteHelper.exec(sql.toString());

            Log.d("xzw", "insertOverlay: 插入的sql语句" + sql + " " + num);

            String bh = "";

            double minX, maxX, minY, maxY;
            if (convertedGeometry != null) {
                Envelope envelope = convertedGeometry.getEnvelopeInternal();
                minX = envelope.getMinX();
                maxX = envelope.getMaxX();
                minY = envelope.getMinY();
                maxY = envelope.getMaxY();
            } else {
                //初始化全屏大小
                minX = 73.0D;
                maxX = 136.0D;
                minY = 3.0D;
                maxY = 54.0D;
            }

            // Index key column is id for tables named with 附属 or 隐患, otherwise bh; a missing value
            // makes toString throw after the INSERT has already run.
            if (tableName.contains("附属") || tableName.contains("隐患")) {
                bh = "id";
            } else {
                bh = "bh";
            }

            mSpatialiteHelper.insertOrUpdateGeometryIndex(tableName, hashMap.get(bh).toString(), minX, maxX, minY, maxY);
        } catch (Exception e) {
            // Errors are sent to Bugly and swallowed, so callers never learn that an insert
            // failed.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /**
     * 根据userId和taskId删除数据
     *
     * @param tableName 表名称
     * @param userId    用户id
     * @param taskId    任务id
     */
    public void deleteDatasByUserId(String tableName, String userId, String taskId) {
        try {
            // Both values go through sqlLiteral, so a null taskId matches only rows whose taskId
            // is the text 'null', not rows where it is SQL NULL.
            String sql = "DELETE FROM " + tableName + " WHERE " + "userId = " + sqlLiteral(userId)
                    + " AND taskId = " + sqlLiteral(taskId);
            mSpatialiteHelper.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 【通用删除方法】：根据列名和列值删除数据
     *
     * @param tableName  表名称
     * @param columnName 列名
     * @param columnVal  列值
     */
    public boolean deleteByCol(String tableName, String columnName, String columnVal) {
        try {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            // columnName is placed as raw SQL; the userId condition keeps the delete to the
            // current user's rows.
            String sql = "DELETE FROM " + tableName + " WHERE " + columnName + " = " + sqlLiteral(columnVal);
            LogUtil.d("xzw", "删除的sql语句：" + sql);
            sql += "AND userId  = " + sqlLiteral(userId);
            // true means no exception was thrown, not that a row was deleted; the exec result is
            // not checked.
            mSpatialiteHelper.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * [已建房屋删除使用]：根据bh删除图形数据（只删除自己的数据，不可删除他人数据）
     * <p>
     * 【注意：如果有其它删除的图形对象的业务，不可用此方法】
     *
     * @param tableName 表名称
     * @param bh        编号(默认是全局唯一)
     */
    public boolean deleteByBh(String tableName, String bh) {
        try {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            // Matches the BH column and the current user; returns false only when an exception is
            // thrown.
            String sql = "DELETE FROM " + tableName + " WHERE BH = " + sqlLiteral(bh);
            sql = sql + "AND userId  = " + sqlLiteral(userId);
            mSpatialiteHelper.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * [道路附属物删除使用]：根据id删除图形数据（只删除自己的数据，不可删除他人数据）
     *
     * @param tableName 表名称
     * @param id        id字段(默认是全局唯一)
     */
    public boolean deleteById(String tableName, String id) {
        try {
            String userId = LoginManager.getInstance().getCurrentUser().getUserId();
            // Matches the id column and the current user; returns true even when no row matched.
            String sql = "DELETE FROM " + tableName + " WHERE id = " + sqlLiteral(id);
            sql = sql + "AND userId  = " + sqlLiteral(userId);
            mSpatialiteHelper.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 查询几何对象，返回图形对象的属性列表
     */
    public List<AGShape> queryShapfile(String tableName, Geometry queryGeometry) {
        // No extra filter: rows are picked by the bounding box of queryGeometry only.
        return queryShapfile(tableName, queryGeometry, null);
    }

    public List<AGShape> queryShapfile(String tableName, Geometry queryGeometry, String whereStr) {
        List<AGShape> shapes = new ArrayList<AGShape>();
        // Opening also sets isDownloading, so a query made while a close is pending stops that
        // close.
        openDatabase();
        List<SQLiteFieldInfo> columns = mSpatialiteHelper.getFields(tableName);
        String geoQuerySql = "SELECT ";
        if (columns != null && columns.size() != 0) {
            for (int i = 0; i < columns.size(); i++) {
                SQLiteFieldInfo column = columns.get(i);
                if (column.getName().equals("geom")) {
                    geoQuerySql += "AsText(geom)";
                } else {
                    geoQuerySql += column.getName();
                }
                if (i != columns.size() - 1) {
                    geoQuerySql += " ,";
                }
            }
        } else {
            geoQuerySql += "*";
        }
        geoQuerySql += " FROM " + tableName;

        if (!TextUtils.isEmpty(whereStr)) {
            geoQuerySql += " WHERE " + whereStr;
        }

        if (queryGeometry != null) {
            String wktGeometry = queryGeometry.toText();
            geoQuerySql += (TextUtils.isEmpty(whereStr) ? " WHERE " : " AND");
            geoQuerySql += " MBRIntersects(GeomFromText('" + wktGeometry + "'),geom)";
        }
        geoQuerySql += " ORDER BY " + (tableName.contains("房屋") ? "cast(fwmj as integer)" : "RANDOM()") + " ASC limit " + MAX_QUERY_NUM;

        try {
            File dbFile = new File(mDbPath);
            if (!dbFile.exists()) {
                return new ArrayList<>();
            }
            openDatabase();
            String bh = "";

            if (tableName.contains("附属") || tableName.contains("隐患")) {
                bh = "id";
            } else {
                bh = "bh";
            }

            double minX, maxX, minY, maxY;
            // With no query geometry, the search box is the whole globe, from -180 to 180 and -90
            // to 90.
            if (queryGeometry != null) {
                Envelope envelope = queryGeometry.getEnvelopeInternal();
                minX = envelope.getMinX();
                maxX = envelope.getMaxX();
                minY = envelope.getMinY();
                maxY = envelope.getMaxY();
            } else {
                //没有查询范围时使用全球范围
                minX = -180.0D;
                maxX = 180.0D;
                minY = -90.0D;
                maxY = 90.0D;
            }

            // Rows come from the helper's box query on the key column, with the optional whereStr,
            // in random order and capped at MAX_QUERY_NUM.
            List<Map<String, String>> rows = mSpatialiteHelper.query(tableName, bh, whereStr, minX, maxX, minY, maxY, "RANDOM()", MAX_QUERY_NUM);
            for (int i = 0; i < rows.size(); i++) {
                AGShape shape = null;
                Map<String, String> agShape = rows.get(i);
                shape = new AGShape();
                shape.setFileds((HashMap<String, String>) agShape);
                shape.setWkt(agShape.get("geom"));
                // The "geom" text of each row is kept as WKT and also parsed into a geometry,
                // which the distance sort below uses.
                shape.setGeometry(JTSGeometryUtil.wktToGeometry(agShape.get("geom")));
                shapes.add(shape);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // When fewer than 10 shapes came back for a query geometry, they are sorted by the
        // distance between their centroid and the query's centroid, nearest first; shapes without
        // a geometry compare as equal.
        if (shapes.size() < 10 && queryGeometry != null) {
            Point point = queryGeometry.getCentroid();

            Collections.sort(shapes, new Comparator<AGShape>() {
                @Override
                public int compare(AGShape o1, AGShape o2) {

                    if (o1.getGeometry() != null && o2.getGeometry() != null) {
                        Point centroid1 = o1.getGeometry().getCentroid();
                        Point centroid2 = o2.getGeometry().getCentroid();
                        return Double.compare(JTSGeometryUtil.getTwoPointDistance(centroid1, point), JTSGeometryUtil.getTwoPointDistance(centroid2, point));
                    }
                    return 0;
                }
            });
        }
        return shapes;
    }

    public long countShapefile(String tableName, String whereStr, String groupByStr) {
        return mSpatialiteHelper.count(tableName, whereStr + "=" + groupByStr);
    }

    /**
     * 根据BH查找图形对象
     */
    public AGShape queryShapeFileById(String tableName, String bh) {

        List<SQLiteFieldInfo> columns = mSpatialiteHelper.getFields(tableName);
        String geoQuerySql = "SELECT ";
        if (columns != null && columns.size() != 0) {
            for (int i = 0; i < columns.size(); i++) {
                SQLiteFieldInfo column = columns.get(i);
                if (column.getName().equals("geom")) {
                    geoQuerySql += "AsText(geom)";
                } else {
                    geoQuerySql += column.getName();
                }
                if (i != columns.size() - 1) {
                    geoQuerySql += " ,";
                }
            }
        } else {
            geoQuerySql += "*";
        }
        geoQuerySql += " FROM " + tableName + " WHERE BH = " + sqlLiteral(bh) + "; ";

        AGShape shape = null;
        try {
            File dbFile = new File(mDbPath);
            if (!dbFile.exists()) {
                return null;
            }
            // Looks the row up by BH; returns null when the database directory is missing, no row
            // matches or the query throws.
            String sql = "SELECT * FROM " + tableName + " WHERE BH = " + sqlLiteral(bh) + "; ";
            List<Map<String, String>> rows = mSpatialiteHelper.query(sql);
            Map<String, String> agShape = new HashMap<>();
            if (rows != null && rows.size() > 0) {

                // Only the first matching row is used.
                for (int i = 0; i < rows.size(); i++) {
                    agShape = rows.get(i);
                    break;
                }
                shape = new AGShape();
                shape.setFileds((HashMap<String, String>) agShape);
                shape.setWkt(agShape.get("geom"));
                shape.setGeometry(JTSGeometryUtil.wktToGeometry(agShape.get("geom")));

            } else {
                shape = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shape;
    }

    /**
     * Rebuilds the pool after realCloseDatabase shut it down; a pool returned earlier can still be
     * shut down by a later close.
     */
    public ExecutorService getLayerExecutor() {
        if (mLayeExecutor.isTerminated() || mLayeExecutor.isShutdown()) {
            mLayeExecutor = Executors.newFixedThreadPool(TRHEAD_POOL_COUNT);
        }
        return mLayeExecutor;
    }

    /**
     * 计算时间差
     *
     * @param startTime, 待计算的开始时间, 单位：毫秒
     * @param endTime,   待计算的结束时间, 单位：毫秒
     * @return 时间差, 单位：毫秒
     */
    private static String getTimeExpend(long startTime, long endTime) {
        // E.g. startTime 1000 and endTime 1500 give "500".
        long timeExpend = endTime - startTime; //时间差, 单位：毫秒
        return String.valueOf(timeExpend);
    }

    /**
     * Creates each predefined table from SpTableSqlConstant that does not exist yet, then calls
     * closeDatabase, whose close runs later on a background thread and only if nothing reopened
     * the database first.
     */
    public void initTable() {
        Iterator<Map.Entry<String, String>> iterator = SpTableSqlConstant.tableSqlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!mSpatialiteHelper.isTableExists(entry.getKey()))
                createTableBySql(entry.getKey(), "GEOMETRY");
        }
        closeDatabase();
    }

}
