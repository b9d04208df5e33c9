package com.ixderio.common.orm.db;

import com.ixderio.common.orm.db.annotation.Ignore;
import com.ixderio.common.orm.db.annotation.PrimaryKey;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps bean classes to tables: one table per class, one column per stored field, named like the
 * field. Static, transient and @Ignore fields are not stored.
 */
public class TableManager {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /**
     * The table of a bean class is its full class name with dots turned into underscores, e.g.
     * com.a.TaskBean gives com_a_TaskBean.
     */
    public static String getTableName(Class<?> claxx) {
        return claxx.getName().replace('.', '_');
    }

    /**
     * The stored fields of claxx and its superclasses, made accessible.
     */
    public static synchronized List<Field> getFields(Class<?> claxx) {
        List<Field> fields = FIELDS.get(claxx);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || columnType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(claxx, fields);
        }
        return fields;
    }

    /**
     * Creates the table of claxx when the database has none yet.
     */
    public static void checkOrCreateTable(SQLiteDatabase db, Class<?> claxx) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(claxx)).append(" (");
        List<Field> fields = getFields(claxx);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(f.getName()).append(' ').append(columnType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    /**
     * The SQLite column type for a field type, or null for types that are not stored.
     */
    public static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
