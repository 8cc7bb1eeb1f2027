package ads;

import app.device.DeviceInitializer;
import com.unity3d.sdk.core.AppState;

class InitTask implements Runnable {

	InitTask() {}

	@Override
	public void run() {
		DeviceInitializer.init(AppState.getContext());
	}
}
