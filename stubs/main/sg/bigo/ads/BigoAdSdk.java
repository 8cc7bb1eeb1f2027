// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static volatile boolean initialized;
    private static AdConfig config;

    public interface InitListener {
        void onInitialized();
    }

    /**
     * The context is ignored here, unlike the Bigo SDK, which initialises with it.
     */
    public static void initialize(Context context, AdConfig adConfig, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            config = adConfig;
            initialized = true;
            if (listener != null) listener.onInitialized();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AdConfig getConfig() {
        return config;
    }
}
