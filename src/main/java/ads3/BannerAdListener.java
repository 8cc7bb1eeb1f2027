/*
 * Passes the MAX banner view's callbacks on to the `BannerAdManager`'s optional `AdListener`,
 * always with an empty placement. A failed load also sets the manager's `loadFailed` flag. Display
 * failure, expand and collapse events are received but not passed on.
 */
package ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import strings.StringDecoder;

class BannerAdListener implements MaxAdViewAdListener {

	final BannerAdManager manager;
	BannerAdListener(BannerAdManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void onAdLoaded(final MaxAd ad) {
        if (null != manager.adListener) {
            manager.adListener.onAdLoaded("");
        }
    }
    
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The flag is set before the listener runs, so a listener that reads the manager's state
        // already sees the failure.
        manager.loadFailed = true;
        Log.e(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getMessage());
        
        if (null != manager.adListener) {
            manager.adListener.onAdLoadFailed("");
        }
    }
    
    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
        
        if (null != manager.adListener) {
            manager.adListener.onAdDisplayed("");
        }
    }
    
    @Override
    public void onAdHidden(final MaxAd ad) {
        if (null != manager.adListener) {
            // The SDK's hidden event is reported to the listener as closed.
            manager.adListener.onAdClosed("");
        }
    }
    
    @Override
    public void onAdClicked(final MaxAd ad) {
        if (null != manager.adListener) {
            manager.adListener.onAdClicked("");
        }
    }
    
    /**
     * Display failures reach no listener and set no flag, so the manager cannot tell them apart
     * from a normal display.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Not used
    }
    
    @Override
    public void onAdExpanded(final MaxAd ad) {
        // Not used
    }
    
    @Override
    public void onAdCollapsed(final MaxAd ad) {
        // Not used
    }
}
