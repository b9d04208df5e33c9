// Stands in for io.realm.RealmObject of realm-android (not served by Maven Central).
package io.realm;

/**
 * Base class of stored models. The stand-in keeps no state here: what is stored is found by the
 * fields of the subclass.
 */
public abstract class RealmObject implements RealmModel {
}
