package ads;

import offerwall.OfferWallManager;

class CloseAdTask implements Runnable {

	final String placement;

	CloseAdTask(String placement) {
		this.placement = placement;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().hideLoadingForPlacement(placement);
	}
}
