/*
 * Contract for ad operations that AdManager forwards to and that LoggingAdApi fills with logging
 * only. Boolean setters report whether the value was accepted, and AdManager keeps any refused
 * value so it can be sent again later.
 */
package ads;

import com.unity3d.sdk.core.OrderInfo;
import com.unity3d.sdk.core.OrderRecord;
import com.unity3d.sdk.core.ProductInfo;
import java.util.List;

public interface AdApi {
	/**
	 * Boolean queries answer for their string argument, and AdManager passes the answer through
	 * unchanged without storing anything.
	 */
	boolean canShowInterstitial(String s);
	boolean setRewardList(List<OrderInfo> rql);
	void destroyPlacement(String s);
	boolean setUserTag(String s);
	boolean isRewardedVideoReady(String s);
	boolean setCustomData(String s);
	boolean setAppKey(String key);
	boolean setGameId(String gameId);
	boolean checkPermission(String s);
	void loadBanner(String s);
	boolean setPlacements(List<ProductInfo> pi);
	void pauseAds(String s);
	void resumeAds(String s);
	void cancelLoad(String s);
	boolean hasInterstitial(String s);
	void showBanner(String s);
	void hideBanner(String s);
	void loadInterstitial(String s);
	void trackImpression(String s);
	boolean isInitialized(String s);
	boolean isNetworkAvailable(String s);
	boolean setAdSlot(String adSlot);
	boolean setAdUnit(String adUnit);
	void refreshAds();
	void onInterstitialAdClicked(String s);
	void onRewardedVideoAdClosed(String s);
	boolean isVideoCached(String s);
	boolean setCampaign(String campaign);
	boolean setBanners(List<ProductInfo> pi);
	boolean setConsent(boolean consent);
	boolean setOffers(List<OrderRecord> orderRecords);
}
