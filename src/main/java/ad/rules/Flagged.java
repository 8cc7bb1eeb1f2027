/*
 * Member-less annotation kept at runtime so reflection can see it; no target limit is declared.
 */
package ad.rules;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Flagged {






}
