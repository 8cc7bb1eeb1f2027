/*
 * Sends purchase events to Adjust. Events the tracker refuses are kept in a static list that all
 * instances share, and flush replays them.
 */
package analytics3;

import java.util.ArrayList;
import java.util.List;

import app.AdjustTracker;
import strings.StringDecoder;

/**
 * Purchase events for Adjust (value and order id). An event whose token is not known yet waits
 * until {@link #flush()}, which the remote config calls once the token map has arrived.
 */
public class EventReporter {
    private static final List<Object[]> pending = new ArrayList<>();

    public void track(String event, double value, String orderId) {
        if (!AdjustTracker.trackKeyedEvent(event, value, StringDecoder.decode(new byte[]{}, ""), orderId)) {
            synchronized (pending) {
                pending.add(new Object[]{event, value, orderId});
            }
        }
    }

    public void flush() {
        List<Object[]> events;
        synchronized (pending) {
            // Copies and clears under the lock, then tracks outside it, so an event refused again
            // is re-added to pending instead of being lost or retried in the same pass.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] e : events) {
            track((String) e[0], (Double) e[1], (String) e[2]);
        }
    }
}
