/*
 * Reports a session interval only while tracking runs and the app is foreground; each report
 * reschedules this task.
 */
package app.session2;

class SessionTimeoutTask implements Runnable {
	final SessionTracker tracker;
		
	SessionTimeoutTask(SessionTracker tracker) {
		this.tracker = tracker;
	}
	@Override
	public void run() {
		if(!tracker.foreground) return;
		if(!SessionTracker.running) return;
	  	tracker.reportInterval();
	}
}
