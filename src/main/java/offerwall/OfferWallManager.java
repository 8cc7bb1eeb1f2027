/*
 * Singleton front for the offer wall. init starts the TapjoyManager offer wall from config and
 * routes its callbacks through this manager's listener. Placement requests and balance fetches
 * reach TapjoyManager only when the name matches currentPlacement. Offer listing, opening and
 * in-view display go to PaymentProcessor.
 */
package offerwall;

import app.messaging.PaymentProcessor;
import ads.tapjoy.TapjoyManager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.Map;

import strings.StringDecoder;

public class OfferWallManager {
    /**
     * Set once in the static initializer and not changed afterwards, not even by init; comparisons
     * against it ignore case.
     */
    private static String currentPlacement = "";

    private static final OfferWallManager INSTANCE;
    /**
     * Package-private so OfferWallListenerForwarder reads it at each callback; while it is null,
     * callbacks are dropped.
     */
    OfferWallListener listener;

    private OfferWallManager() {
    }

    static {
        currentPlacement = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new OfferWallManager();
    }

    public static OfferWallManager getInstance() {
        return INSTANCE;
    }

    public void requestOffers(String placement, String network, int maxCount) {
        PaymentProcessor.getInstance().fetchOffers(placement, network, maxCount);
    }

    public void requestPlacement(String placementName, boolean withLoading) {
        // A name that does not match currentPlacement, ignoring case, is silently ignored.
        if (currentPlacement.equalsIgnoreCase(placementName)) {
            TapjoyManager.getInstance().setLoading(withLoading).requestPlacement();
        }
    }

    public void fetchBalanceForPlacement(String placementName) {
        if (currentPlacement.equalsIgnoreCase(placementName)) {
            TapjoyManager.getInstance().fetchBalance();
        }
    }

    public void openOffer(String offerId) {
        PaymentProcessor.getInstance().openOffer(offerId);
    }

    public void init(Application application, Map<String, String> configMap) {
        if (configMap != null) {
            String sdkKey = configMap.get(StringDecoder.decode(new byte[]{}, ""));
            String placement = configMap.get(StringDecoder.decode(new byte[]{}, ""));
            
            // The SDK key and the placement must both be non-empty and differ from a decoded
            // sentinel string; otherwise init does nothing and no forwarder is installed.
            if (!TextUtils.isEmpty(sdkKey) && !TextUtils.equals(sdkKey, StringDecoder.decode(new byte[]{}, "")) &&
                !TextUtils.isEmpty(placement) && !TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, ""))) {
                
                TapjoyManager.getInstance().setSdkKey(sdkKey).setPlacementName(placement).setApplication(application).startOfferWall();
                // The forwarder holds this manager rather than a listener, so setListener works
                // whether it is called before or after init.
                TapjoyManager.getInstance().setListener(new OfferWallListenerForwarder(this));
            }
        }
    }

    public void showInView(Activity activity, ViewGroup viewGroup) {
        PaymentProcessor.getInstance().attach(activity, viewGroup);
    }

    public void setListener(OfferWallListener listener) {
        this.listener = listener;
    }
}
