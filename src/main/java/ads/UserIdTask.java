package ads;

import offerwall.OfferWallManager;

class UserIdTask implements Runnable {

	final String offerId;

	UserIdTask(String offerId) {
		this.offerId = offerId;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().dismissPlacement(offerId);
	}
}
