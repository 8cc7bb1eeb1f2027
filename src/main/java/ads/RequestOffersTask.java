/*
 * Runnable that requests offers for a placement and a network through OfferWallManager. It passes
 * maxCount exactly as it was given at construction.
 */
package ads;

import offerwall.OfferWallManager;

class RequestOffersTask implements Runnable {

	final String placement;
	final String network;
	final int maxCount;

	RequestOffersTask(String placement, String network, int maxCount) {
		this.placement = placement;
		this.network = network;
		this.maxCount = maxCount;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().requestOffers(placement, network, maxCount);
	}
}
