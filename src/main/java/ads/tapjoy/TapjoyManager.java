/*
 * Singleton that connects the app to the Tapjoy offer-wall SDK and drives its placement, balance
 * and currency callbacks. Callers chain the setters to give an SDK key, application and placement
 * name, then call startOfferWall, which connects with user parameters and, when no user id exists
 * yet, schedules setUserIdTask on the main-thread handler. requestPlacement then requests content
 * only once the SDK reports a connection. Each SDK listener is built with this instance, and the
 * analytics revenue event is forwarded through sendEvent.
 */
package ads.tapjoy;

import app.analytics.Analytics;
import app.analytics.UserInfo;
import offerwall.BaseOfferWall;
import offerwall.OfferWallListener;
import decoder.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import org.json.JSONObject;

public class TapjoyManager extends BaseOfferWall {

    static final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint("StaticFieldLeak")
    private static final TapjoyManager instance = new TapjoyManager();

    /**
     * Passed to Tapjoy.connect; a Hashtable rejects null values, which is why uid is only put
     * after the emptiness check.
     */
    private final Hashtable<String, String> params = new Hashtable<>();

    /**
     * Defaults to true, so requestPlacement shows loading unless setLoading(false) was called.
     */
    private boolean loading = true;

    static int requestCount;

    String placementName;

    private Application application;
    private String sdkKey;

    /**
     * Posted with a 2000 ms delay from startOfferWall when UserInfo has no uid yet.
     */
    final Runnable setUserIdTask = new SetUserIdTask(this);

    OfferWallListener listener;

    public static TapjoyManager getInstance() {
        return instance;
    }

    Runnable refreshTask = new RefreshTask(this);

    /**
     * putOpt skips null values, so a null placementName or currencyName leaves that entry out
     * rather than failing; any exception yields the fixed fallback string instead of JSON.
     */
    final String buildPayload(String currencyName, int amount) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            jsonObject.putOpt(StringDecoder.decode(new byte[]{}, ""), placementName);
            jsonObject.putOpt(StringDecoder.decode(new byte[]{}, ""), currencyName);
            jsonObject.putOpt(StringDecoder.decode(new byte[]{}, ""), amount);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    final void registerCurrencyListener() {
        // A new EarnedCurrencyListener bound to this instance replaces whatever listener the SDK
        // held.
        Tapjoy.setEarnedCurrencyListener(new EarnedCurrencyListener(this));
    }

    @Override
    public void requestPlacement() {
        // A null, empty or one fixed placement name only logs and returns, so no content is
        // requested.
        if (TextUtils.isEmpty(placementName) || TextUtils.equals(placementName, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());

        // When the SDK is not connected, the call does nothing after logging the state.
        if (Tapjoy.isConnected()) {
            if (loading) {
                showLoading();
            }
            // Each call builds a fresh placement and PlacementListener, so repeated calls issue
            // repeated requests.
            Tapjoy.getPlacement(placementName, new PlacementListener(this)).requestContent();
        }


    }

    public void setActivity(Activity activity) {

    }

    @Override
    public void startOfferWall() {

        try {

        // Both the SDK key and application must be set first; each failed guard logs and returns
        // without connecting.
        if (TextUtils.isEmpty(sdkKey) || TextUtils.equals(sdkKey, StringDecoder.decode(new byte[]{}, ""))) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if (application == null) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        params.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

        String uid = UserInfo.getUid();

        if (!TextUtils.isEmpty(uid)) {
            params.put(StringDecoder.decode(new byte[]{}, ""), uid);
        } else {
            // No user id yet: set it later
            handler.postDelayed(setUserIdTask, 2000);
        }


            // Connect runs whether or not a uid was found; any exception in this block is printed
            // and logged, never rethrown.
            Tapjoy.connect(application, sdkKey, params, new ConnectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + e.getMessage());
        }
    }


    private TapjoyManager() {

    }

    public void fetchBalance() {
        // The balance arrives asynchronously through a CurrencyBalanceListener bound to this
        // instance.
        Tapjoy.getCurrencyBalance(new CurrencyBalanceListener(this));
    }

    /**
     * Setters return this for chaining, e.g.
     * getInstance().setSdkKey(k).setApplication(app).setPlacementName(p) before startOfferWall.
     */
    public TapjoyManager setPlacementName(String name) {
        this.placementName = name;
        return this;
    }

    public TapjoyManager setApplication(Application application) {
        this.application = application;
        return this;
    }

    public TapjoyManager setLoading(boolean show) {
        this.loading = show;
        return this;
    }

    public TapjoyManager setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public void setListener(OfferWallListener offerWallListener) {
        this.listener = offerWallListener;
    }

    final void sendEvent(String userId, String requestId, String offerId, String productId, String productName, double price, String currencyCode, String transactionState, String transactionId, String receiptData) {

        // All ten arguments pass through unchanged.
        Analytics.trackRevenueDetailed(userId, requestId, offerId, productId, productName, price, currencyCode, transactionState, transactionId, receiptData);

    }
}
