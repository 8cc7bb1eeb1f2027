/*
 * Deferred task whose run simply calls loadAd on the RewardVideoManager passed in at construction.
 */
package ads6;

class AutoLoadRunnable implements Runnable {
    final RewardVideoManager rewardVideoManager;

    AutoLoadRunnable(RewardVideoManager rewardVideoManager) {
        this.rewardVideoManager = rewardVideoManager;
    }

    @Override
    public void run() {
        // 调用 loadAd() 方法
        rewardVideoManager.loadAd();
    }
}
