package ads6;

import app.events.CallbackRegistry;
import sg.bigo.ads.BigoAdSdk;

class SdkInitCallback implements BigoAdSdk.InitListener {

    final AdManager manager;
    final String appId;

    SdkInitCallback(AdManager manager, String str) {
        this.manager = manager;
        this.appId = str;
    }

    @Override
    public void onInitialized() {
        CallbackRegistry.getInstance().notifySuccess(appId);
        manager.initialized = true;
        manager.loadAd();
        manager.notifyReady();
    }
}
