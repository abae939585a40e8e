// Stand-in for Realm's Sort (io.realm.Sort, obfuscated as g.b.z).
package g.b;

public enum z {
    ASCENDING,
    DESCENDING
}
