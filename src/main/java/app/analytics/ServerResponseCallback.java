/*
 * OkHttp callback for the tracker's start request. Every outcome clears requesting, and only a
 * parsed reply stores the sequence and sets ready before onComplete.
 */
package app.analytics;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.strings.StringDecoder;

/**
 * Answer of the start request: the server's last sequence number; the tracker is then ready to send.
 */
class ServerResponseCallback implements Callback {
    final OfflineTracker tracker;
    final String url;

    ServerResponseCallback(OfflineTracker tracker, String url) {
        this.tracker = tracker;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + url, e);
        tracker.requesting = false;
        tracker.onError();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Reading or parsing the body can throw; the catch then takes the same error path as a
            // network failure, and finally closes the response either way.
            JSONObject json = new JSONObject(response.body().string());
            // optLong gives 0 when the key is missing, so a reply without it still marks the
            // tracker ready, with sequence 0.
            tracker.updateSequence(json.optLong(StringDecoder.decode(new byte[]{}, "")));
            tracker.ready = true;
            tracker.requesting = false;
            tracker.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            tracker.requesting = false;
            tracker.onError();
        } finally {
            response.close();
        }
    }
}
