/*
 * Runnable that logs a named event with string parameters and an integer value through EventTimer.
 * All three are captured at construction and passed on unchanged.
 */
package ads;

import app.device.EventTimer;
import com.unity3d.sdk.core.AppState;

import java.util.Map;

class ParamsEventTask implements Runnable {

	final String event;
	final Map<String, String> params;
	final int value;

	ParamsEventTask(String event, Map<String, String> params, int value) {
		this.event = event;
		this.params = params;
		this.value = value;
	}

	@Override
	public void run() {
		EventTimer.logEventParamsValue(AppState.getContext(), event, params, value);
	}
}
