/*
 * Batches queued analytics events and posts them from a dedicated HandlerThread. Every event gets
 * a sequence number that keeps rising across uploads and is stored in preferences. enqueue and the
 * lifecycle callbacks post message 1 to the handler on that thread. flush takes a snapshot of the
 * pending list, and upload builds the payload, fetching the starting sequence from the server when
 * none is stored. Failed attempts put events back at the head of the list for a later flush.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.Callback;
import app.device.ClientInfoUtils;
import app.strings.StringDecoder;

class EventUploader implements AnalyticsBackend {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Every access synchronizes on this list, because enqueue runs on the caller's thread while
     * upload re-adds records from the flushing thread.
     */
    private final List<RequestRecord> pending = new LinkedList();
    private Handler handler;
    private Context mContext = AppContext.getContext();
    /**
     * Cleared by onVisibilityChanged(false); while it is false, flush leaves events queued.
     */
    private boolean enabled = true;

    private HandlerThread uploadThread;

    /**
     * flush event
     */
    final void flush() {
        // Nothing leaves the queue while disabled, offline or without a stored uid, so the events
        // wait for a later flush instead of being dropped.
        if (!enabled || !ClientInfoUtils.isNetworkConnected(this.mContext) || TextUtils.isEmpty(UserInfo.getUid())) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        List<RequestRecord> pending;
        synchronized (this.pending) {
            if (this.pending.size() == 0) {
                return;
            }
            // Taking the snapshot and clearing under the lock lets new events be enqueued during
            // the slow network work.
            pending = new LinkedList(this.pending);
            this.pending.clear();
        }
        upload(pending);
    }

    /**
     * Base url
     */
    private String buildUrl(String path) {
        return AppUtils.getStringPref(this.mContext, StringDecoder.decode(new byte[]{}, ""), "") + path;
    }

    /**
     * get upload sequence
     */
    private long loadSequence() {
        return AppUtils.getLongPref(this.mContext, StringDecoder.decode(new byte[]{}, ""), 0);
    }

    private void upload(List<RequestRecord> event) {
        // Records that enter without a sequence number are remembered, because buildPayload
        // numbers them and a -1 reply has to undo that.
        List<RequestRecord> lastFailRecord = new LinkedList();
        for (RequestRecord record : event) {
            if (record.getSeqNo() == 0) {
                lastFailRecord.add(record);
            }
        }
        JSONObject body = buildPayload(event);
        String data;
        // A null payload means the sequence fetch or JSON building failed. The whole batch goes
        // back to the head of the queue in its original order.
        if (body == null) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            synchronized (this.pending) {
                this.pending.addAll(0, event);
            }
            return;
        }
        data = body.toString();
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + data);
        String res = AppUtils.httpPost(buildUrl(StringDecoder.decode(new byte[]{}, "")), data);
        // No reply: the batch is restored, but the records keep the numbers buildPayload gave them
        // and the stored sequence has already advanced, so a retry resends the same numbers.
        if (res == null) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + data);
            synchronized (this.pending) {
                this.pending.addAll(0, event);
            }
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(res);
            int resultCode = resultJson.getInt(StringDecoder.decode(new byte[]{}, ""));
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + res);
            if (resultCode != 0) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + res);
            }

            // Any nonzero code is logged, but only -1 leads to a retry. It resets the stored
            // sequence to 0 so the next payload refetches it, and re-queues just the records that
            // were new in this batch, with their numbers cleared. On other codes the batch is not
            // re-queued.
            if (resultCode == -1) {
                saveSequence(0);
                for (RequestRecord record : lastFailRecord) {
                    record.setSeqNo(0);
                }
                synchronized (this.pending) {
                    this.pending.addAll(0, lastFailRecord);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject buildPayload(List<RequestRecord> event) {
        String uid = UserInfo.getUid();
        int now = AppUtils.getCurrentTime();
        JSONArray jArray = new JSONArray();
        JSONObject sysInfo = new JSONObject();
        try {
            long sequence = loadSequence();
            // No stored sequence yet: ask the server for the current one
            if (sequence == 0) {
                JSONObject data = new JSONObject();
                data.put(StringDecoder.decode(new byte[]{}, ""), uid);
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                String res = AppUtils.httpPost(buildUrl(StringDecoder.decode(new byte[]{}, "")), data.toString());
                if (res == null) {
                    Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                    // Returning null here makes upload restore the batch untouched, since no
                    // record has been numbered yet.
                    return null;
                }
                JSONObject jRes = new JSONObject(res);
                int code = jRes.optInt(StringDecoder.decode(new byte[]{}, ""));
                if (code != 0) {
                    Logger.e(TAG, StringDecoder.decode(new byte[]{}, "") + code);
                    return null;
                }
                sequence = jRes.optLong(StringDecoder.decode(new byte[]{}, ""));
            }
            // Example: with stored sequence 10 and three unnumbered records, nextSequence is 11,
            // the records get 11, 12 and 13, and 13 is saved.
            long nextSequence = sequence + 1;
            sysInfo.put(StringDecoder.decode(new byte[]{}, ""), nextSequence);
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + nextSequence + StringDecoder.decode(new byte[]{}, "") + event.size());
            for (RequestRecord req : event) {
                // Records that already carry a number from an earlier failed send keep it and use
                // up no new number.
                if (req.getSeqNo() == 0) {
                    sequence++;
                    req.setSeqNo(sequence);
                }
                JSONObject jData = new JSONObject();
                jData.put(StringDecoder.decode(new byte[]{}, ""), req.getSeqNo());
                jData.put(StringDecoder.decode(new byte[]{}, ""), req.getCreatedTime());
                jData.put(StringDecoder.decode(new byte[]{}, ""), req.getKey());
                jData.put(StringDecoder.decode(new byte[]{}, ""), req.getData().toJson());
                jArray.put(jData);
            }
            // Saved before the post, so a failed send never hands the same numbers to different
            // new records.
            saveSequence(sequence);
            sysInfo.put(StringDecoder.decode(new byte[]{}, ""), now);
            sysInfo.put(StringDecoder.decode(new byte[]{}, ""), uid);
            sysInfo.put(StringDecoder.decode(new byte[]{}, ""), jArray);
        } catch (JSONException je) {
            je.printStackTrace();
            return null;
        }
        return sysInfo;
    }

    /**
     * save upload sequence
     */
    private void saveSequence(long l) {
        AppUtils.putLongPref(this.mContext, StringDecoder.decode(new byte[]{}, ""), l);
    }

    /**
     * release
     */
    void close() {
        // Drops any pending flush messages and then quits the looper. Events still in the list are
        // not sent here.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (this.uploadThread != null) {
            this.uploadThread.quit();
        }
    }

    public void init() {
        // Creates the upload thread and binds EventFlushHandler to its looper. scheduleMessage
        // depends on this, which is why the constructor calls it.
        this.uploadThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        this.uploadThread.start();
        this.handler = new EventFlushHandler(this, this.uploadThread.getLooper());
    }

    /**
     * scheduling
     */
    void scheduleMessage(int what) {
        // Removing before sending merges bursts: many enqueues in a row leave at most one message
        // 1 waiting.
        this.handler.removeMessages(what);
        this.handler.sendEmptyMessage(what);
    }

    void enqueue(String name, Callback callback) {
        synchronized (this.pending) {
            this.pending.add(new RequestRecord(name, callback));
        }
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        scheduleMessage(1);
    }

    EventUploader() {
        init();
    }

    @Override
    public void queueEvent(String type, Callback callback, boolean sync) {
        // The sync flag is ignored; every event goes through the queue.
        enqueue(type, callback);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        scheduleMessage(1);
    }

    @Override
    public void onStop() {
        scheduleMessage(1);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Becoming visible re-enables uploads and triggers a flush. Becoming hidden only stops
        // flushing while events keep queuing.
        enabled = visible;
        if (enabled) {
            scheduleMessage(1);
        }
    }

    @Override
    public void onSessionStart() {
    }

    @Override
    public void reloadConfig() {
        scheduleMessage(1);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete() {
    }
}
