package ads;

import offerwall.OfferWallManager;

class BooleanPlacementTask implements Runnable {

	final String placement;
	final boolean loading;

	BooleanPlacementTask(String placement, boolean loading) {
		this.placement = placement;
		this.loading = loading;
	}

	@Override
	public void run() {
		OfferWallManager.getInstance().setLoadingForPlacement(placement, loading);
	}
}
