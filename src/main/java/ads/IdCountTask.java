package ads;

import offerwall.OfferWallManager;

class IdCountTask implements Runnable {

	final String placement;
	final String offerId;
	final int revenue;

	IdCountTask(String placement, String offerId, int revenue) {
		this.placement = placement;
		this.offerId = offerId;
		this.revenue = revenue;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().reportEvent(placement, offerId, revenue);
	}
}
