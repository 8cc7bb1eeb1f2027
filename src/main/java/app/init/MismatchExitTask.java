/*
 * Ends the process with status 1 when run; AppInitializer posts it after a mismatch.
 */
package app.init;

class MismatchExitTask implements Runnable {
    final AppInitializer appInitializer;

    MismatchExitTask(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public void run() {
        System.exit(1);
    }
}
