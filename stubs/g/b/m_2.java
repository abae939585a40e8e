// Stand-in for Realm (io.realm.Realm, called in its obfuscated form; its native engine can't load
// here): the default instance keeps the objects in memory, and adds and deletes happen inside a
// write transaction as in Realm.
package g.b;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmQuery;

public class m_2 {
    public static m_2 defaultInstance;

    public final List<t> objects = new ArrayList<>();
    public boolean inTransaction;

    /** getDefaultInstance() */
    public static synchronized m_2 t() {
        if (defaultInstance == null) {
            defaultInstance = new m_2();
        }
        return defaultInstance;
    }

    /** beginTransaction() */
    public void a() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    /** copyToRealm(object) */
    public <E extends t> E a(E object) {
        checkInTransaction();
        object.realm = this;
        objects.add(object);
        return object;
    }

    /** commitTransaction() */
    public void l() {
        checkInTransaction();
        inTransaction = false;
    }

    /** where(clazz) */
    public <E extends t> RealmQuery<E> b(Class<E> clazz) {
        List<E> all = new ArrayList<>();
        for (t object : objects) {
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
