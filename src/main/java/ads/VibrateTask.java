/*
 * Runnable that plays one vibration of the given duration and amplitude, using the application
 * context from AppState.
 */
package ads;

import app.device.Vibration;
import com.unity3d.sdk.core.AppState;

class VibrateTask implements Runnable {

	final int duration;
	final int amplitude;

	VibrateTask(int duration, int amplitude) {
		this.duration = duration;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		Vibration.vibrateOneShot(AppState.getContext(), duration, amplitude);
	}
}
