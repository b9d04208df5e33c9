/*
 * Stores plain Java beans in one SQLite file and reads them back by reflection. Each public
 * operation first passes the bean class through checkTable, which has TableManager create its
 * table once per class for this instance. Writes build an INSERT or INSERT OR REPLACE from
 * TableManager.getFields and bind each field after toColumnValue. Reads run the SQL from
 * QueryBuilder or WhereBuilder and rebuild each row with readEntity and readValue. Columns are
 * matched to fields by name on both sides.
 */
package com.ixderio.common.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.ixderio.common.orm.db.TableManager;
import com.ixderio.common.orm.db.assit.QueryBuilder;
import com.ixderio.common.orm.db.assit.WhereBuilder;
import com.ixderio.common.orm.log.OrmLog;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small object store over one SQLite file. Each bean class has its own table, made on first use
 * from the class's fields (see TableManager). All values go into statements as bound arguments.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private static final String DEFAULT_DB_NAME = "liteorm.db";

    /**
     * Kept only so deleteDatabase can remove the same file the constructor opened.
     */
    private final File dbFile;
    private SQLiteDatabase database;
    /**
     * Bean classes whose table this instance has already checked; a class enters on its first
     * checkTable call, and deleteDatabase empties the set so classes are checked again.
     */
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private LiteOrm(File dbFile) {
        this.dbFile = dbFile;
        // Creates a missing parent folder first, so the open below can create the file inside it;
        // a path with no parent skips this.
        File dir = dbFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null);
    }

    /**
     * Opens (or creates) the database dbName in the app's database folder; a null name gives
     * "liteorm.db".
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getDatabasePath(dbName == null ? DEFAULT_DB_NAME : dbName));
    }

    public SQLiteDatabase getReadableDatabase() {
        return database;
    }

    /**
     * After deleteDatabase this still returns the closed database, whose path no longer exists.
     */
    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    /**
     * Closes the database and deletes its file.
     */
    public boolean deleteDatabase() {
        database.close();
        checkedTables.clear();
        return SQLiteDatabase.deleteDatabase(dbFile);
    }

    /**
     * Synchronized so two threads meeting a new class at once run checkOrCreateTable only once;
     * Set.add returns false for a class already present, which skips the statement.
     */
    private synchronized void checkTable(Class<?> claxx) {
        if (checkedTables.add(claxx)) {
            TableManager.checkOrCreateTable(database, claxx);
        }
    }

    /**
     * Stores the bean as a new row. Returns 1, or -1 when the row could not be stored (e.g. its
     * primary key is already taken).
     */
    public long insert(Object entity) {
        return write("INSERT", Collections.singletonList(entity));
    }

    /**
     * Stores every bean of the collection in one transaction. Returns the number stored.
     */
    public int insert(Collection<?> collection) {
        return (int) write("INSERT", collection);
    }

    /**
     * Stores the bean, replacing the row with the same primary key.
     */
    public long save(Object entity) {
        return write("INSERT OR REPLACE", Collections.singletonList(entity));
    }

    public int save(Collection<?> collection) {
        return (int) write("INSERT OR REPLACE", collection);
    }

    /**
     * Shared by insert and save, with verb as the statement's leading words. Each non-null bean
     * gets its own statement naming every stored field, with one ? per field and the values bound
     * in the same order.
     */
    private long write(String verb, Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        long count = 0;
        // One transaction covers the whole collection. A row that fails with SQLException is only
        // logged and skipped, and the transaction is still marked successful, so the other rows
        // stay; e.g. three beans where one key is already taken under INSERT give 2.
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity == null) {
                    continue;
                }
                Class<?> claxx = entity.getClass();
                checkTable(claxx);
                List<Field> fields = TableManager.getFields(claxx);
                StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(TableManager.getTableName(claxx)).append(" (");
                StringBuilder marks = new StringBuilder();
                Object[] args = new Object[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    if (i > 0) {
                        sql.append(',');
                        marks.append(',');
                    }
                    sql.append(f.getName());
                    marks.append('?');
                    args[i] = toColumnValue(f.get(entity));
                }
                sql.append(") VALUES (").append(marks).append(')');
                try {
                    database.execSQL(sql.toString(), args);
                    count++;
                } catch (SQLException e) {
                    OrmLog.e(TAG, "write failed: " + e.getMessage());
                }
            }
            database.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            database.endTransaction();
        }
        // Only a one-element collection that stored nothing yields -1, a single null bean
        // included; a null or empty collection yields 0, and larger collections return the plain
        // count.
        return entities.size() == 1 && count == 0 ? -1 : count;
    }

    /**
     * Turns boolean, char and the narrow number types into Long, String and Double to match the
     * INTEGER, TEXT and REAL columns TableManager declares: true gives 1L, 'x' gives "x", (short)
     * 5 gives 5L, 1.5f gives 1.5. Other values pass through unchanged.
     */
    private static Object toColumnValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    /**
     * Every stored bean of the class.
     */
    public <T> List<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> List<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        checkTable(claxx);
        List<T> list = new ArrayList<>();
        // Where values are bound as strings from getWhereArgs, in placeholder order; the cursor is
        // closed even when building a bean throws.
        Cursor cursor = database.rawQuery(qb.createSql(), qb.getWhereArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(readEntity(claxx, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The number of rows the builder's where clause selects.
     */
    public long queryCount(QueryBuilder qb) {
        checkTable(qb.getQueryClass());
        Cursor cursor = database.rawQuery(qb.createCountSql(), qb.getWhereArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the rows the where clause selects; an empty clause deletes every row.
     */
    public int delete(WhereBuilder where) {
        Class<?> claxx = where.getTableClass();
        checkTable(claxx);
        String table = TableManager.getTableName(claxx);
        String sqlWhere = where.createWhereString();
        String[] args = where.getWhereArgs();
        // Rows are counted with the same clause and arguments before deleting, because execSQL
        // returns no row count.
        int count = (int) count(table, sqlWhere, args);
        database.execSQL("DELETE FROM " + table + sqlWhere, args);
        return count;
    }

    /**
     * Deletes every row of the class's table.
     */
    public int deleteAll(Class<?> claxx) {
        return delete(new WhereBuilder(claxx));
    }

    private long count(String table, String sqlWhere, String[] args) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table + sqlWhere, args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Needs a no-argument constructor of any visibility. A field whose column the cursor lacks,
     * e.g. one left out by QueryBuilder.columns, keeps the value the constructor gave it; a SQL
     * NULL sets object fields to null and leaves primitives as constructed.
     */
    private static <T> T readEntity(Class<T> claxx, Cursor cursor) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field f : TableManager.getFields(claxx)) {
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0) {
                    continue;
                }
                if (cursor.isNull(index)) {
                    if (!f.getType().isPrimitive()) {
                        f.set(entity, null);
                    }
                    continue;
                }
                f.set(entity, readValue(f.getType(), cursor, index));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + claxx.getName(), e);
        }
    }

    /**
     * Picks the Cursor getter by field type. A byte is read as an int and cast, so a stored 300
     * comes back as 44; a boolean is true for any nonzero integer; a char takes the first
     * character of the text, or '\0' for an empty string. The final getBlob is reached only for
     * byte[], the one other type getFields keeps.
     */
    private static Object readValue(Class<?> type, Cursor cursor, int index) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getBlob(index);
    }
}
