// Stand-in for Realm's RealmObject (io.realm.RealmObject, obfuscated as g.b.t): the base of stored
// objects; k() is deleteFromRealm().
package g.b;

public class t {
    public transient m_2 realm;

    /** deleteFromRealm() */
    public void k() {
        if (realm == null) {
            throw new IllegalStateException("This object is not managed by a Realm.");
        }
        realm.checkInTransaction();
        realm.objects.remove(this);
        realm = null;
    }
}
