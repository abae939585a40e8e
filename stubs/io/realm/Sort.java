// Stand-in for Realm's Sort (io.realm.Sort).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
