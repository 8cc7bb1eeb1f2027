/*
 * Lifecycle callbacks that turn activity events into session bookkeeping on the shared
 * SessionTracker. Starts and stops adjust its started counter, resumes record per-activity start
 * times and may open a new session, and pauses report each activity's duration. Every tracked
 * callback returns at once until startTracking sets SessionTracker.running. A stop that brings the
 * counter to zero ends the foreground period. The next resume then sees foreground false and asks
 * the tracker to begin a new session.
 */
package app.session2;

import app.analytics.Analytics;
import app.analytics.AppContext;
import app.analytics.AppUtils;
import app.support.AnalyticsTracker;
import app.strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
	final SessionTracker tracker;
	
	ActivityCallbacks(SessionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + activity.getComponentName().getClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + activity.getComponentName().getClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if(!SessionTracker.running) return;   // tracking not started

		// Listener and preference errors are caught here so the activity duration below is still
		// recorded.
		try {
			if (tracker.listener != null) {
				tracker.listener.onActivityPaused(activity);
			}
			Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
			// Stores the wall-clock time of the pause as a long preference.
			AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());
		}catch(Exception ee){}
	
		String name = activity.getComponentName().getClassName();
		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + name);
		// Removes this activity's start time and reports its duration, then also reports a session
		// interval.
		tracker.recordActivityDuration(name);

		if (tracker.listener != null) {
			tracker.listener.onActivityTracked();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if(!SessionTracker.running) return;   // tracking not started

		try {
			if (tracker.listener != null) {
				tracker.listener.onActivityResumed(activity);
			}
			Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
			long last_time = AppUtils.getLongPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), 0);
			long diff = System.currentTimeMillis() - last_time;
			Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + diff);
			// Cleared before the check so that only a gap of more than 30 s sets it.
			// startNewSession, reached through notifyNewSession below, makes a new session id only
			// when this is true.
			tracker.newSession = false;
			// more than 30 s since the last stored time: start a new session
			if(diff > 30 * 1000) {
				// Example: a stored time 45,000 ms ago gives diff 45,000, which is more than
				// 30,000, so this event fires and the stored time is reset to now.
				Analytics.dispatchMapEvent(StringDecoder.decode(new byte[] {}, ""), null, true, false);
				AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());
				try {
					AnalyticsTracker.logEvent(AppContext.getContext(), StringDecoder.decode(new byte[] {}, ""));
					Log.v(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
				} catch(Exception ee){
					ee.printStackTrace();
				}
				tracker.newSession = true;
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	
		String name = activity.getComponentName().getClassName();
		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + name);
		// A duplicate class name overwrites the earlier start time; the matching pause removes the
		// entry.
		tracker.activityStartTimes.put(name, tracker.currentTime());

		// foreground is false only after the last stop or the tracker's receiver cleared it, so
		// this marks a return to the foreground.
		if(!tracker.foreground){
			tracker.notifyNewSession();
		}

		// Also forces a new session when more than 40 s have passed since the last report.
		tracker.checkSessionTimeout();

		// Clamps a counter driven below zero, by stops seen without matching starts, back to zero.
		if (tracker.mStartedCounter < 0){
			tracker.mStartedCounter = 0;
			return;
		}
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {  
		if(!SessionTracker.running) return;   // tracking not started

		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + activity.getComponentName().getClassName());
		tracker.mStartedCounter++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if(!SessionTracker.running) return;   // tracking not started

		tracker.logDebug(StringDecoder.decode(new byte[] {}, "") + activity.getComponentName().getClassName());
		// Zero means no started activity remains, so the foreground time is reported and
		// foreground is cleared.
		tracker.mStartedCounter--;				
		if(tracker.mStartedCounter == 0) {
			tracker.recordForegroundTime(StringDecoder.decode(new byte[] {}, ""));
		}
	}

}
