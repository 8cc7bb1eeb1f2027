/*
 * Declares a check that compares one annotation with an object and returns a Decision.
 */
package ad.rules;

import java.lang.annotation.Annotation;

import ad.annotations.Qualified;

public interface AnnotationChecker<A extends Annotation> {










    @Qualified
    Decision evaluate(@Qualified A check, Object findIn);
}
