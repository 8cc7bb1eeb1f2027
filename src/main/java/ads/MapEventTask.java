/*
 * Runnable that logs a named event with a map of string parameters through EventTimer. The map is
 * held by reference until the task runs.
 */
package ads;

import app.device.EventTimer;
import com.unity3d.sdk.core.AppState;

import java.util.Map;

class MapEventTask implements Runnable {

	final String event;
	final Map<String, String> params;

	MapEventTask(String event, Map<String, String> params) {
		this.event = event;
		this.params = params;
	}

	@Override
	public void run() {
		EventTimer.logEventParams(AppState.getContext(), event, params);
	}
}
