// Stand-in for Realm's RealmQuery (Realm's native engine can't load here): filters the
// in-memory objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    public final Class<E> clazz;
    public List<E> matches;

    public RealmQuery(Class<E> clazz, List<E> objects) {
        this.clazz = clazz;
        this.matches = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = RealmResults.field(clazz, fieldName);
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            Object fieldValue = RealmResults.value(field, object);
            if (value == null ? fieldValue == null : fieldValue != null && ((Number) fieldValue).longValue() == value.longValue()) {
                kept.add(object);
            }
        }
        matches = kept;
        return this;
    }

    /**
     * Unlike Realm's live, auto-updating results, this returns a fixed snapshot.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches);
    }
}
