package ads6;

class RewardFlagResetTask implements Runnable {

    final AdManager manager;

    RewardFlagResetTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.rewardFlag = false;
    }
}
