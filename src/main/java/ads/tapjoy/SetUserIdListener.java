/*
 * Receives the result of setting the Tapjoy user ID. Success and failure are both only logged, and
 * a failure does not schedule another attempt.
 */
package ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJSetUserIDListener;

import strings.StringDecoder;

class SetUserIdListener implements TJSetUserIDListener {
    final SetUserIdTask task;

    SetUserIdListener(SetUserIdTask task) {
        this.task = task;
    }

    @Override
    public void onSetUserIDSuccess() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onSetUserIDFailure(String s) {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }
}
