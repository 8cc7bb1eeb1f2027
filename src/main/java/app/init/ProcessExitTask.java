/*
 * Ends the process with status 1 when run; AppInitializer posts it after its network check.
 */
package app.init;

class ProcessExitTask implements Runnable {
    final AppInitializer appInitializer;

    ProcessExitTask(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public void run() {
        System.exit(1);
    }
}
