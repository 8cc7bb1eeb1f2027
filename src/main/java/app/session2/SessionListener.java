/*
 * Callbacks through which the session tracker reports session intervals, foreground durations and
 * per-activity times, and announces new sessions and activity pauses and resumes.
 */
package app.session2;

import android.app.Activity;

public interface SessionListener {
  void reportSession(String sessionId, long sessionBegin, long sessionEnd, long interval);
  void reportForeground(String session, long sessionBegin, long duration);
  void reportActivity(String sessionId, long sessionBegin, String activity, long start, long duration);
  void onNewSession();
  void onActivityTracked();
  void onActivityPaused(Activity activity);
  void onActivityResumed(Activity activity);
}
