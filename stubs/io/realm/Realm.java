// Stand-in for Realm (io.realm.Realm; its native engine can't load here): the default instance
// keeps the objects in memory, and adds and deletes happen inside a write transaction as in Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    public static Realm defaultInstance;

    public final List<RealmObject> objects = new ArrayList<>();
    public boolean inTransaction;

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        object.realm = this;
        objects.add(object);
        return object;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                all.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(clazz, all);
    }

    public void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
