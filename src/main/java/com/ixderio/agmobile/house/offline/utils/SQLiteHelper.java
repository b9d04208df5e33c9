package com.ixderio.agmobile.house.offline.utils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.house.offline.model.SQLiteFieldInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteStatement;

public class SQLiteHelper {
   /**
    * The single connection. It is replaced by openOrCreateDatabase and set to null by close and by
    * a failed checkDbConnect. checkInit treats null as not initialised.
    */
   SQLiteDatabase db;
   /**
    * Static, so the native library is loaded at most once per process across all instances.
    */
   private static boolean mLibIsLoaded;
   /**
    * Shared text buffer returned by the String methods. Only AddGeometryColumn and dropTable
    * append to it, so its contents build up across calls on one instance.
    */
   StringBuffer sb = new StringBuffer();
   private int Id = 0;//要素Id
   private String key = "YOUR_DB_KEY";

   public SQLiteHelper() {
      loadLibrary();
   }

   /**
    * @param dir    文件路径，不包括文件名
    * @param dbName 文件名,例如sqlitex.db
    * @return db
    */
   public synchronized SQLiteDatabase openOrCreateDatabase(String dir, String dbName) {
      // An empty or null dir returns null and leaves the current connection untouched.
      if (TextUtils.isEmpty(dir)) {
         return null;
      }

      File file = new File(dir);

      if (!file.exists()) { // 如果路径不存在。
         // If the folder cannot be made, the open below throws and is caught.
         file.mkdirs(); // 创建之。
      }
      try {
         // Any earlier connection is closed first, so an instance holds at most one handle. Errors
         // from closing are printed and ignored.
         if (db != null) {
            try {
               db.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
            db = null;
         }
         // The path is dir plus "/" plus dbName, so dir data and name x.db give data/x.db.
         db = SQLiteDatabase.openOrCreateDatabase(dir + "/" + dbName, null);

         db.execSQL("PRAGMA key = '" + key + "'");

         createGeometryIndex();
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return db;
   }

   public boolean checkDbConnect() {
      if (db == null) {
         return false;
      }
      try {
         // A trivial probe query. Any failure closes the connection and sets db to null, so
         // checkInit fails afterwards.
         SQLiteStatement statement = db.compileStatement("SELECT sqlite_version()");
         try {
            statement.simpleQueryForString();
         } finally {
            statement.close();
         }
         return true;
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         if (db != null) {
            db.close();
            db = null;
         }
      }
      return false;
   }


   /**
    * 建立索引表
    */
   private String createGeometryIndex() {
      // IF NOT EXISTS lets this run on every open. The four single-column indexes serve the range
      // comparisons in geometryIndexQuerySql.
      if (db == null) {
         return sb.toString();
      }
      try {
         db.execSQL("CREATE TABLE IF NOT EXISTS nga_geometry_index" +
                 " (" +
                 "  table_name TEXT NOT NULL," +
                 "  geom_id TEXT NOT NULL," +
                 "  min_x DOUBLE NOT NULL," +
                 "  max_x DOUBLE NOT NULL," +
                 "  min_y DOUBLE NOT NULL," +
                 "  max_y DOUBLE NOT NULL," +
                 "  CONSTRAINT pk_ngi PRIMARY KEY (table_name, geom_id)" +
                 ");");
         db.execSQL("CREATE INDEX IF NOT EXISTS idx_nga_geometry_index_min_x ON nga_geometry_index ( min_x );");
         db.execSQL("CREATE INDEX IF NOT EXISTS idx_nga_geometry_index_max_x ON nga_geometry_index ( max_x );");
         db.execSQL("CREATE INDEX IF NOT EXISTS idx_nga_geometry_index_min_y ON nga_geometry_index ( min_y );");
         db.execSQL("CREATE INDEX IF NOT EXISTS idx_nga_geometry_index_max_y ON nga_geometry_index ( max_y );");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return sb.toString();
   }

   public void insertOrUpdateGeometryIndex(String tableName, String geoId, double min_x, double max_x, double min_y, double max_y) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      // The primary key (table_name, geom_id) makes a repeated pair overwrite its box. Bound
      // values follow column order: table_name, geom_id, min_x, max_x, min_y, max_y. Errors are
      // rethrown.
      String sql = "INSERT OR REPLACE INTO nga_geometry_index VALUES(?,?,?,?,?,?)";
      try {
         Log.i("新增隐患排查图斑sql", sql + tableName + " " + geoId + " " + min_x + " " + max_x + " " + min_y + " " + max_y);
         db.execSQL(sql,
                 new Object[]{tableName, geoId, min_x, max_x, min_y, max_y});

      } catch (Exception e) {
         e.printStackTrace();
         throw new RuntimeException(e);
      }
   }

   /**
    * A stored box overlaps the search box when its min_x <= max_x, its max_x >= min_x, and the
    * same holds for y. Example: search x 10..20 and stored x 15..30 pass, since 15 <= 20 and 30 >=
    * 10. The values are written into the SQL text. Results are sorted ascending by orderBy, and
    * limit caps how many ids come back.
    */
   private String geometryIndexQuerySql(String tableName, double min_x, double max_x, double min_y, double max_y, String orderBy, int limit) {
      return "SELECT geom_id FROM `nga_geometry_index` WHERE ((((`table_name` = '" + tableName + "' " +
              "AND `min_x` <= " + max_x + " ) AND `max_x` >= " + min_x +
              " ) AND `min_y` <= " + max_y + " ) AND `max_y` >= " + min_y +
              " ) ORDER BY " + orderBy + " ASC LIMIT " + limit;
   }

   private boolean checkInit() {
      return db != null;
   }

   /**
    * Runs any statement given. Errors are only reported, and the return is the shared sb text.
    */
   public String createTableBySql(String sql) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      try {
         db.execSQL(sql);
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return sb.toString();
   }


   /**
    * 创建表
    *
    * @param tableName 表名
    * @param fields    表字段名,数据类型,example：columnName varchar(255) ,  columnName1 TEXT
    * @return SQL语句
    */

   public String createTable(String tableName, Map<String, String> fields) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      if (db == null) {
         return sb.toString();
      }
      StringBuilder sbSql = new StringBuilder("CREATE TABLE " + tableName);
      sbSql.append("(");
      int index = 0;
      // Columns follow the map's iteration order, joined by commas, and the loop stops after the
      // last entry. For example, {id: INTEGER, name: TEXT} gives CREATE TABLE t(id INTEGER,name
      // TEXT);. An empty map gives t(), which SQLite rejects; the error is caught.
      for (Map.Entry<String, String> entry : fields.entrySet()) {
         sbSql.append(entry.getKey());
         sbSql.append(" ");
         sbSql.append(entry.getValue());
         if (index == fields.size() - 1) {
            break;
         }
         sbSql.append(",");
         index++;
      }
      sbSql.append(");");

      try {
         db.execSQL(sbSql.toString());
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return sb.toString();
   }

   /**
    * 检查表是否存在
    */
   public boolean isTableExists(String tableName) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      // The name is bound as a parameter. A failed query returns false, the same as a missing
      // table.
      String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name = ?";
      long count = 0;
      SQLiteStatement statement = null;
      try {
         statement = db.compileStatement(sql);
         statement.bindString(1, tableName);
         count = statement.simpleQueryForLong();
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
         return false;
      } finally {
         if (statement != null) {
            statement.close();
         }
      }
      return count > 0;
   }


   /**
    * 加了空间索引查询的查询方法
    *
    * @param tableName 要查询的表
    * @param geomId    要查询的表的索引字段（通常是表中的id，hpBM,VID）
    * @param sql       查询Sql（定性查询）
    * @param min_x     坐标最小X
    * @param max_x     坐标最大X
    * @param min_y     坐标最小Y
    * @param max_y     坐标最大Y
    * @param orderBy   排序字段
    * @param limit     最大查询要素
    */
   public List<Map<String, String>> query(String tableName, String geomId, String sql, double min_x, double max_x, double min_y, double max_y, String orderBy, int limit) {
      // Returns null with no connection, where most other methods throw.
      if (db == null || sb == null) {
         return null;
      }
      List<Map<String, String>> list = new ArrayList<Map<String, String>>();

      try {
         // Produces select * from table WHERE (filter) AND ("geomId" IN (index subquery)). limit
         // applies to ids from the index, not to the final rows, so the filter can return fewer
         // rows than limit.
         String rawSql = "select * from " + tableName + " ";
         String whereSql = "1=1";
         // A null or empty filter becomes 1=1, so only the box test applies.
         if (!TextUtils.isEmpty(sql)) {
            whereSql = sql;
         }
         StringBuilder sbSql = new StringBuilder();
         sbSql.append(rawSql);
         sbSql.append(" WHERE (");
         sbSql.append(whereSql);
         sbSql.append(") AND (\"");
         sbSql.append(geomId);
         sbSql.append("\" IN (");
         sbSql.append(geometryIndexQuerySql(tableName, min_x, max_x, min_y, max_y, orderBy, limit));
         sbSql.append("))");

         String finalSql = sbSql.toString();
         Cursor cursor = db.rawQuery(finalSql, null);

         // Each column is read as a string and keyed by its column name; if two columns share a
         // name, the later one wins. On an error, the rows read so far are returned.
         for (boolean isNext = cursor.moveToFirst(); isNext; isNext = cursor.moveToNext()) {
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
               map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
         }
         cursor.close();
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return list;
   }

   /**
    * 执行完整的sql
    */
   public List<Map<String, String>> query(String sql) {
      if (db == null || sb == null) {
         return null;
      }
      // Errors are reported and the list holds whatever rows were read before the failure; it is
      // never null here.
      List<Map<String, String>> list = new ArrayList<Map<String, String>>();

      try {
         // 查询所有列（每一行数据）
         Cursor cursor = db.rawQuery(sql, null);
         // 游标是在要素之间移动
         for (boolean isNext = cursor.moveToFirst(); isNext; isNext = cursor.moveToNext()) {
            Map<String, String> map;
            // 取每一个字段的值组成一个map（一行数据）。
            map = new HashMap<String, String>();
            // 列数
            for (int i = 0; i < cursor.getColumnCount(); i++) {
               // map的key就是列名，value为该字段对应的值
               map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
         }
         cursor.close();
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return list;
   }

   /**
    * 计算该要素查询返回个数
    *
    * @return 结果大于0代表存在此要素，等于0代表不存在该要素
    */

   public long count(String tableName, String where) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      long countLong = 0;
      // The where text is added as raw SQL. Any error returns 0, so a failure looks like no match.
      String sql = "SELECT count(*) FROM " + tableName + " WHERE " + where;

      try {

         SQLiteStatement statement = db.compileStatement(sql);
         try {
            countLong = statement.simpleQueryForLong();
         } finally {
            statement.close();
         }
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return countLong;
   }

   /**
    * 添加图形字段
    *
    * @param tableName     表名称
    * @param geomCloumn    空间字段名称
    * @param srid          参考系
    * @param geometry_type 空间数据类型
    * @param dims          额外维度
    */
   public String AddGeometryColumn(String tableName, String geomCloumn, int srid, String geometry_type,
                                   String dims) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      String sql;
      try {
         // The new column has type TEXT. Only a successful add appends a note to sb.
         sql = "ALTER TABLE '" + tableName + "' ADD  '" + geomCloumn + "' TEXT";
         db.execSQL(sql);

         sb.append("AddGeometryColumn " + geomCloumn + ":");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return sb.toString();
   }

   /**
    * 拼出创建空间索引的sql，但并不执行
    *
    * @param tableName  表名称
    * @param geomCloumn 空间字段名称
    */
   public String createSpatialIndex(String tableName, String geomCloumn) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      //创建空间索引的sql
      String sql = "SELECT CreateSpatialIndex('" + tableName + "', '" + geomCloumn + "');";
      return sb.toString();
   }


   /**
    * 执行sql
    */
   public long exec(String sql) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      // Returns 1 on success and 0 on any error, not a row count.
      long result = 1;
      try {
         db.execSQL(sql);
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
         result = 0;
      }
      return result;
   }

   /**
    * 删除表
    */

   public String dropTable(String tableName) {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      String sql;
      try {
         // There is no IF EXISTS, so dropping a missing table throws; the error is caught and sb
         // stays unchanged.
         sql = " DROP TABLE " + tableName;
         db.execSQL(sql);
         sb.append("\nDROP TABLE ");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
      return sb.toString();
   }

   /**
    * 开启事物
    */
   public void beginTransaction() {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      try {
         // EXCLUSIVE takes the write lock at begin instead of at the first write. Begin, commit
         // and rollback are plain SQL on this connection. Begin and rollback swallow errors, so a
         // failed begin goes unnoticed; a failed commit throws.
         db.execSQL("BEGIN EXCLUSIVE;");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
   }

   /**
    * 事物提交
    */
   public void commit() {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      try {
         // Only commit rethrows, so a caller can run rollback after a failed commit. The expected
         // order is beginTransaction, then the writes, then commit, or rollback on failure.
         db.execSQL("COMMIT;");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
         throw new RuntimeException(e);
      }
   }

   /**
    * 事物回退
    */
   public void rollback() {
      if (!checkInit()) {
         throw new RuntimeException("数据库未初始化");
      }
      try {
         db.execSQL("ROLLBACK;");
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
      }
   }

   /**
    * 读取表所有字段名称
    *
    * @param tableName 表名
    */
   public List<String> getAllFieldsName(String tableName) {
      if (db == null) {
         return null;
      }
      String sql = "PRAGMA table_info(" + tableName + ")";
      try {
         Cursor cursor = db.rawQuery(sql, null);
         List<String> list = new ArrayList<String>();
         boolean isNext = cursor.moveToFirst();
         while (isNext) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1).toLowerCase();
            list.add(name);
            isNext = cursor.moveToNext();
         }
         cursor.close();
         return list;
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
         return new ArrayList<String>();
      }
   }

   /**
    * 返回字段信息
    */
   public List<SQLiteFieldInfo> getFields(String tableName) {
      if (db == null) {
         return null;
      }
      String sql = "PRAGMA table_info(" + tableName + ")";
      try {
         Cursor cursor = db.rawQuery(sql, null);
         List<SQLiteFieldInfo> list = new ArrayList<SQLiteFieldInfo>();
         boolean isNext = cursor.moveToFirst();
         while (isNext) {
            // Columns are read by position in table_info order; deValue is the default expression
            // as text, or null when there is none.
            int id = cursor.getInt(0);
            String name = cursor.getString(1);
            String type = cursor.getString(2);
            int notnull = cursor.getInt(3);
            String deValue = cursor.getString(4);
            int pk = cursor.getInt(5);
            SQLiteFieldInfo fieldInfo = new SQLiteFieldInfo(id, name, type, notnull, deValue, pk);
            list.add(fieldInfo);
            isNext = cursor.moveToNext();
         }
         cursor.close();
         return list;
      } catch (Exception e) {
         CrashReport.postCatchedException(e);
         e.printStackTrace();
         return new ArrayList<SQLiteFieldInfo>();
      }
   }

   /**
    * 关闭并销毁该类对象
    */
   synchronized public void close() {
      Log.i("ojc", "success close db " + Thread.currentThread().getName());
      // Synchronized with openOrCreateDatabase. If db.close throws, db is not set to null, so
      // checkInit still passes.
      if (db != null) {
         try {
            db.close();
            db = null;
         } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
         }
      }
   }

   /**
    * Loads the sqliteX native library. The static flag is checked without a lock.
    */
   private static void loadLibrary() {
      if (!mLibIsLoaded) {
         System.loadLibrary("sqliteX");
         mLibIsLoaded = true;
      }
   }


}
