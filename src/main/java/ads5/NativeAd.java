/*
 * Native ad base on BaseAdManager that leaves placement checks and showing to subclasses and holds
 * one AdStrategyListener. Its ad type and unit id are set to decoded values at construction.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import util.StringDecoder;

public abstract class NativeAd extends BaseAdManager {

    private AdStrategyListener nativeListener;
    public boolean preload = false;

    public NativeAd(Context context, String sdk) {
        super(context, sdk);
        setAdType(StringDecoder.decode(new byte[] {  }, ""));
        setUnitId(StringDecoder.decode(new byte[] {  }, ""));
    }

    public abstract boolean hasAdForPlacement(String placementName);

    public abstract boolean showAd(Activity activity, String placementName);

    public AdStrategyListener getNativeListener() {
        return nativeListener;
    }

    public boolean canShow() {
        // Only the inherited limit decides; there is no availability or placement check here.
        return !isLimited();
    }

    public void setNativeListener(AdStrategyListener adListener) {
        this.nativeListener = adListener;
    }
}
