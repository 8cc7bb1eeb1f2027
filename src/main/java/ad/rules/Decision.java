/*
 * Four-valued outcome returned by AnnotationChecker.evaluate, declared as ALWAYS, UNKNOWN, MAYBE,
 * NEVER.
 */
package ad.rules;

public enum Decision {

    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
