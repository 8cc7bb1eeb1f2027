package ads;

import app.device.EventTimer;
import com.unity3d.sdk.core.AppState;

class ReportTask implements Runnable {

	final String adId;

	ReportTask(String adId) {
		this.adId = adId;
	}

	@Override
	public void run() {
		EventTimer.openSession(AppState.getContext(), adId);
	}
}
