/*
 * Declares a marker annotation with no members, kept at runtime and recorded in generated Javadoc.
 */
package ad.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ad.rules.TypeTarget;

@Documented
@TypeTarget
@Retention(RetentionPolicy.RUNTIME)
public @interface Qualified {
}
