// Stands in for io.realm.RealmModel of realm-android (not served by Maven Central).
package io.realm;

/**
 * Marks a class whose objects the in-memory Realm stand-in stores.
 */
public interface RealmModel {
}
