// Stand-in for Realm's RealmObject (io.realm.RealmObject): the base of stored objects.
package io.realm;

public class RealmObject {
    public transient Realm realm;

    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm.");
        }
        realm.checkInTransaction();
        realm.objects.remove(this);
        realm = null;
    }
}
