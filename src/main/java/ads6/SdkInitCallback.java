/*
 * Bigo SDK init listener. Once the SDK is up, it signals success for appId through
 * CallbackRegistry, marks the AdManager initialized, starts its load and reports readiness.
 */
package ads6;

import app.events.CallbackRegistry;
import sg.bigo.ads.BigoAdSdk;

class SdkInitCallback implements BigoAdSdk.InitListener {

    final AdManager manager;
    final String appId;

    SdkInitCallback(AdManager manager, String appId) {
        this.manager = manager;
        this.appId = appId;
    }

    @Override
    public void onInitialized() {
        CallbackRegistry.getInstance().notifySuccess(appId);
        manager.initialized = true;
        manager.loadAd();
        manager.notifyReady();
    }
}
