/*
 * Runnable that fades out the overlay, replays pending AdManager state, then reports a stop time,
 * in that order.
 */
package ads;

import app.device.OverlayView;
import dialog.SdkFacade;

class SetupTask implements Runnable {

	SetupTask() {

	}

	@Override
	public void run() {
		OverlayView.getInstance().fadeOutOverlay();
		AdManager.getInstance().replayPending();
		SdkFacade.getInstance().reportStopTime();
	}
}
