// Stand-in for Realm's RealmObjectProxy (io.realm.internal.RealmObjectProxy): only generated
// proxies implement it, and the in-memory stand-in makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
