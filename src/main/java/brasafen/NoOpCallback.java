/*
 * Implements the DaemonRequestTask callback by ignoring every response it gets.
 */
package brasafen;

import com.facebook.GraphResponse;

final class NoOpCallback implements DaemonRequestTask.Callback {

    @Override
    public void onComplete(GraphResponse response) {

    }
}
