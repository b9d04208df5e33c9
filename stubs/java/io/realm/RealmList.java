// Stands in for io.realm.RealmList of realm-android (not served by Maven Central).
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a stored model. Storing a model copies its lists, element by element.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
