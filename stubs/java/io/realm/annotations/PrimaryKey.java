// Stands in for io.realm.annotations.PrimaryKey of realm-android (not served by Maven Central).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * PrimaryKey: the field whose value identifies a stored object (copyToRealmOrUpdate replaces by it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
