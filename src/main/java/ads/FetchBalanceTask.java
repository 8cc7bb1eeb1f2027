/*
 * Runnable that asks OfferWallManager for the balance of one offer-wall placement when it runs.
 */
package ads;

import offerwall.OfferWallManager;

class FetchBalanceTask implements Runnable {

	final String placement;

	FetchBalanceTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().fetchBalanceForPlacement(placement);
	}
}
