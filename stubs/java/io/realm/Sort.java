// Stands in for io.realm.Sort of realm-android (not served by Maven Central).
package io.realm;

/**
 * Order of RealmResults.sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
