package ads3;

class InterstitialRetryRunnable2 implements Runnable {
	final InterstitialAdManager manager;
	InterstitialRetryRunnable2(InterstitialAdManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void run() {
        if (null != manager.interstitialAd) manager.interstitialAd.loadAd();
    }
}
