/*
 * Captures a throwable's message, class name and filtered stack trace, recursing down the cause
 * chain with the same filter at each level.
 */
package stacktrace;

public class ThrowableInfo {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable t, StackTraceFilter filter) {
        message = t.getLocalizedMessage();
        className = t.getClass().getName();
        stackTrace = filter.filter(t.getStackTrace());
        Throwable cause = t.getCause();
        // The recursion ends at the first null cause.
        this.cause = cause != null ? new ThrowableInfo(cause, filter) : null;
    }
}
