// Stand-in for Realm's RealmObjectProxy (io.realm.internal.RealmObjectProxy, obfuscated as
// g.b.d0.n_2): only generated proxies implement it, and the in-memory stand-in makes none.
package g.b.d0;

public interface n_2 {
    /** realm$injectObjectContext() */
    void i();
}
