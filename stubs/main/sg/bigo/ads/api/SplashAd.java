// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

/** Shown in the container it is given (an empty view stands for the creative) until it finishes. */
public class SplashAd extends BaseAd<SplashAdInteractionListener> {
    private View view;

    SplashAd(String slotId) {
        super(slotId);
    }

    public void showInAdContainer(ViewGroup container) {
        view = new View(container.getContext());
        container.addView(view);
        play();
    }

    @Override
    void finish(SplashAdInteractionListener listener) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onAdFinished();
    }
}
