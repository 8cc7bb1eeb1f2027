/*
 * Receives session lifecycle callbacks and turns them into analytics events. Foreground and
 * session durations become tracker events carrying an int value, and a finished session is also
 * sent as a JSON map through Analytics.dispatchMapEvent. A new session notifies Analytics.tracker,
 * onActivityTracked calls Analytics.onPause, and the activity-level callbacks do nothing.
 */
package app.analytics;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.support.AnalyticsTracker;
import app.strings.StringDecoder;

class SessionCallback implements app.session2.SessionListener {
    @Override
    public void reportActivity(String sessionId, long sessionBegin, String activity, long start, long duration) {

    }

    @Override
    public void reportForeground(String session, long sessionBegin, long duration) {
        try {
            // duration is narrowed to int, so values beyond Integer.MAX_VALUE wrap around.
            AnalyticsTracker.logEventWithValue(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap<String, String>(), (int) duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportSession(String sessionId, long sessionBegin, long sessionEnd, long interval) {

        try {
            AnalyticsTracker.logEventWithValue(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), new HashMap<String, String>(), (int) interval);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Separate try blocks let each later report go ahead even if an earlier one throws.
        try {
            AnalyticsTracker.logEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
        }
        try {

            Map<String, Object> data = new HashMap<String, Object>();
            JSONObject          value = new JSONObject();
            value.put(StringDecoder.decode(new byte[]{}, ""), sessionId);
            value.put(StringDecoder.decode(new byte[]{}, ""), sessionBegin);
            value.put(StringDecoder.decode(new byte[]{}, ""), sessionEnd);
            // Divides by 1000.0 so fractions survive: 90500 becomes 90.5.
            double seconds = (interval / 1000.0);
            value.put(StringDecoder.decode(new byte[]{}, ""), seconds);
            data.put(StringDecoder.decode(new byte[]{}, ""), value);
            Analytics.dispatchMapEvent(StringDecoder.decode(new byte[]{}, ""), data, true, false);
            Log.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + seconds);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewSession() {
        // tracker can be null, and then the session start is skipped instead of throwing.
        if (Analytics.tracker != null) {
            Analytics.tracker.onSessionStart();
        }
    }

    @Override
    public void onActivityTracked() {
        Analytics.onPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

}
