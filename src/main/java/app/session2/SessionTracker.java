/*
 * Tracks app sessions on Android by timing foreground periods and activity visits and reporting
 * them to a SessionListener. init stores the listener and registers ActivityCallbacks.
 * startTracking registers a broadcast receiver, opens the first session and sets the static
 * running flag, which gates the callbacks, the timeout task and foreground reports. While the app
 * stays foreground, SessionTimeoutTask reports the elapsed interval every sessionTimeoutSeconds,
 * and reportInterval reschedules it. Times come from currentTime, a wall-clock base advanced by
 * elapsedRealtime, so device clock changes after the base is taken do not shift them.
 */
package app.session2;

import app.analytics.AppContext;
import app.strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SessionTracker {
	private Activity currentActivity;

	private final String TAG = StringDecoder.decode(new byte[] {}, "");
	private boolean DEBUG = false;
	
	/**
	 * Cleared when the last activity stops or by the receiver's second action; the next resume
	 * sees false and opens a session.
	 */
	boolean foreground = true;
	/**
	 * Decides in startNewSession whether a fresh session id and begin time are made or the current
	 * ones are kept.
	 */
	boolean newSession = true;

	private boolean enabled = false;
	private boolean pendingStop = false;

	private long foregroundStart = 0;

	private long baseElapsed = SystemClock.elapsedRealtime();
	private long baseWallClock = System.currentTimeMillis();

	private List<Activity> activityStack = null;

	/**
	 * Started minus stopped activities, changed by ActivityCallbacks; zero means none are started.
	 */
	int mStartedCounter = 0;
	SessionListener listener;

	private String sessionId = StringDecoder.decode(new byte[] {}, "");
	private long sessionBegin = 0;

	private final Random random = new Random();
	/**
	 * Time of the last session report, used as the base for the next interval and for the 40 s
	 * timeout check.
	 */
	private long lastSendTime = 0;
	
	private long sessionTimeoutSeconds = 30;  //sec
	/**
	 * Start time per activity class name, filled on resume and drained on pause.
	 */
	final Map<String, Long> activityStartTimes = new LinkedHashMap<>();

	private final Runnable sessionTask = new SessionTimeoutTask(this);

	private ForegroundReceiver screenReceiver = null;

	private boolean removeActivity(Activity activity) {
		if(activityStack != null && activityStack.size() > 0) {
			return activityStack.remove(activity);
		}
		return false;
	}

	final void logDebug(String msg) {
		if (DEBUG) {
			Log.v(TAG, msg);
		}
	}

	private boolean isDebuggable(Context context) {
		return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	final void recordForegroundTime(String eventName) {
		if(!foreground) return;

		if(!running) return;
		
		long now = currentTime();

		if (listener != null) {
			// Example: foregroundStart 10,000 and now 70,000 give a reported duration of 60,000
			// ms.
			long duration = now - foregroundStart;
			logDebug(StringDecoder.decode(new byte[] {}, "") + eventName + StringDecoder.decode(new byte[] {}, "") + duration);
			listener.reportForeground(sessionId, sessionBegin, duration);
		}
		foreground = false;
	}

	final void recordActivityDuration(String name) {
		try {
			if (!TextUtils.isEmpty(name)) {
				// A name with no stored start yields null, whose unboxing throws; the catch then
				// drops the report, but reportInterval below still runs.
				long tmStart = activityStartTimes.remove(name);
				long tmEnd = currentTime();
				long duration = tmEnd - tmStart;
				if (listener != null) {
					reportActivity(sessionId, sessionBegin, name, tmStart, duration);
				}
			}
  		} catch (Exception e) {}

		reportInterval();
	}
	
	private Activity topActivity() {
		if(activityStack != null && activityStack.size() > 0){
			return activityStack.get(activityStack.size() - 1);
		} else {
			return null;
		}
	}

	private void startNewSession() {
        foregroundStart = currentTime();
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
		if (newSession) {
            // Example: foregroundStart 500000 and random value 42 give the id "50000042".
            sessionId = Long.toString(foregroundStart)+ random.nextInt(1000);
            sessionBegin = foregroundStart;
		}
		// Resetting this starts the first interval at the session start and keeps
		// checkSessionTimeout from firing again right away.
		lastSendTime = foregroundStart;
		foreground = true;
		scheduleTimeout();
	}

	final void checkSessionTimeout() {
		long now = currentTime();
		long interval = now - lastSendTime;
		// The timeout is sessionTimeoutSeconds plus 10 s; with 30 s, an interval of 45,000 ms
		// exceeds 40,000 and forces a new session.
		if(interval > (sessionTimeoutSeconds + 10) * 1000){
			newSession = true;
			startNewSession();
		}
  	}

  	private void updateBaseTimes() {
        baseElapsed = SystemClock.elapsedRealtime();
        baseWallClock = System.currentTimeMillis();
  	}

  	private void scheduleTimeout() {
		try {
			// Removing any pending copy before posting means repeated calls push the timeout back
			// rather than stack posts; handler errors are ignored.
			AppContext.getHandler().removeCallbacks(sessionTask);
		} catch (Exception e) {}
		try {
			AppContext.getHandler().postDelayed(sessionTask, sessionTimeoutSeconds * 1000);
		} catch (Exception e) {}
	}

	final long currentTime() {
        // Example: a wall-clock base of 1,000,000 taken when elapsedRealtime was 5,000 gives
        // 1,003,000 at elapsed 8,000.
        return baseWallClock + (SystemClock.elapsedRealtime() - baseElapsed);
	}

  	final void reportInterval() {
      Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
      try {
	      long sendTime = currentTime();
	      if (listener != null) {
	        	// Example: lastSendTime 10,000 and sendTime 40,000 report interval 30,000 with
	        	// 10,000 passed as sessionEnd, then lastSendTime moves to 40,000.
	        	long diff = sendTime - lastSendTime;
	        	listener.reportSession(sessionId, sessionBegin, lastSendTime, diff);
	        	lastSendTime = sendTime;
	        	Log.v(TAG, StringDecoder.decode(new byte[] {}, "") + diff);
	      }
  	  } catch (Exception e) {
  	    	Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
  	      e.printStackTrace();
  	    }
	    // Runs even after a failure or with no listener, so the periodic task keeps going.
	    scheduleTimeout();
	}
	
    /**
     * The listener hears of the new session before startNewSession resets the foreground start,
     * the session fields and the timeout.
     */
    final void notifyNewSession() {
		logDebug(StringDecoder.decode(new byte[] {}, "") + foregroundStart);
		if (listener != null) {
			listener.onNewSession();
		}
		startNewSession();
	}
	
	public void startTracking(Context context) {
		// running is static, so every tracker instance sees tracking as started.
		if (running) {
            Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
		}
        updateBaseTimes();
        // The receiver is registered once, on the application context, and stays registered.
        if (screenReceiver == null) {
			screenReceiver = new ForegroundReceiver();
			IntentFilter intent = new IntentFilter();
			intent.addAction(StringDecoder.decode(new byte[] {}, ""));
			intent.addAction(StringDecoder.decode(new byte[] {}, ""));
			intent.addAction(StringDecoder.decode(new byte[] {}, ""));
			context.getApplicationContext().registerReceiver(screenReceiver, intent);
        }
        notifyNewSession();
        AppContext.getHandler().postDelayed(sessionTask, sessionTimeoutSeconds * 1000);
		// Set only after setup; from here the lifecycle callbacks and the timeout task start
		// acting.
		running = true;
	}

	static boolean running = false;

	private void registerLifecycleCallbacks(Application application) {
		application.registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
	}

	private void releaseApplication(Application application) {
	}

	private void reset() {
	}

	public void init(Context context, SessionListener listener) {
		// initialized is static, so only the first init in the process registers callbacks and
		// sets the listener.
		if (initialized) {
			Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		updateBaseTimes();
		Application application = (Application) context.getApplicationContext();
		// Debug logging through logDebug is on only when the app is flagged debuggable.
		DEBUG = isDebuggable(context);

		if (activityStack != null) {
			activityStack.clear();
		}
		activityStack = new LinkedList<>();

		this.listener = listener;

		// These callbacks do nothing until startTracking sets running.
		registerLifecycleCallbacks(application);
		initialized = true;
	}

	private static boolean initialized = false;

	private void reportActivity(String sessionId, long sessionBegin, String activity, long start, long duration) {
   	  	// Activity time is reported only while the app counts as foreground; callers check
   	  	// listener for null first.
   	  	if(!foreground) return;
		listener.reportActivity(sessionId, sessionBegin, activity, start, duration);
	}

	private class ForegroundReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (StringDecoder.decode(new byte[] {}, "").equals(action)) {
				Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
			} else if (StringDecoder.decode(new byte[] {}, "").equals(action)) {
				Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
				// Flushes the running interval before foreground is cleared, since the timeout
				// task stops reporting once it is false.
				if(foreground) {
					reportInterval();
				}
				foreground = false;
			} else if (StringDecoder.decode(new byte[] {}, "").equals(action)){
				
			}
		}
	}
}
