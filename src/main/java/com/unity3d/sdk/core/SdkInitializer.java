/*
 * Runs the SDK start-up sequence once per process. It configures logging and JSON mapping; wires
 * up attribution, analytics, error reporting and ads; initialises the session, messaging and
 * purchase singletons in a fixed order; and ends by tracking an event with a DefaultParamMap.
 * initialize reads its keys from SettingsManager and then delegates to initializeWithKeys. One
 * Gson instance is shared through getGson.
 */
package com.unity3d.sdk.core;

import app.AdjustTracker;
import app.analytics.Analytics;
import app.analytics.Logger;
import app.messaging.MessageRouter;
import app.messaging.OrderManager;
import app.messaging.PurchaseManager;
import app.messaging.ServerTimeManager;
import app.session.ReconnectManager;
import app.session.SessionClient;
import app.session.SessionManager;
import app.settings.SettingsManager;
import app.ads2.AppPrefs;
import analytics2.AnalyticsTracker;
import ads.AdManager;
import dialog.SdkFacade;
import tracking.revenue.RevenueTracker;
import unityads.FeatureSwitch;
import ads.reward.RewardAdManager;
import events.EventBus;
import reporting.ErrorReporter;
import oreo.OreoManager;
import json.JsonMapper;
import com.google.gson.Gson;
import decoder.StringDecoder;

import android.app.Application;
import android.util.Log;

public class SdkInitializer {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static boolean initialized = false;
    private static final Gson GSON = new Gson();

    public static void initialize(Application app, boolean verbose) {
        // The settings token is passed as fabKey, which goes to ErrorReporter.init, and the app id
        // as adjustToken, which goes to AdjustTracker.init.
        initializeWithKeys(app, verbose, SettingsManager.getInstance().getToken(), SettingsManager.getInstance().getAppId());
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void initializeWithKeys(Application app, boolean verbose, String fabKey, String adjustToken) {
        if (initialized) {
            return;
        }
        // Set before any step runs, so a second call returns at once even if the first one threw
        // partway through.
        initialized = true;
        Analytics.setVerbose(verbose);
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + SettingsManager.getInstance().getMode() + StringDecoder.decode(new byte[]{}, "") + StringDecoder.decode(new byte[]{}, ""));
        JsonMapper.configure(SettingsManager.getInstance().getMode(), false);
        // The attribution listener is registered before AdjustTracker.init is called further down.
        AdjustTracker.setOnAttributionChangedListener(new AttributionListener());
        SdkFacade.getInstance().initAnalytics(app);
        if (FeatureSwitch.getInstance().isDisabledByDefault()) {
            // Opt-out is cleared only when the feature switch reports disabled by default;
            // otherwise the opt-out state is left unchanged.
            Analytics.setOptOut(false);
        }
        AdjustTracker.init(app, adjustToken);
        ErrorReporter.init(app, fabKey);
        RewardAdManager.getInstance().attach(app);
        // OreoManager is attached only on API 26 and later, and only when the PlatformFlags mode
        // check passes.
        if (PlatformFlags.isOreoAndEnabled()) {
            OreoManager.getInstance().attach(app);
        }
        AnalyticsTracker.getInstance().init();
        RevenueTracker.getInstance().init();
        AdManager.getInstance().setupConsent(app);
        EventBus.getInstance().init();
        ServerTimeManager.getInstance().init();
        SessionClient.getInstance().init();
        SessionManager.getInstance().init();
        ReconnectManager.getInstance().init();
        MessageRouter.getInstance().init();
        PurchaseManager.getInstance().init();
        OrderManager.getInstance().init();
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + AppPrefs.getMetaDataString(app, StringDecoder.decode(new byte[]{}, "")));
        DefaultParamMap parameters = new DefaultParamMap();
        Analytics.trackMap(StringDecoder.decode(new byte[]{}, ""), parameters);
    }
}
