package ads;

import app.device.Vibration;
import com.unity3d.sdk.core.AppState;

class DelayTask implements Runnable {

	final int duration;
	final int amplitude;

	DelayTask(int duration, int amplitude) {
		this.duration = duration;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		Vibration.vibrateOneShot(AppState.getContext(), duration, amplitude);
	}
}
