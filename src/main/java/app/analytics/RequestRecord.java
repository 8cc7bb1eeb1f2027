/*
 * Holds an immutable key and payload, plus a sequence number and retry count that the uploader
 * changes between attempts.
 */
package app.analytics;

import app.events.Callback;

/**
 * A queued analytics event: its type key, payload, creation time, sequence number (0 = none yet) and send count.
 */
class RequestRecord {
    private final String key;
    private final Callback data;
    /**
     * Set once, in milliseconds, when the record is built, so a retried record keeps its original
     * time.
     */
    private final long createdTime = System.currentTimeMillis();
    /**
     * Zero marks "not numbered yet"; EventUploader assigns the number and may reset it to zero.
     */
    private long seqNo = 0;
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

    long getSeqNo() {
        return seqNo;
    }

    void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
