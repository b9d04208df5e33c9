// Stands in for io.realm.RealmQuery of realm-android (not served by Maven Central).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Conditions on the stored fields of one class, all of which a row must meet. A field name that
 * is not stored, or a value of the wrong type for the field, throws IllegalArgumentException at
 * once.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmStore.Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        final Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw typeMismatch(field, "String");
        }
        conditions.add(new RealmStore.Condition() {
            @Override
            public boolean matches(Object row) {
                Object stored = RealmStore.get(field, row);
                return value == null ? stored == null : value.equals(stored);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        final Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = field.getType();
        if (type != int.class && type != Integer.class && type != long.class && type != Long.class
                && type != short.class && type != Short.class && type != byte.class && type != Byte.class) {
            throw typeMismatch(field, "Integer");
        }
        conditions.add(new RealmStore.Condition() {
            @Override
            public boolean matches(Object row) {
                Object stored = RealmStore.get(field, row);
                if (value == null || stored == null) {
                    return value == null && stored == null;
                }
                return ((Number) stored).longValue() == value.longValue();
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, (List<E>) realm.store.find(clazz, conditions, false));
    }

    /** The first match in stored order, or null. */
    public E findFirst() {
        List<Object> rows = realm.store.find(clazz, conditions, true);
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    private IllegalArgumentException typeMismatch(Field field, String given) {
        return new IllegalArgumentException("Field '" + field.getName() + "': type mismatch. Was "
                + field.getType().getSimpleName() + ", given " + given + ".");
    }
}
