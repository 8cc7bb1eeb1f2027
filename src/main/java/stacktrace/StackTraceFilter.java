/*
 * Single-method contract for trace filters; ChainedStackTraceFilter composes implementations of
 * it.
 */
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
