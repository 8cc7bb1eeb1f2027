/*
 * Posted 8000 ms after a load starts. Clearing loading lets loadAd start again if no result
 * arrived first.
 */
package ads6;

class RewardLoadTimeoutTask implements Runnable {

    final RewardVideoManager manager;

    RewardLoadTimeoutTask(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loading = false;
    }
}
