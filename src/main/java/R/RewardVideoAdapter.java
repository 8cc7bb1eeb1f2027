/*
 * Adapts a RewardVideoManager, built from the app and slot ids, to the BaseAd contract. The
 * constructor attaches a RewardVideoListener that relays the manager's callbacks back through this
 * adapter, and isAvailable defers to the manager's isReady.
 */
package R;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.mediation.BaseAd;

import ads6.RewardVideoManager;

import codec.StringDecoder;

/**
 * 内部为对应平台Adapter
 */
public class RewardVideoAdapter extends BaseAd {
    private RewardVideoManager adLoader;

    public RewardVideoAdapter(Context context, String sdk, String appId, String slotId, double price) {
        super(context, sdk, price);
        setNetwork(StringDecoder.decode(new byte[]{}, ""));
        adLoader = new RewardVideoManager(appId, slotId);
        registerListener();
    }

    private void registerListener() {
        if (adLoader == null) {
            return;
        }
        adLoader.setListener(new RewardVideoListener(this));
    }

    @Override
    public void loadAd(Activity activity, String placement) {
        if (adLoader != null) {
            // Despite the method name, this shows an ad that is already loaded; fetching happens
            // in load().
            adLoader.show();
        }
    }

    @Override
    public boolean isAvailable() {
        return adLoader != null && adLoader.isReady();
    }

    @Override
    public void load() {
        // 在load前需要再次判断一下当前的adLoader是否存在
        if (adLoader == null) {
            return;
        }
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + getPrice());
        adLoader.loadAd();
        // Arms the inherited timeout task; RewardVideoListener removes it on onAdLoaded or
        // onError, so it runs only if neither arrives within timeoutMillis.
        com.unity3d.sdk.core.AppState.getHandler().postDelayed(timeoutTask, timeoutMillis);
    }
}
