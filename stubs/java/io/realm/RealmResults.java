// Stands in for io.realm.RealmResults of realm-android (not served by Maven Central).
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The stored rows a query found, taken when the query ran.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        // Unlike realm-android, which throws IllegalStateException when the Realm has been closed,
        // this stub reads its list without any check on the Realm.
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A new results object in the order of fieldName; null values come first in ascending order. */
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        if (!type.isPrimitive() && !Comparable.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type not supported for sorting.");
        }
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E left, E right) {
                Comparable a = (Comparable) RealmStore.get(field, left);
                Comparable b = (Comparable) RealmStore.get(field, right);
                int order;
                if (a == null || b == null) {
                    order = a == null ? (b == null ? 0 : -1) : 1;
                } else {
                    order = a.compareTo(b);
                }
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Integer fields give a Long, floating-point ones a Double; null when no row has a value. */
    public Number max(String fieldName) {
        return extreme(fieldName, true);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, false);
    }

    private Number extreme(String fieldName, boolean max) {
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean integral = type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
        boolean floating = type == float.class || type == Float.class || type == double.class || type == Double.class;
        if (!integral && !floating) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. A numeric field is needed.");
        }
        Number best = null;
        for (E row : rows) {
            Number value = (Number) RealmStore.get(field, row);
            if (value == null) {
                continue;
            }
            if (integral) {
                long v = value.longValue();
                if (best == null || (max ? v > best.longValue() : v < best.longValue())) {
                    best = v;
                }
            } else {
                double v = value.doubleValue();
                if (best == null || (max ? v > best.doubleValue() : v < best.doubleValue())) {
                    best = v;
                }
            }
        }
        return best;
    }

    /** Deletes these rows from the store (inside a write transaction); true if there were any. */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        // Other RealmResults that found these rows keep listing them, unlike realm-android, whose
        // results drop deleted objects on their own.
        realm.store.delete(rows);
        rows = new ArrayList<>();
        return true;
    }
}
