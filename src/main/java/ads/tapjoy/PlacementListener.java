/*
 * Reacts to the lifecycle of a Tapjoy placement for the manager. When a request finishes, the
 * loading state is hidden and the content is shown at once if it is ready; otherwise
 * onContentReady shows it. Showing content sends an event. Dismissal schedules the manager's
 * refresh task, which fetches the balance. Purchase, reward and click callbacks only log.
 */
package ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import strings.StringDecoder;

class PlacementListener implements TJPlacementListener {
    final TapjoyManager manager;

    PlacementListener(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // Loading is hidden on both success and failure, so the indicator clears whichever way the
        // request ends.
        manager.hideLoading();
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.isContentReady());
        if (tjPlacement.isContentReady()) {
            tjPlacement.showContent();
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjError.code + StringDecoder.decode(new byte[]{}, "") + tjError.message);
        manager.hideLoading();
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.getName());
        // Content is shown only while isContentReady still reports true.
        if (tjPlacement.isContentReady()) {
            tjPlacement.showContent();
        }
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.getName());
        // The placement name is passed twice, with 0.0 and two empty strings among the other
        // arguments.
        manager.sendEvent(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                manager.placementName,
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                0.0,
                "",
                "",
                StringDecoder.decode(new byte[]{}, ""),
                manager.placementName
        );
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // The static handler runs refreshTask, and so fetchBalance, 3500 milliseconds after the
        // dismissal. Each dismissal posts its own delayed fetch.
        TapjoyManager.handler.postDelayed(manager.refreshTask, 3500);
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onClick(TJPlacement tjPlacement) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.getName());
    }
}
