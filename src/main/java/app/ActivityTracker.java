/*
 * Counts activity starts in one shared instance and sends a single keyed event through
 * AdjustTracker on the first start only.
 */
package app;

import strings.StringDecoder;

public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    private ActivityTracker() {
    }

    private long resumeCount = 0L;

    public void activityStarted() {
        // The counter only grows, so the check below matches once for the life of this instance.
        resumeCount++;
        if (resumeCount == 1) {
            AdjustTracker.trackKeyedEvent(StringDecoder.decode(new byte[]{}, ""));
        }
    }

}
