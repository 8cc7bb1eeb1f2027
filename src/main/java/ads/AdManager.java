/*
 * Singleton front for ad calls that forwards each AdApi method to a replaceable delegate, starting
 * with LoggingAdApi until setApi installs another. Setters whose delegate returns false keep their
 * argument in the pending state and pass the false on, while gameId and consent are stored before
 * forwarding whatever the result. replayPending later re-sends consent, a game id and each stored
 * value through the same setters. setApi should therefore run before replayPending, so that the
 * replays reach the installed delegate.
 */
package ads;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.Analytics;
import com.unity3d.sdk.core.OrderInfo;
import com.unity3d.sdk.core.OrderRecord;
import com.unity3d.sdk.core.ProductInfo;
import dialog.SdkFacade;
import java.util.List;
import util.StringDecoder;

public class AdManager implements AdApi {
	// Values that the current api refused, kept to be replayed once the SDK is ready
	public static class PendingState {
		List<ProductInfo> placements = null;
		List<OrderRecord> offers = null;
		List<ProductInfo> banners = null;
		List<OrderInfo> rewardList = null;
		String campaign = null;
		String adSlot = null;
		String adUnit = null;
		String appKey = null;
		String gameId;
		boolean consent;
		String userTag = null;
		String customData = null;
	}

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static AdManager INSTANCE = new AdManager();

	/**
	 * One record shared by every setter and by replayPending; a later refusal of the same kind
	 * overwrites the earlier stored argument.
	 */
	private final PendingState pending = new PendingState();

	private AdApi api;
	private final String TAG = StringDecoder.decode(new byte[]{}, "");
	private AdManager() {
		// LoggingAdApi returns true from every boolean method, so nothing is stored as pending
		// while it is the delegate.
		api = new LoggingAdApi();
	}

	public static AdManager getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean canShowInterstitial(String s) {
		// Queries return the delegate's answer unchanged and never touch the pending state.
		if(!api.canShowInterstitial(s)) return false;
		return true;
	}

	@Override
	public boolean setRewardList(List<OrderInfo> rewardList) {
		// A refusal stores the caller's list reference itself, so changes the caller makes to that
		// list afterwards are what gets replayed.
		if(!api.setRewardList(rewardList)) {
			pending.rewardList = rewardList;
			return false;
		}
		return true;
	}

	@Override
	public void destroyPlacement(String s) {
		api.destroyPlacement(s);
	}

	@Override
	public boolean setUserTag(String s) {
		if(!api.setUserTag(s)) {
			pending.userTag = s;
			return false;
		}
		return true;
	}

	@Override
	public boolean isRewardedVideoReady(String s) {
		if(!api.isRewardedVideoReady(s)) return false;
		return true;
	}

	@Override
	public boolean setCustomData(String s) {
		if(!api.setCustomData(s)) {
			pending.customData = s;
			return false;
		}
		return true;
	}

	@Override
	public boolean setAppKey(String s) {
		if(!api.setAppKey(s)) {
			pending.appKey = s;
			return false;
		}
		return true;
	}

	@Override
	public boolean setGameId(String gameId) {
		// Recorded even when the delegate accepts, so replayPending can fall back to it when no
		// channel id is set.
		pending.gameId = gameId;
		return api.setGameId(gameId);
	}

	@Override
	public void pauseAds(String s) {
		api.pauseAds(s);
	}

	@Override
	public void resumeAds(String s) {
		api.resumeAds(s);
	}

	@Override
	public void cancelLoad(String s) {
		api.cancelLoad(s);
	}

	@Override
	public boolean hasInterstitial(String s) {
		if(!api.hasInterstitial(s)) return false;
		return true;
	}

	@Override
	public void showBanner(String s) {
		api.showBanner(s);
	}

	@Override
	public void hideBanner(String s) {
		api.hideBanner(s);
	}

	@Override
	public void loadInterstitial(String s) {
		api.loadInterstitial(s);
	}

	/**
	 * Replaces the delegate for all later calls; values already stored stay where they are until
	 * replayPending re-sends them.
	 */
	public void setApi(AdApi api) {
		this.api = api;
	}

	// At start the game gets the consent the feature switch gives so far; refreshState and replayPending update it
	public void setupConsent(Application application) {
		// The application argument is not used; consent comes only from the switch.
		setConsent(SdkFacade.getInstance().isSwitchEnabled());
	}

	@Override
	public void trackImpression(String s) {
		api.trackImpression(s);
	}

	@Override
	public boolean isInitialized(String s) {
		if(!api.isInitialized(s)) return false;
		return true;
	}

	@Override
	public boolean isNetworkAvailable(String s) {
		if(!api.isNetworkAvailable(s)) return false;
		return true;
	}

	@Override
	public boolean setAdSlot(String adSlot) {
		if(!api.setAdSlot(adSlot)) {
			pending.adSlot = adSlot;
			return false;
		}
		return true;
	}

	@Override
	public boolean checkPermission(String s) {
		if(!api.checkPermission(s)) return false;
		return true;
	}

	@Override
	public boolean setAdUnit(String adUnit) {
		if(!api.setAdUnit(adUnit)) {
			pending.adUnit = adUnit;
			return false;
		}
		return true;
	}

	@Override
	public void refreshAds() {
		api.refreshAds();
	}

	@Override
	public void onInterstitialAdClicked(String s) {
		api.onInterstitialAdClicked(s);
	}

	@Override
	public void onRewardedVideoAdClosed(String s) {
		api.onRewardedVideoAdClosed(s);
	}

	@Override
	public boolean isVideoCached(String s) {
		if(!api.isVideoCached(s)) return false;
		return true;
	}

	@Override
	public boolean setCampaign(String campaign) {
		if(!api.setCampaign(campaign)) {
			pending.campaign = campaign;
			return false;
		}
		return true;
	}

	@Override
	public boolean setBanners(List<ProductInfo> pi) {
		if(!api.setBanners(pi)) {
			pending.banners = pi;
			return false;
		}
		return true;
	}

	@Override
	public boolean setConsent(boolean consent) {
		// Recorded whatever the delegate answers, unlike the list and string setters, which store
		// only on refusal.
		pending.consent = consent;
		return api.setConsent(consent);
	}

	@Override
	public boolean setOffers(List<OrderRecord> orderRecords) {
		if(!api.setOffers(orderRecords)) {
			pending.offers = orderRecords;
			return false;
		}
		return true;
	}

	@Override
	public void loadBanner(String s) {
		api.loadBanner(s);
	}

	@Override
	public boolean setPlacements(List<ProductInfo> pi) {
		if(!api.setPlacements(pi)) {
			pending.placements = pi;
			return false;
		}
		return true;
	}

	public void replayPending() {
		// Replay runs only after AdSdkManager reports it is initialized.
		if(AdSdkManager.getInstance().initialized) {
			Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
			SdkFacade.getInstance().applyAccountMode();
			AdManager.getInstance().refreshAds();
			// The same switch reading is both reported to analytics and applied as consent, so the
			// two always agree.
			boolean sampled = SdkFacade.getInstance().isSwitchEnabled();
			Analytics.trackTimedEvent(StringDecoder.decode(new byte[]{}, ""), sampled ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""), true);
			setConsent(sampled);
			// A non-empty channel id wins over the stored game id: with channel id "c1" and stored
			// "g0", setGameId("c1") runs, and this also overwrites the stored value with "c1".
			if(!TextUtils.isEmpty(SdkFacade.getInstance().getChannelId())) {
				setGameId(SdkFacade.getInstance().getChannelId());
			} else if(pending.gameId != null) {
				setGameId(pending.gameId);
			}
			// Each stored value goes back through its public setter, so a value the delegate
			// refuses again is simply stored again.
			if(pending.placements != null) {
				setPlacements(pending.placements);
			}
			if(pending.offers != null) {
				Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
				setOffers(pending.offers);
			}
			if(pending.banners != null) {
				setBanners(pending.banners);
			}
			if(pending.rewardList != null) {
				setRewardList(pending.rewardList);
			}
			if(pending.campaign != null) {
				setCampaign(pending.campaign);
			}
			if(pending.adSlot != null) {
				setAdSlot(pending.adSlot);
			}
			if(pending.adUnit != null) {
				setAdUnit(pending.adUnit);
			}
			if(pending.appKey != null) {
				setAppKey(pending.appKey);
			}
			if(pending.userTag != null) {
				setUserTag(pending.userTag);
			}
			if(pending.customData != null) {
				setCustomData(pending.customData);
			}
		} else {
			// When the SDK is not yet initialized, the only action is this banner call through the
			// singleton.
			AdManager.getInstance().showBanner(StringDecoder.decode(new byte[]{}, ""));
		}
	}
}
