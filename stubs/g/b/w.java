// Stand-in for Realm's RealmResults (io.realm.RealmResults, obfuscated as g.b.w): the found
// objects as a list; a(field, order) is sort(field, order), which gives new sorted results.
package g.b;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class w<E> extends ArrayList<E> {
    public final Class<E> clazz;

    public w(Class<E> clazz, Collection<E> objects) {
        super(objects);
        this.clazz = clazz;
    }

    /** sort(fieldName, sortOrder): nulls first in ascending order; equal values keep their order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public w<E> a(String fieldName, z sortOrder) {
        Field field = field(clazz, fieldName);
        Comparator<E> comparator = Comparator.comparing(object -> (Comparable) value(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == z.DESCENDING) {
            comparator = comparator.reversed();
        }
        w<E> sorted = new w<>(clazz, this);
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
