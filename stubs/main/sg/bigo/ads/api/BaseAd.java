// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/** A loaded ad: it can be shown once; a show runs opened, impression, the format's own steps, then the end. */
abstract class BaseAd<L extends AdInteractionListener> {
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    final String slotId;
    L listener;
    private boolean shown;

    BaseAd(String slotId) {
        this.slotId = slotId;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public String getSlotId() {
        return slotId;
    }

    final void play() {
        final boolean again = shown;
        shown = true;
        post(() -> {
            if (listener == null) return;
            if (again) {
                listener.onAdError(new AdError(AdError.ERROR_CODE_AD_EXPIRED, "ad already shown"));
                return;
            }
            listener.onAdOpened();
            listener.onAdImpression();
            finish(listener);
        });
    }

    void finish(L listener) {
        listener.onAdClosed();
    }
}
