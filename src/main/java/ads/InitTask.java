package ads;

import app.device.Vibration;
import com.unity3d.sdk.core.AppState;

class InitTask implements Runnable {

	InitTask() {}

	@Override
	public void run() {
		Vibration.cancelVibration(AppState.getContext());
	}
}
