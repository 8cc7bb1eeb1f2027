/*
 * Runnable that requests an offer-wall placement and passes the loading flag captured at
 * construction to OfferWallManager unchanged.
 */
package ads;

import offerwall.OfferWallManager;

class RequestPlacementTask implements Runnable {

	final String placement;
	final boolean loading;

	RequestPlacementTask(String placement, boolean loading) {
		this.placement = placement;
		this.loading = loading;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().requestPlacement(placement, loading);
	}
}
