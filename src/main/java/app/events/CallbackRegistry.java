/*
 * Keeps a process-wide map from string keys to lists of ResultListener and sends success or error
 * to every listener under a key. Listeners are added and removed by key, and each notify loop runs
 * over a copy, so a listener may register or unregister during its own callback. Only getInstance
 * takes a lock; the HashMap and its lists have no synchronization of their own.
 */
package app.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackRegistry {
    private static CallbackRegistry INSTANCE;
    private Map<String, List<ResultListener>> listeners = new HashMap<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (CallbackRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CallbackRegistry();
                }
            }
        }
        return INSTANCE;
    }

    public void clearListeners(String key) {
        List<ResultListener> _listeners = this.listeners.get(key);
        if (_listeners != null) {
            _listeners.clear();
        }
        // When the key had no list, this stores null for it; addListener later treats that null
        // like a missing entry and starts a new list.
        this.listeners.put(key, _listeners);
    }

    public void notifySuccess(String key) {
        List<ResultListener> _listeners = this.listeners.get(key);
        if (_listeners != null && _listeners.size() > 0) {
            // Looping over a copy stops a listener that removes itself, or adds another, from
            // causing a ConcurrentModificationException; such changes take effect on the next
            // notify.
            for (ResultListener listener : new ArrayList<>(_listeners)) {
                listener.onSuccess();
            }
        }
    }

    public void addListener(String key, ResultListener listener) {
        List<ResultListener> _listeners = this.listeners.get(key);
        if (_listeners == null) {
            _listeners = new ArrayList<>();
        }
        _listeners.add(listener);
        this.listeners.put(key, _listeners);
    }

    public void removeListener(String key, ResultListener listener) {
        List<ResultListener> _listeners = this.listeners.get(key);
        if (_listeners != null) {
            _listeners.remove(listener);
        }
        // As in clearListeners, an unknown key is stored as null. Only the first matching entry is
        // removed, so a listener that was added twice stays registered once.
        this.listeners.put(key, _listeners);
    }

    public void notifyError(String key, int errorCode, String error) {
        List<ResultListener> _listeners = this.listeners.get(key);
        if (_listeners != null && _listeners.size() > 0) {
            for (ResultListener listener : new ArrayList<>(_listeners)) {
                listener.onError(errorCode, error);
            }
        }
    }
}
