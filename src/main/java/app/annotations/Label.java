/*
 * A field annotation retained at runtime that holds one string, so reflection can read it while
 * the program runs.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key a model field has in the server's data (an encoded token or a hidden value). The Gson
 * mapper (SdkInitializer.getGson()) does not read it: fields keep their Java names there.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Label {
    String value();
}
