/*
 * Sends a request to the cloud-game daemon and routes the answer through a ResultForwarder to the
 * given callback. A null callback is replaced by a NoOpCallback, so the task always holds a
 * non-null mCallback. The call returns at once, and the answer arrives later.
 */
package brasafen;

import android.content.Context;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;

import org.json.JSONObject;

/**
 * A request to the cloud-game daemon, sent through Facebook's DaemonRequest; the answer goes to mCallback.
 */
final class DaemonRequestTask {

    interface Callback {
        void onComplete(GraphResponse response);
    }

    final Callback mCallback;

    DaemonRequestTask(Callback callback) {
        this.mCallback = callback;
    }

    static void executeAsync(Context context, JSONObject parameters, Callback callback, String requestType) {
        ResultForwarder forwarder = new ResultForwarder(new DaemonRequestTask(callback != null ? callback : new NoOpCallback()));
        DaemonRequest.executeAsync(context, parameters, forwarder::accept, requestType);
    }
}
