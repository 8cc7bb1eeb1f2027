package app.analytics;

import app.events.Callback;

/**
 * A queued analytics event: its type key, payload, creation time, sequence number (0 = none yet) and send count.
 */
class RequestRecord {
    private final String key;
    private final Callback data;
    private final long createdTime = System.currentTimeMillis();
    private long lastUpdate = 0;
    private int retryCount = 0;

    RequestRecord(String key, Callback data) {
        this.key = key;
        this.data = data;
    }

    String getKey() {
        return key;
    }

    Callback getData() {
        return data;
    }

    long getCreatedTime() {
        return createdTime;
    }

    long getLastUpdate() {
        return lastUpdate;
    }

    void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
