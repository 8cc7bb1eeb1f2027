/*
 * Buffers analytics events in memory and uploads them in batches from a background worker thread
 * once a start request has put the tracker into the ready state. Events enter through queueEvent,
 * and lifecycle callbacks, a ten-event threshold or a forced post request a flush on the worker
 * handler. Each batch gets increasing sequence numbers and is posted as one JSON body to a URL
 * built from a stored server address. Server acknowledgements advance the shared sequence counter,
 * and events the server rejects on their first attempt go back to the front of the queue. A
 * delayed periodic task on the app handler is rescheduled every minute.
 */
package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.events.Callback;
import app.device.ClientInfoUtils;
import app.strings.StringDecoder;
import app.support.AnalyticsTracker;
import app.support.HttpRequests;

public class OfflineTracker implements AnalyticsBackend {
    /**
     * Assigned once in the static initializer and then used as the log tag by every method.
     */
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Drops events whose assigned sequence number the server has already covered; with
     * serverSequence 7, events numbered 5 and 7 are removed, 8 stays, and events still at 0 (never
     * numbered) are always kept.
     */
    private void removeExpired(List<RequestRecord> pendingEvents, int serverSequence) {
        Iterator<RequestRecord> iterator = pendingEvents.iterator();
        while (iterator.hasNext()) {
            RequestRecord event = iterator.next();
            // A sequence number of 0 means the event has not been sent yet or was reset for
            // resending, so it is never treated as expired.
            if (event.getSeqNo() != 0 && serverSequence >= event.getSeqNo()) {
                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + event.getSeqNo());
                iterator.remove();
            }
        }
    }

    /**
     * Applies removeExpired to every group and then removes any group left empty, so the map never
     * holds empty lists; a null map is ignored.
     */
    private void removeExpiredGroups(Map<Long, List<RequestRecord>> eventsBySequence, int serverSequence) {
        if (eventsBySequence != null) {
            Iterator<Map.Entry<Long, List<RequestRecord>>> iterator = eventsBySequence.entrySet().iterator();
            while (iterator.hasNext()) {
                List<RequestRecord> events = iterator.next().getValue();
                removeExpired(events, serverSequence);
                if (events.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    private HandlerThread workerThread;
    private Handler workerHandler;

    /**
     * Must run before any flush, because postMessage uses workerHandler without a null check.
     */
    private void startWorkerThread() {
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        workerThread.start();
        workerHandler = new MessageHandler(this, workerThread.getLooper());
    }

    /**
     * Shared between the caller's thread and the worker thread, so every access goes through
     * synchronized (pendingEvents).
     */
    private final List<RequestRecord> pendingEvents = new LinkedList();
    /**
     * Cleared when the app is not visible; flushPending then leaves queued events untouched until
     * visibility returns.
     */
    private boolean enabled = true;
    private final Map<String, List<RequestRecord>> eventsByKey = new HashMap();
    /**
     * Counts events since the last threshold flush; it is updated outside any lock, so concurrent
     * callers can miss or repeat a threshold.
     */
    private int pendingCount = 0;

    @Override
    public void queueEvent(String type, Callback callback, boolean forcePost) {
        pendingCount++;
        RequestRecord event = new RequestRecord(type, callback);
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + type);
        // A flush is requested on every tenth queued event or at once when forcePost is set; in
        // both cases the counter restarts from zero.
        if (pendingCount >= 10 || forcePost) {
            pendingCount = 0;
            flush();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        flush();
    }

    @Override
    public void onError() {
        // A failure only pushes the periodic task back by a full minute and does not retry
        // immediately.
        scheduleTimeout();
    }

    @Override
    public void onComplete() {
        flush();
    }

    /**
     * Serializes whole drain-and-send passes so two flushes cannot send overlapping batches.
     */
    private final Object lock = new Object();
    private final Context mContext;

    /**
     * ready is cleared by reloadConfig and read by startUpload and flushPending; requesting keeps
     * startUpload from issuing a second start request while one is in flight.
     */
    boolean ready = false;
    boolean requesting = false;
    private final Runnable periodicTask = new ReloadTask(this);
    private boolean online = false;

    OfflineTracker() {
        this.mContext = AppContext.getContext();
        // online is set from the debuggable flag at construction.
        this.online = AppInfo.isDebuggable(mContext);
        // The worker thread is started before anything can call flush, since flush posts to its
        // handler.
        startWorkerThread();
        scheduleTimeout();
        long uid = UserInfo.getUidLong();
        String token = UserInfo.getUidToken();
        // Only an account with a non-negative uid and a non-empty token starts the upload
        // handshake here.
        if (uid >= 0 && !TextUtils.isEmpty(token)) {
            startUpload();
        }
    }

    private void cancelTimeout() {
        try {
            AppContext.getHandler().removeCallbacks(periodicTask);
        } catch (Exception e) {
        }
    }

    /**
     * Removing the callback before posting keeps at most one pending copy of periodicTask, so
     * repeated calls only push the next run back to a full minute from now; handler failures are
     * swallowed.
     */
    final void scheduleTimeout() {
        try {
            AppContext.getHandler().removeCallbacks(periodicTask);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(periodicTask, 60000);
        } catch (Exception e2) {
        }
    }

    private void startUpload() {
        // Skipped when the tracker is already ready or a start request is outstanding, and also
        // when there is no network connection.
        if (!ready && !requesting) {
            if (ClientInfoUtils.isNetworkConnected(mContext)) {
                try {
                    String url = buildStartUrl(new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, "")).append(UserInfo.getUidLong())
                            .append(StringDecoder.decode(new byte[]{}, "")).append(UserInfo.getUidToken())
                            .append(StringDecoder.decode(new byte[]{}, "")).append(System.currentTimeMillis())
                            .toString());
                    // The flag is raised before the asynchronous call so a second call arriving
                    // meanwhile is rejected; it is lowered again if building the URL or issuing
                    // the request throws.
                    requesting = true;
                    HttpRequests.getAsync(url, new ServerResponseCallback(this, url));
                } catch (Exception e) {
                    e.printStackTrace();
                    requesting = false;
                }
            }
        }
    }

    /**
     * Sends everything queued as one batch, but only with network, a non-empty token and a uid
     * above zero; before the tracker is ready it starts the handshake and sends nothing.
     */
    final void flushPending() {
        if (ClientInfoUtils.isNetworkConnected(mContext)
                && !TextUtils.isEmpty(UserInfo.getUidToken())
                && UserInfo.getUidLong() > 0) {
            if (!ready) {
                startUpload();
                return;
            }
            synchronized (lock) {
                if (enabled) {
                    List<RequestRecord> records;
                    synchronized (pendingEvents) {
                        // The queue is emptied into a private list while holding its monitor, so
                        // events queued during the network call go into the next batch.
                        if (pendingEvents.size() != 0) {
                            records = new LinkedList();
                            Iterator<RequestRecord> iterator = pendingEvents.iterator();
                            while (iterator.hasNext()) {
                                records.add(iterator.next());
                                iterator.remove();
                            }
                        } else {
                            return;
                        }
                    }
                    if (!records.isEmpty()) {
                        // A second copy of the batch is kept so the very same records can be put
                        // back if sending fails.
                        List<RequestRecord> events = new LinkedList(records);
                        if (!sendBatch(records)) {
                            for (RequestRecord event : events) {
                                // Failed records lose their sequence number and retry count so the
                                // next batch numbers them afresh, and addAll at index 0 puts them
                                // ahead of newer events to keep the original order.
                                event.setSeqNo(0);
                                event.setRetryCount(0);
                            }
                            synchronized (pendingEvents) {
                                pendingEvents.addAll(0, events);
                            }
                            records.clear();
                        }
                    }
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                }
            }
            return;
        }
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    private String buildPostUrl(String queryParams) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), queryParams);
    }

    private String buildStartUrl(String queryParams) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), queryParams);
    }

    /**
     * Builds scheme, host, the stored base path without a trailing slash, the given path, and then
     * the merged query; any exception returns an empty string.
     */
    private String buildUrl(String path, String queryParams) {
        String result = "";
        try {
            String serverUrl = AppUtils.getStringPref(AppContext.getContext(),
                    StringDecoder.decode(new byte[]{}, ""), "");
            if (Logger.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + serverUrl);
            }
            Uri parsedUrl = Uri.parse(serverUrl);
            String scheme = parsedUrl.getScheme();
            String host = parsedUrl.getHost();
            String basePath = parsedUrl.getPath();
            String existingQuery = parsedUrl.getQuery();
            if (!TextUtils.isEmpty(queryParams)) {
                // The caller's parameters replace an empty stored query or one matching the
                // decoded placeholder, and otherwise are appended after the stored query with a
                // separator.
                if (TextUtils.isEmpty(existingQuery)
                        || TextUtils.equals(existingQuery, StringDecoder.decode(new byte[]{}, ""))) {
                    existingQuery = queryParams;
                } else {
                    existingQuery = existingQuery + StringDecoder.decode(new byte[]{}, "") + queryParams;
                }
            }
            if (Logger.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + scheme
                        + StringDecoder.decode(new byte[]{}, "") + host
                        + StringDecoder.decode(new byte[]{}, "") + basePath
                        + StringDecoder.decode(new byte[]{}, "") + existingQuery);
            }
            // Strips one trailing slash from a non-empty base path, so a base path of "/api/"
            // becomes "/api" before the path is appended.
            if (!(TextUtils.isEmpty(basePath) || basePath.length() <= 0
                    || basePath.charAt(basePath.length() - 1) != '/')) {
                basePath = basePath.substring(0, basePath.length() - 1);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(scheme);
            sb.append(StringDecoder.decode(new byte[]{}, ""));
            sb.append(host);
            sb.append(basePath);
            sb.append(path);
            // scheme is reused as the query suffix: empty when there is no query, otherwise a
            // separator followed by the query.
            if (TextUtils.isEmpty(existingQuery)) {
                scheme = "";
            } else {
                scheme = StringDecoder.decode(new byte[]{}, "") + existingQuery;
            }
            sb.append(scheme);
            result = sb.toString();
            if (Logger.getDebug()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + path
                        + StringDecoder.decode(new byte[]{}, "") + result);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Batch id seeded from the clock; buildBulkJson keeps it strictly increasing and never behind
     * the current time.
     */
    private long id = System.currentTimeMillis();
    private long sequence = 0;

    /**
     * Every event's retry count goes up by one, and only events still at sequence 0 get new
     * numbers; with the counter at 5 and three fresh events, they get 6, 7 and 8 and lastSequence
     * is 8.
     */
    private JSONObject buildBulkJson(List<RequestRecord> events) throws JSONException {
        long uid = UserInfo.getUidLong();
        String versionName = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int time = AppUtils.getCurrentTime();
        JSONArray items = new JSONArray();
        JSONObject body = new JSONObject();
        Iterator<RequestRecord> iterator = events.iterator();
        long nextSequence = getSequence();
        long lastSequence = nextSequence;
        while (iterator.hasNext()) {
            RequestRecord event = iterator.next();
            event.setRetryCount(event.getRetryCount() + 1);
            if (event.getSeqNo() == 0) {
                nextSequence++;
                updateSequence(nextSequence);
                event.setSeqNo(nextSequence);
            }
            // lastSequence is the sequence number of the last event in the list, which is a reused
            // number when that event was already numbered.
            lastSequence = event.getSeqNo();
            JSONObject itemJson = new JSONObject();
            itemJson.put(StringDecoder.decode(new byte[]{}, ""), event.getSeqNo());
            itemJson.put(StringDecoder.decode(new byte[]{}, ""), event.getCreatedTime());
            itemJson.put(StringDecoder.decode(new byte[]{}, ""), event.getKey());
            itemJson.put(StringDecoder.decode(new byte[]{}, ""), event.getData().toJson());
            items.put(itemJson);
        }
        body.put(StringDecoder.decode(new byte[]{}, ""), uid);
        body.put(StringDecoder.decode(new byte[]{}, ""), UserInfo.getUidToken());
        body.put(StringDecoder.decode(new byte[]{}, ""), lastSequence);
        body.put(StringDecoder.decode(new byte[]{}, ""), time);
        body.put(StringDecoder.decode(new byte[]{}, ""), versionName);
        body.put(StringDecoder.decode(new byte[]{}, ""), versionCode);
        body.put(StringDecoder.decode(new byte[]{}, ""), items.toString());
        // Adds one to the id and raises it to the current time if the clock is ahead; an id of
        // 1000 at time 900 becomes 1001, while at time 5000 it becomes 5000.
        id += 1;
        long now = System.currentTimeMillis();
        if (id < now) {
            id = now;
        }
        body.put(StringDecoder.decode(new byte[]{}, ""), id);
        Log.d(TAG, new StringBuilder().append(StringDecoder.decode(new byte[]{}, ""))
                .append(lastSequence).append(StringDecoder.decode(new byte[]{}, "")).append(id).toString());
        return body;
    }

    /**
     * Returns false when the body cannot be built, no response arrives or the status field is
     * non-zero, and false makes flushPending requeue the batch; true means it is not requeued.
     */
    private boolean sendBatch(List<RequestRecord> events) {
        String url;
        String response;
        try {
            String body = buildBulkJson(events).toString();
            if (Logger.getDebug()) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + body);
            }
            url = buildPostUrl("");
            response = HttpRequests.postForBody(url, body);
            if (Logger.getDebug()) {
                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (response == null) {
            try {
                AnalyticsTracker.logError(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            // A non-zero status makes the whole batch count as failed, without acknowledgements
            // being read.
            if (responseJson.getLong(StringDecoder.decode(new byte[]{}, "")) != 0) {
                return false;
            }
            handleAcks(responseJson.getJSONObject(StringDecoder.decode(new byte[]{}, "")), events);
            return true;
        } catch (Exception e) {
            // An unreadable response still counts the batch as sent
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Reads the server's sequence and per-event results; only events rejected with code -1 on
     * their first attempt (retry count 1) are reset and requeued, and events rejected on a later
     * attempt are dropped.
     */
    private void handleAcks(JSONObject ackResponse, List<RequestRecord> sentEvents) {
        try {
            long seq = ackResponse.getLong(StringDecoder.decode(new byte[]{}, ""));
            // The string value is read only so that a missing field throws into the catch, which
            // skips requeuing and the sequence update.
            ackResponse.getString(StringDecoder.decode(new byte[]{}, ""));
            JSONArray results = ackResponse.getJSONArray(StringDecoder.decode(new byte[]{}, ""));
            List<RequestRecord> toRequeue = new LinkedList();
            if (!(results == null || results.length() <= 0 || sentEvents == null
                    || sentEvents.size() <= 0)) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    long resultSequence = result.getLong(StringDecoder.decode(new byte[]{}, ""));
                    if (result.getInt(StringDecoder.decode(new byte[]{}, "")) == -1) {
                        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + resultSequence);
                        // Matching is by sequence number across the whole sent list, so every sent
                        // event carrying that number is considered.
                        for (RequestRecord sentEvent : sentEvents) {
                            if (sentEvent.getSeqNo() == resultSequence) {
                                Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + resultSequence
                                        + StringDecoder.decode(new byte[]{}, "") + sentEvent.getRetryCount());
                                if (sentEvent.getRetryCount() == 1) {
                                    sentEvent.setSeqNo(0);
                                    sentEvent.setRetryCount(0);
                                    toRequeue.add(sentEvent);
                                }
                            }
                        }
                    }
                }
            }
            // The server's sequence is applied after the results are handled, and updateSequence
            // ignores it unless it is higher than the local counter.
            updateSequence(seq);
            if (!toRequeue.isEmpty()) {
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, toRequeue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the counter monotonic: equal or lower values are only logged, so numbering never
     * reuses a number already handed out.
     */
    final void updateSequence(long newSequence) {
        if (sequence < newSequence) {
            sequence = newSequence;
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    private long getSequence() {
        return sequence;
    }

    @Override
    public void onStop() {
        // retryCount is reset before the stop flush.
        retryCount = 0;
        flush();
    }

    public void flush() {
        postMessage(1);
    }

    /**
     * Removing queued messages with the same code first means repeated flush requests made before
     * the worker gets to them leave at most one pending message for that code.
     */
    public void postMessage(int what) {
        workerHandler.removeMessages(what);
        workerHandler.sendEmptyMessage(what);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visibility gates sending: hiding the app leaves events queued, and showing it again
        // requests a flush straight away.
        enabled = visible;
        if (enabled) {
            flush();
        }
    }

    long lastSentTime = 0;
    int retryCount = 0;

    @Override
    public void onSessionStart() {
        flush();
    }

    @Override
    public void reloadConfig() {
        // Clearing ready forces a fresh start request, which startUpload skips only while a
        // previous one is still outstanding or there is no network.
        ready = false;
        startUpload();
    }
}
