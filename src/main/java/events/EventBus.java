/*
 * Process-wide event dispatcher: listeners register per integer event, and post calls every
 * listener of that event synchronously on the posting thread.
 */
package events;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static EventBus INSTANCE;
    private final SparseArray<List<BusListener>> callbacks = new SparseArray<>();

    public static EventBus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventBus();
        }
        return INSTANCE;
    }

    public void init() {
    }

    public void register(BusListener callback, int event) {
        List<BusListener> list = this.callbacks.get(event);
        if (list == null) {
            list = new ArrayList<>();
            this.callbacks.put(event, list);
        }
        // A listener is kept once per event; registering it again for the same event changes
        // nothing.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void post(int event, Object data) {
        List<BusListener> list = this.callbacks.get(event);
        if (list == null) {
            return;
        }
        // Iterating a copy lets listeners register during dispatch without a
        // ConcurrentModificationException; a throwing listener is logged and the rest still run.
        for (BusListener callback : new ArrayList<>(list)) {
            try {
                callback.onEvent(event, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
