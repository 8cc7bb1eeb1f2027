/*
 * Runnable that logs one key and value pair as an event through EventTimer, using the application
 * context.
 */
package ads;

import app.device.EventTimer;
import com.unity3d.sdk.core.AppState;

class LogEventTask implements Runnable {

	final String key;
	final String value;

	LogEventTask(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		EventTimer.logEvent(AppState.getContext(), key, value);
	}
}
