/*
 * Adapts a DaemonRequestTask to a Consumer, passing each accepted GraphResponse to the task's
 * callback, or dropping it when none is set.
 */
package brasafen;

import com.facebook.GraphResponse;

import java.util.function.Consumer;

class ResultForwarder implements Consumer<GraphResponse> {
    final DaemonRequestTask requestTask;

    ResultForwarder(DaemonRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void accept(GraphResponse response) {
        if (requestTask.mCallback != null) {
            requestTask.mCallback.onComplete(response);
        }
    }
}
