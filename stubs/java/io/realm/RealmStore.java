// Part of the stand-in for realm-android (io.realm, not served by Maven Central): the in-memory
// storage behind Realm, one store per configuration name, kept for the life of the process.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Rows are the stored copies of the callers' objects; queries hand them out as the managed
 * objects. A write transaction holds the store's lock from begin to commit or cancel, so writes of
 * other threads wait and readers see only committed rows. Cancel restores the row lists of the
 * classes written and the fields overwritten by copyToRealmOrUpdate.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    static RealmStore get(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore();
                STORES.put(name, store);
            }
            return store;
        }
    }

    interface Condition {
        boolean matches(Object row);
    }

    private static final class Table {
        final Field key;
        ArrayList<Object> rows = new ArrayList<>();
        HashMap<Object, Object> byKey;

        Table(Class<?> type) {
            key = keyField(type);
            byKey = key == null ? null : new HashMap<Object, Object>();
        }
    }

    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final IdentityHashMap<Object, Table> managed = new IdentityHashMap<>();

    /** Tables written in the open transaction, with their rows and keys as they were at begin. */
    private Map<Table, Object[]> touched;
    /** Rows overwritten in the open transaction, with their field values from before. */
    private List<Object[]> overwritten;

    // ---- transactions

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        lock.lock();
        touched = new LinkedHashMap<>();
        overwritten = new ArrayList<>();
    }

    void commit() {
        checkInTransaction();
        touched = null;
        overwritten = null;
        lock.unlock();
    }

    void cancel() {
        checkInTransaction();
        // Only rows overwritten by copyToRealmOrUpdate get their old fields back. A field set
        // directly on a row during the transaction stays changed, since rows are plain Java
        // objects in this stub. realm-android rolls back every change of the transaction.
        for (int i = overwritten.size() - 1; i >= 0; i--) {
            Object[] undo = overwritten.get(i);
            Object row = undo[0];
            Object[] values = (Object[]) undo[1];
            List<Field> fields = fields(row.getClass());
            for (int f = 0; f < fields.size(); f++) {
                set(fields.get(f), row, values[f]);
            }
        }
        for (Map.Entry<Table, Object[]> entry : touched.entrySet()) {
            Table table = entry.getKey();
            for (Object row : table.rows) {
                managed.remove(row);
            }
            table.rows = (ArrayList<Object>) entry.getValue()[0];
            table.byKey = (HashMap<Object, Object>) entry.getValue()[1];
            for (Object row : table.rows) {
                managed.put(row, table);
            }
        }
        touched = null;
        overwritten = null;
        lock.unlock();
    }

    boolean inTransaction() {
        return lock.isHeldByCurrentThread() && touched != null;
    }

    private void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Waits for a running write transaction, then drops the spare room of the row lists. */
    void compact() {
        lock.lock();
        try {
            for (Table table : tables.values()) {
                table.rows.trimToSize();
            }
        } finally {
            lock.unlock();
        }
    }

    // ---- reads

    boolean hasPrimaryKey(Class<?> type) {
        return keyField(type) != null;
    }

    List<Object> find(Class<?> type, List<Condition> conditions, boolean firstOnly) {
        // Reads take the same lock as write transactions, so a query waits for another thread's
        // open transaction to end. In realm-android, reads never wait for writers.
        lock.lock();
        try {
            List<Object> result = new ArrayList<>();
            Table table = tables.get(type);
            if (table == null) {
                return result;
            }
            rows:
            for (Object row : table.rows) {
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        continue rows;
                    }
                }
                result.add(row);
                if (firstOnly) {
                    break;
                }
            }
            return result;
        } finally {
            lock.unlock();
        }
    }

    /** A detached deep copy of a stored row; later writes to either side do not reach the other. */
    Object copyOut(Object row, IdentityHashMap<Object, Object> done) {
        lock.lock();
        try {
            if (row == null) {
                throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
            }
            if (!managed.containsKey(row)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return copyRowOut(row, done);
        } finally {
            lock.unlock();
        }
    }

    private Object copyRowOut(Object row, IdentityHashMap<Object, Object> done) {
        Object copy = done.get(row);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(row.getClass());
        done.put(row, copy);
        for (Field field : fields(row.getClass())) {
            set(field, copy, copyValueOut(get(field, row), done));
        }
        return copy;
    }

    private Object copyValueOut(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyRowOut(value, done);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(copyValueOut(element, done));
            }
            return list;
        }
        return plainCopy(value);
    }

    // ---- writes (inside a write transaction)

    /**
     * Stores a copy of object and of the models it links to. An object whose primary key is
     * stored already replaces that row's fields when update is true, and fails otherwise.
     */
    Object copyIn(Object object, boolean update, IdentityHashMap<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // A row of this store is handed back as it is. Because rows are plain objects, their
        // fields can also be written outside a write transaction and without the lock.
        // realm-android instead throws IllegalStateException when a managed object is written
        // outside a transaction.
        if (managed.containsKey(object)) {
            return object;
        }
        Object target = done.get(object);
        if (target != null) {
            return target;
        }
        Table table = table(object.getClass());
        Object keyValue = null;
        Object existing = null;
        if (table.key != null) {
            keyValue = get(table.key, object);
            existing = table.byKey.get(keyValue);
            if (existing != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue
                        + " ('" + object.getClass().getSimpleName() + "." + table.key.getName() + "')");
            }
        }
        List<Field> fields = fields(object.getClass());
        if (existing != null) {
            Object[] before = new Object[fields.size()];
            for (int f = 0; f < fields.size(); f++) {
                before[f] = get(fields.get(f), existing);
            }
            overwritten.add(new Object[]{existing, before});
            target = existing;
        } else {
            target = newInstance(object.getClass());
        }
        done.put(object, target);
        for (Field field : fields) {
            set(field, target, copyValueIn(get(field, object), update, done));
        }
        if (existing == null) {
            touch(table);
            table.rows.add(target);
            if (table.key != null) {
                table.byKey.put(keyValue, target);
            }
            managed.put(target, table);
        }
        return target;
    }

    private Object copyValueIn(Object value, boolean update, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(copyValueIn(element, update, done));
            }
            return list;
        }
        return plainCopy(value);
    }

    /** Removes stored rows; objects that are not rows of this store are skipped. */
    void delete(Collection<?> rows) {
        checkInTransaction();
        Map<Table, Map<Object, Boolean>> byTable = new HashMap<>();
        for (Object row : rows) {
            Table table = managed.get(row);
            if (table == null) {
                continue;
            }
            Map<Object, Boolean> set = byTable.get(table);
            if (set == null) {
                set = new IdentityHashMap<>();
                byTable.put(table, set);
            }
            set.put(row, Boolean.TRUE);
        }
        for (Map.Entry<Table, Map<Object, Boolean>> entry : byTable.entrySet()) {
            Table table = entry.getKey();
            Map<Object, Boolean> gone = entry.getValue();
            touch(table);
            ArrayList<Object> kept = new ArrayList<>(Math.max(0, table.rows.size() - gone.size()));
            for (Object row : table.rows) {
                if (gone.containsKey(row)) {
                    // The deleted row remains a readable plain object here, whereas realm-android
                    // makes deleted objects invalid, so that reading them throws
                    // IllegalStateException.
                    managed.remove(row);
                    if (table.key != null) {
                        table.byKey.remove(get(table.key, row));
                    }
                } else {
                    kept.add(row);
                }
            }
            table.rows = kept;
        }
    }

    void deleteAll() {
        checkInTransaction();
        for (Table table : tables.values()) {
            touch(table);
            for (Object row : table.rows) {
                managed.remove(row);
            }
            table.rows = new ArrayList<>();
            table.byKey = table.key == null ? null : new HashMap<Object, Object>();
        }
    }

    /** Keeps the rows and keys of a table as they were before its first write in a transaction. */
    private void touch(Table table) {
        if (!touched.containsKey(table)) {
            touched.put(table, new Object[]{table.rows, table.byKey});
            table.rows = new ArrayList<>(table.rows);
            table.byKey = table.byKey == null ? null : new HashMap<>(table.byKey);
        }
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            tables.put(type, table);
        }
        return table;
    }

    // ---- reflection

    /** The stored fields: every non-static, non-transient, non-final field below RealmObject, minus @Ignore and @LinkingObjects. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = FIELDS.get(type);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || Modifier.isFinal(modifiers)
                        || field.isAnnotationPresent(Ignore.class) || field.isAnnotationPresent(LinkingObjects.class)
                        || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        fields = Collections.unmodifiableList(fields);
        FIELDS.put(type, fields);
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName());
    }

    private static Field keyField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Object plainCopy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
