/*
 * Relays reward and error callbacks to whatever listener the OfferWallManager holds at callback
 * time, so a listener set after init still receives them, and callbacks are dropped while none is
 * set.
 */
package offerwall;

class OfferWallListenerForwarder implements OfferWallListener {
    final OfferWallManager manager;

    OfferWallListenerForwarder(OfferWallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReward(String data) {
        if (manager.listener != null) {
            manager.listener.onReward(data);
        }
    }

    @Override
    public void onError(String data) {
        if (manager.listener != null) {
            manager.listener.onError(data);
        }
    }
}
