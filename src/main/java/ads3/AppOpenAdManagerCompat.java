/*
 * Manages its own shared AppLovin MAX app-open ad, with state separate from `AppOpenAdManager`'s,
 * and attaches an `AppOpenAdapter` as the listener. The lifecycle callbacks track the current
 * activity, and `onStart` or `showAd` lead to `fetchAd`. `fetchAd` loads only after
 * `setApplication`, with a unit id that passes its checks and with an initialized SDK. `showAd`
 * shows only when a loaded ad and a tracked activity both exist, and otherwise requests a load.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import strings.StringDecoder;

public class AppOpenAdManagerCompat {

	private static String TAG = StringDecoder.decode(new byte[] {}, "");
	static boolean isShowingAd = false;
	private static final AppOpenAdManagerCompat INSTANCE = new AppOpenAdManagerCompat();
	private Application application;
	private MaxAppOpenAd appOpenAd;
	private String unitId = ""; // 廣告單元 ID
	private Activity activity = null; // 當前活動
	
	AdListener adListener = null;

	private AppOpenAdManagerCompat() {
	}

	public static AppOpenAdManagerCompat getInstance() {
	    return INSTANCE;
	}
	
	public boolean isAdReady() {
	    if (null == appOpenAd || !appOpenAd.isReady()) return false;
	    // Both a loaded ad and a tracked activity are required; either one missing gives false.
	    return null != activity;
	}
	
	public void showAd() {
	    if (application == null || !AppLovinSdk.getInstance(application).isInitialized())
	        return;
	        
	    // While `isShowingAd` is set, a call never shows a second ad and only asks for a reload.
	    if (isShowingAd || !isAdReady()) {
	        fetchAd();
	    } else {
	        appOpenAd.showAd();
	    }
	}
	
	public AppOpenAdManagerCompat setApplication(Application application) {
	    this.application = application;
	    return this;
	}
	
	public void fetchAd() {
	    if (application == null) return;
	    // An empty unit id, or one equal to the decoded comparison string, ends the call before
	    // the SDK is touched.
	    if (TextUtils.isEmpty(unitId) || TextUtils.equals(unitId, StringDecoder.decode(new byte[] {}, ""))) return;
	    if (isAdReady()) return;
	    if (!AppLovinSdk.getInstance(application).isInitialized()) {
	        return;
	    }
	    // The existing object is kept only if it is already loaded, which here means no activity
	    // is tracked; `loadAd` then runs on it again.
	    if (appOpenAd == null || !appOpenAd.isReady()) {
	        appOpenAd = new MaxAppOpenAd(unitId, application);
	        appOpenAd.setListener(new AppOpenAdapter(this));
	    }
	    appOpenAd.loadAd();
	}
	
	public AppOpenAdManagerCompat updateUnitId(String unitId) {
	    if (TextUtils.isEmpty(unitId)) {
	        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
	        return this;
	    } else if (TextUtils.equals(unitId, this.unitId)) {
	        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
	        return this;
	    }
	    this.unitId = unitId;
	    Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
	    // Dropping the old ad makes the next `fetchAd` create an object for the new id.
	    appOpenAd = null;
	    return this;
	}
	
	public void onActivityDestroyed(@NonNull Activity activity) {
	    // The tracked activity is cleared only when it is the activity being destroyed.
	    if (this.activity == activity)
	        this.activity = null;
	}
	
	public void onActivityResumed(@NonNull Activity activity) {
	    this.activity = activity;
	}
	
	public void onActivityStarted(@NonNull Activity activity) {
	    this.activity = activity;
	}
	
	public void onStart() {
	    Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
	    preloadAd();
	}
	
	private void preloadAd() {
	    if (application == null || !AppLovinSdk.getInstance(application).isInitialized())
	        return;
	    
	    // A loaded ad is left alone even when no activity is tracked.
	    if (isShowingAd || (appOpenAd != null && appOpenAd.isReady()))
	        return;
	        
	    fetchAd();
	}
	
	public AppOpenAdManagerCompat setUnitId(String unitId) {
	    // This sets the id directly with no checks and keeps any existing ad object.
	    this.unitId = unitId;
	    return this;
	}
	
	public void setAdListener(AdListener adListener) {
	    this.adListener = adListener;
	}
}
