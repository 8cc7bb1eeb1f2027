/*
 * Runtime-visible meta-annotation for annotation types that lists element kinds.
 */
package ad.rules;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.ANNOTATION_TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Targets {










    /**
     * Empty by default, so the annotation names no element kinds unless this is set.
     */
    ElementType[] value() default {};
}
