/*
 * Static facade that records analytics events. init creates a SessionTracker engine and a backend
 * tracker: an EventUploader when the token is the default one, otherwise an OfflineTracker. Each
 * public track method checks that tracker exists and validates its key. It then wraps its
 * arguments in a Callback event object and passes it through dispatchEvent to tracker.queueEvent
 * with a sync flag. The static tracker and engine fields are shared state, so init must run first;
 * before it, tracking calls only log an error and return. Some methods also forward keys to
 * AdjustTracker or post upload tasks to the AppContext handler.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import codec.StringDecoder;
import app.events.Callback;
import app.events.CountEvent;
import app.events.KeyValueEvent;
import app.events.LabeledEvent;
import app.events.MapEvent;
import app.events.NamedEvent;
import app.events.ObjectEvent;
import app.events.RevenueEvent;
import app.events.StartEvent;
import app.events.TimedEvent;
import app.session2.SessionTracker;
import app.support.AnalyticsTracker;
import app.AdjustTracker;

/**
 * analytics base functionality
 * 
 */
public class Analytics {

	/**
	 * Log tag used by every Log call in the class; it is decoded once, when the class loads.
	 */
	static String TAG = StringDecoder.decode(new byte[] {}, "");
	/**
	 * Assigned only in init, and stays null until then; release checks it before doing anything.
	 */
	private static SessionTracker engine;
	/**
	 * Null until init builds a backend, so a non-null value works as the "initialized" flag for
	 * every tracking method.
	 */
	static AnalyticsBackend tracker;

	/**
	 * Writes the global flag directly without checking tracker, so it can be called before init.
	 */
	public static void setEnabled(boolean enabled) {
		Flags.enabled = enabled;
	}

	public static void setUid(String uid) {
		AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), uid);
	}

	/**
	 * Reads from UserInfo rather than the preference written by setUid.
	 */
	public static String getUid() {
		return UserInfo.getUid();
	}

	/**
	 * Returns an empty string when nothing has been stored under the key.
	 */
	public static String getSavedUid() {
		return AppUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), "");
	}

	// Kept as a no-op.
	public static void setVerbose(boolean isEnabled) {
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as missing, so either falls back to the decoded
	 * default token.
	 */
	public static void init(Application context) {
		String token = Config.getToken();
		init(context, TextUtils.isEmpty(token) ? StringDecoder.decode(new byte[] {}, "") : token);
	}

	public static void init(Application context, String token) {

		// Runs on every call, even when a backend already exists; only the block below is guarded.
		AppContext.init(context);
		// Re-entry guard: once tracker is set, later init calls skip token storage and engine
		// creation. If backend creation throws, tracker stays null and a later init repeats the
		// whole setup.
		if (tracker == null) {
			Config.setToken(token);
			Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + token);
			// Stores the init time in epoch milliseconds under a preference key.
			AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());
			// A failure here is swallowed; engine may be assigned even when its init threw.
			try {
				engine = new SessionTracker();
				engine.init(context, new SessionCallback());
			} catch (Exception e) {

			}
			try {
				// Must run after Config.setToken above, because isTestMode reads the stored token
				// to choose the backend.
				if (isTestMode()) {
					tracker = new EventUploader();
					Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
							+ token);
				} else {
					tracker = new OfflineTracker();
					Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + token);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * True when Config reports that the stored token is its default one.
	 */
	public static boolean isTestMode() {
		return Config.isTokenDefault();
	}

	private static void onResume() {
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// Silently returns when not initialized, unlike onPause, which logs an error.
		if (tracker == null) {
			return;
		}
		tracker.onResume();
	}

	static void onPause() {
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		tracker.onPause();
	}

	/**
	 * Passes the flag straight to the backend as a visibility change; it is a no-op, with an error
	 * log, before init.
	 */
	public static void setOptOut(boolean isOptedOut) {
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ isOptedOut);
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		tracker.onVisibilityChanged(isOptedOut);
	}

	/**
	 * Maps to the backend's onStop; it does nothing before init.
	 */
	public static void flush() {
		if (tracker == null) {
			return;
		}
		tracker.onStop();
	}

	/**
	 * Acts only when init created the engine. It starts tracking, then sends two map events: an
	 * asynchronous one with an empty ParamMap and a synchronous one with a null map. Only the
	 * first dispatch and the AnalyticsTracker call are wrapped, so their exceptions are printed
	 * instead of propagated.
	 */
	public static void release(Context context) {
		if (engine != null) {
			engine.startTracking(context);
			try {
				dispatchMapEvent(StringDecoder.decode(new byte[] {}, ""), new ParamMap(), false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			dispatchMapEvent(StringDecoder.decode(new byte[] {}, ""), null, true, false);
			try {
				AnalyticsTracker.logEvent(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Asynchronous shortcut for a labeled event.
	 */
	public static void trackSimple(String key, String value) {
		trackEventWithLabel(key, value, false);
	}

	/**
	 * The tracker check comes before the key check, so an uninitialized call logs an error even
	 * for an empty key. An initialized call with an empty key is dropped silently.
	 */
	public static void trackEventWithLabel(String key, String value, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		if (TextUtils.isEmpty(key)) {
			return;
		}
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""),
				new LabeledEvent(key, value), sync);
	}

	/**
	 * Named events are always queued with sync set to true.
	 */
	public static void trackNamedEvent(String name, String group) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ name);
		if (TextUtils.isEmpty(name)) {
			return;
		}
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new NamedEvent(name, group), true);
	}

	public static void trackTimedEvent(String name, String session, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ name);
		if (TextUtils.isEmpty(name)) {
			return;
		}
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new TimedEvent(name, session), sync);
		// After queueing, names ending with the decoded suffix are also forwarded to
		// AdjustTracker.
		if (name.endsWith(StringDecoder.decode(new byte[] {}, ""))) {
			trackEvent(name);
		}
	}

	public static void onLogin(long uid, String token, String serverUrl) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		// All three must be valid: for example, uid 0 or an empty serverUrl only logs an error and
		// stores nothing.
		if (uid > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(serverUrl)) {
			Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
			// The uid is stored as its decimal string; the token is saved next, and only then is
			// the upload posted.
			AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""),
					"" + uid);
			AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), token);
			// The upload task runs later on the AppContext handler, not on the caller's stack.
			AppContext.getHandler().post(new TokenUploadTask(uid, token, serverUrl));
		} else {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
		}
	}

	/**
	 * Asynchronous shortcut for a map event.
	 */
	public static void trackMap(String key, Map<String, Object> value) {
		trackMapEvent(key, value, false);
	}

	/**
	 * Asynchronous shortcut for a count event.
	 */
	public static void trackCount(String key, int amount) {
		trackCountEvent(key, amount, false);
	}

	public static void trackAppStart() {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// Start events are always queued with sync set to true.
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new StartEvent(), true);
	}

	/**
	 * Asynchronous shortcut for a JSON object event.
	 */
	public static void trackObject(String key, JSONObject object) {
		trackObjectEvent(key, object, false);
	}

	/**
	 * Any exception from AdjustTracker is printed and swallowed, so a failure there never aborts
	 * the calling track method.
	 */
	private static void trackEvent(String key) {
		try {
			AdjustTracker.trackKeyedEvent(key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void trackCountEvent(String key, int amount, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ key);
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// The key is forwarded to AdjustTracker after queueing, whatever the amount.
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new CountEvent(key, amount), sync);

		trackEvent(key);
	}

	public static void trackJson(String key, String json, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		try {
			// A null or malformed json string throws here, and the event is printed and dropped.
			// The key is not checked on this path.
			JSONObject jsonObject = new JSONObject(json);
			trackObjectEvent(key, jsonObject, sync);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void trackEventData(String key, String value) {
		// The value is parsed as JSON text, not stored as a plain string.
		trackJson(key, value, false);
	}

	public static void trackEventValue(String key, String value) {
		// The value becomes the TimedEvent's session argument.
		trackTimedEvent(key, value, false);
	}

	public static void trackUserProperty(String key, String value) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		// Unlike the other methods, this one also rejects an empty value.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// Posts a UidUploadTask to the handler instead of queueing an event on the backend.
		AppContext.getHandler().post(new UidUploadTask(key, value));
	}

	public static void trackKeyValue(String key, String value) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ key);
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// Key/value events are always queued with sync set to true.
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new KeyValueEvent(key, value), true);
	}

	public static void trackObjectEvent(String key, JSONObject object, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// Neither the key nor the object is checked, so a null object reaches ObjectEvent
		// unchanged.
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new ObjectEvent(key, object), sync);
	}

	public static void trackNested(String key, JSONObject value) {
		try {
			JSONObject res = new JSONObject();
			res.put(StringDecoder.decode(new byte[] {}, ""), key);
			// A null value leaves that field out, so the wrapper then holds only the key.
			if (value != null) {
				res.put(StringDecoder.decode(new byte[] {}, ""), value);
			}
			trackObject(StringDecoder.decode(new byte[] {}, ""), res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void trackRevenue(String eventName, String orderId, String productId, String productSpecification, String price, float sum) {
		// The float sum is widened to double; all four extras are null.
		trackRevenueDetailed(eventName, orderId, productId, productSpecification, price, sum, null, null, null, null);
	}

	public static void trackRevenue(String eventName, String orderId, String productId, String productSpecification, String price, double sum) {
		trackRevenueDetailed(eventName, orderId, productId, productSpecification, price, sum, null, null, null, null);
	}

	/**
	 * Sends two records: a JSON summary through sendRevenueReport, which is asynchronous via
	 * trackObject, and then a RevenueEvent. The RevenueEvent uses the two-argument dispatchEvent,
	 * so it is queued with sync set to true.
	 */
	public static void trackRevenueDetailed(String eventName, String orderId, String productId, String productSpecification, String price, double sum, String extra1, String extra2,
			String extra3, String extra4) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + eventName
				+ StringDecoder.decode(new byte[] {}, "")
				+ orderId + StringDecoder.decode(new byte[] {}, "")
				+ price + StringDecoder.decode(new byte[] {}, "")
				+ sum);
		sendRevenueReport(orderId, price, sum, extra1, extra2, extra3, extra4, null, null);
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new RevenueEvent(eventName, orderId, productId, productSpecification, price, sum, extra1, extra2, extra3, extra4));
	}

	public static void trackRevenueFull(String eventName, String orderId, String productId, String productSpecification, String price, double sum, String extra1, String extra2,
			String extra3, String extra4, String network, String byWho) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, "")
				+ eventName + StringDecoder.decode(new byte[] {}, "")
				+ orderId + StringDecoder.decode(new byte[] {}, "")
				+ price + StringDecoder.decode(new byte[] {}, "")
				+ sum + StringDecoder.decode(new byte[] {}, "") + extra1
				+ StringDecoder.decode(new byte[] {}, "")
				+ network);
		// Same flow as trackRevenueDetailed, with network and byWho also stored in the summary and
		// the event.
		sendRevenueReport(orderId, price, sum, extra1, extra2, extra3, extra4, network, byWho);
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new RevenueEvent(eventName, orderId, productId, productSpecification, price, sum, extra1, extra2, extra3,
				extra4, network, byWho));

	}

	private static void sendRevenueReport(String orderId, String price, double sum, String extra1, String extra2, String extra3, String extra4, String network, String byWho) {
		try {
			JSONObject obj = new JSONObject();
			JSONObject details = new JSONObject();
			// JSONObject.put with a null value removes the key, so null extras, network or byWho
			// are simply absent from details.
			details.put(StringDecoder.decode(new byte[] {}, ""), price);
			details.put(StringDecoder.decode(new byte[] {}, ""), orderId);
			details.put(StringDecoder.decode(new byte[] {}, ""), extra1);
			details.put(StringDecoder.decode(new byte[] {}, ""), extra2);
			details.put(StringDecoder.decode(new byte[] {}, ""), extra3);
			details.put(StringDecoder.decode(new byte[] {}, ""), extra4);
			// put(double) throws for NaN or infinite values. For example, sum = Double.NaN drops
			// the whole summary through the catch below, while the RevenueEvent is still
			// dispatched.
			details.put(StringDecoder.decode(new byte[] {}, ""), sum);
			details.put(StringDecoder.decode(new byte[] {}, ""), network);
			details.put(StringDecoder.decode(new byte[] {}, ""), byWho);

			obj.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
			obj.put(StringDecoder.decode(new byte[] {}, ""), details);
			trackObject(StringDecoder.decode(new byte[] {}, ""), obj);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void trackMapEvent(String key, Map<String, Object> value, boolean sync) {
		// checkLog is passed as true here, whereas release passes false.
		dispatchMapEvent(key, value, sync, true);
	}

	public static void dispatchMapEvent(String key, Map<String, Object> value, boolean sync, boolean checkLog) {
		if (tracker == null) {
			Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
		// An empty key is dropped; the value map may be null, as release passes.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		dispatchEvent(StringDecoder.decode(new byte[] {}, ""), new MapEvent(key, value), sync);
	}

	private static void dispatchEvent(String typeName, Callback callback) {
		// Defaults to synchronous queueing.
		dispatchEvent(typeName, callback, true);
	}

	/**
	 * Single exit point to the backend; every event reaches queueEvent only through this method.
	 */
	private static void dispatchEvent(String typeName, Callback callback, boolean sync) {
		if (tracker == null) {
			Log.e(TAG,
					StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		tracker.queueEvent(typeName, callback, sync);
	}

	// Kept as a no-op.
	public static void init() {
	}
}
