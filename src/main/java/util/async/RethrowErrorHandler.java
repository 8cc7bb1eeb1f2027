/*
 * Wraps any non-null throwable in a RuntimeException and throws it from the handler; null is
 * ignored.
 */
package util.async;

class RethrowErrorHandler implements AsyncExecutor.ErrorHandler {
    RethrowErrorHandler() {
    }

    @Override
    public void handleError(Throwable e) {
        if (e != null) {
            throw new RuntimeException("Request threw uncaught throwable", e);
        }
    }
}
