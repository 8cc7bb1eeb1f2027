// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

/** Loads an ad for any slot once the SDK is initialised. */
abstract class BaseAdLoader<T> {
    private final AdLoadListener<T> listener;

    BaseAdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    abstract T create(String slotId);

    final void load(String slotId) {
        BaseAd.post(() -> {
            if (listener == null) return;
            if (!BigoAdSdk.isInitialized()) {
                listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "sdk not initialized"));
            } else if (TextUtils.isEmpty(slotId)) {
                listener.onError(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "no slot id"));
            } else {
                listener.onAdLoaded(create(slotId));
            }
        });
    }
}
