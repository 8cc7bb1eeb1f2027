/*
 * Runnable that plays a vibration pattern, given as a string, with a repeat value, through
 * Vibration.
 */
package ads;

import app.device.Vibration;
import com.unity3d.sdk.core.AppState;

class VibratePatternTask implements Runnable {

	final String pattern;
	final int repeat;

	VibratePatternTask(String pattern, int repeat) {
		this.pattern = pattern;
		this.repeat = repeat;
	}

	@Override
	public void run() {
		Vibration.vibratePattern(AppState.getContext(), pattern, repeat);
	}
}
