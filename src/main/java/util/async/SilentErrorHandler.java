/*
 * Ignores every throwable passed to it, null included, so nothing is reported.
 */
package util.async;

class SilentErrorHandler implements AsyncExecutor.ErrorHandler {
    SilentErrorHandler() {
    }

    @Override
    public void handleError(Throwable e) {
    }
}
