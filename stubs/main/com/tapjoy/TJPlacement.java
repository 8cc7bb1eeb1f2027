// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

/** A placement's content is ready once requested while connected; showing it runs show then dismiss. */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /**
     * Any placement name fills as soon as the SDK is connected. There is no network request, and
     * no no-fill failure such as the real SDK can give.
     */
    public void requestContent() {
        Tapjoy.post(() -> {
            if (!Tapjoy.isConnected()) {
                if (listener != null) listener.onRequestFailure(this, new TJError(TJError.NOT_CONNECTED, "not connected"));
                return;
            }
            contentReady = true;
            if (listener == null) return;
            listener.onRequestSuccess(this);
            if (contentReady) listener.onContentReady(this);
        });
    }

    public void showContent() {
        if (!contentReady) return;
        contentReady = false;
        Tapjoy.post(() -> {
            if (listener == null) return;
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
