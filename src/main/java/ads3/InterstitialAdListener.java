/*
 * Links the interstitial wrapper's MAX callbacks to `InterstitialAdManager`. Each event is passed
 * on to the manager's optional `AdListener`, tagged with the static placement that `show` last
 * stored. Successes reset the retry count. Load and display failures call `scheduleRetry` for a
 * delayed reload.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import strings.StringDecoder;

class InterstitialAdListener implements MaxAdListener {
	final InterstitialAdManager manager;
	InterstitialAdListener(InterstitialAdManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (null != manager.adListener) {
            manager.adListener.onAdDisplayed(InterstitialAdManager.placement);
        }
        
        // The show time is stamped on display and again on hide, so after the ad is dismissed
        // `getLastShownTime` gives the close time.
        manager.recordShowTime();
        manager.resetRetry();
    }
    
    @Override
    public void onAdHidden(MaxAd ad) {
    	// The retry count is reset before the immediate reload, so if that reload fails the
    	// backoff starts again at 1 second.
    	manager.resetRetry();
        if (null != manager.interstitialAd) manager.interstitialAd.loadAd();
    	
        if (null != manager.adListener) {
            manager.adListener.onAdClosed(InterstitialAdManager.placement);
        }
        
        manager.recordShowTime();
    }
    
    @Override
    public void onAdClicked(MaxAd ad) {
        if (null != manager.adListener) {
            manager.adListener.onAdClicked(InterstitialAdManager.placement);
        }
    }
    
    @Override
    public void onAdLoaded(final MaxAd ad) {
    	if (null != manager.adListener) manager.adListener.onAdLoaded(InterstitialAdManager.placement);
    	manager.resetRetry();
    }
    
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
    	Log.e(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getAdLoadFailureInfo());
        if (null != manager.adListener) manager.adListener.onAdLoadFailed(InterstitialAdManager.placement);
        // Each failed load posts one delayed reload, and the delay doubles with each further
        // failure.
        manager.scheduleRetry();
    }
    
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        Log.e(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getAdLoadFailureInfo());
        // A failed display also reloads through the backoff, because the ad that failed is not
        // reused.
        manager.scheduleRetry();
    }
}
