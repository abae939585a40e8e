// Stand-in for Realm's RealmQuery (not served; Realm's native engine can't load here): filters the
// in-memory objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import g.b.w;

public class RealmQuery<E> {
    public final Class<E> clazz;
    public List<E> matches;

    public RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.matches = objects;
    }

    /** equalTo(fieldName, value) */
    public RealmQuery<E> a(String fieldName, Integer value) {
        Field field = w.field(clazz, fieldName);
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            Object fieldValue = w.value(field, object);
            if (value == null ? fieldValue == null : fieldValue != null && ((Number) fieldValue).longValue() == value.longValue()) {
                kept.add(object);
            }
        }
        matches = kept;
        return this;
    }

    /** findAll() */
    public w<E> a() {
        return new w<>(clazz, matches);
    }
}
