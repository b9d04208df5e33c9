// Stands in for io.realm.RealmAsyncTask of realm-android (not served by Maven Central).
package io.realm;

/**
 * A transaction started by Realm.executeTransactionAsync. Cancelling before its commit rolls it
 * back, and no callback is called after a cancel.
 */
public interface RealmAsyncTask {

    void cancel();

    boolean isCancelled();
}
