/*
 * Keeps one wrapper per ad unit ID around the SDK's MaxRewardedAd and attaches a
 * RewardedAdListener and a RewardedRevenueListener that read this object's listener fields.
 * Callers get an instance through getInstance, set listeners, call loadAd, check isReady and then
 * show. Load, readiness and show calls go straight to the SDK object.
 */
package ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdCache {
    private MaxRewardedAd rewardedAd;

    /**
     * Package-private so the listener classes can forward to them; while null, nothing is
     * forwarded.
     */
    MaxRewardedAdListener mListener;
    MaxAdRevenueListener revenueListener;

    /**
     * Private, so instances are created only through getInstance.
     */
    private RewardedAdCache(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(new RewardedAdListener(this));
        rewardedAd.setRevenueListener(new RewardedRevenueListener(this));
    }

    // 使用Map缓存每个广告单元ID的单例
    private static final Map<String, RewardedAdCache> instances = new HashMap<>();

    /**
     * The activity is used only the first time an ad unit ID is seen. Later calls return the
     * cached wrapper bound to that first activity and ignore the one passed. The HashMap is
     * unsynchronized, so callers need to keep these calls on one thread.
     */
    public static RewardedAdCache getInstance(String adUnitId, Activity activity) {
        RewardedAdCache instance = instances.get(adUnitId);
        if (instance == null) {
            instance = new RewardedAdCache(adUnitId, activity);
            instances.put(adUnitId, instance);
        }
        return instance;
    }

    /**
     * The activity argument is not used, so this behaves the same as showAd(placement).
     */
    public void showAdForPlacement(Activity activity, String placement) {
        showAd(placement);
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.mListener = listener;
    }
    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAd() {
        rewardedAd.showAd();
    }
    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }
}
