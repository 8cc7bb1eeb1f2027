/*
 * Runnable that stops vibration using the application context from AppState.
 */
package ads;

import app.device.Vibration;
import com.unity3d.sdk.core.AppState;

class CancelVibrationTask implements Runnable {

	CancelVibrationTask() {}

	@Override
	public void run() {
		Vibration.cancelVibration(AppState.getContext());
	}
}
