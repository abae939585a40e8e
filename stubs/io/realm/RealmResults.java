// Stand-in for Realm's RealmResults (io.realm.RealmResults): the found objects as a list; sort
// gives new sorted results.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/**
 * Being an ArrayList, this list accepts add and remove, which Realm's RealmResults refuses with
 * UnsupportedOperationException, and it does not change after later writes.
 */
public class RealmResults<E> extends ArrayList<E> {
    public final Class<E> clazz;

    public RealmResults(Class<E> clazz, Collection<E> objects) {
        super(objects);
        this.clazz = clazz;
    }

    /** Nulls first in ascending order; equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = field(clazz, fieldName);
        Comparator<E> comparator = Comparator.comparing(object -> (Comparable) value(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == Sort.DESCENDING) {
            comparator = comparator.reversed();
        }
        RealmResults<E> sorted = new RealmResults<>(clazz, this);
        sorted.sort(comparator);
        return sorted;
    }

    public static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    public static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
