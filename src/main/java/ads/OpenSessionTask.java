/*
 * Runnable that opens an EventTimer session for the given id using the application context.
 */
package ads;

import app.device.EventTimer;
import com.unity3d.sdk.core.AppState;

class OpenSessionTask implements Runnable {

	final String adId;

	OpenSessionTask(String adId) {
		this.adId = adId;
	}

	@Override
	public void run() {
		EventTimer.openSession(AppState.getContext(), adId);
	}
}
