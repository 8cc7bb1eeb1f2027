/*
 * Retries every 2000 milliseconds until the app's user id is non-empty, then hands that id to
 * Tapjoy.
 */
package ads.tapjoy;

import android.text.TextUtils;

import com.tapjoy.Tapjoy;

import app.analytics.UserInfo;

class SetUserIdTask implements Runnable {
    final TapjoyManager manager;

    SetUserIdTask(TapjoyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TapjoyManager.requestCount++;
        // The static counter, shared by all instances, is incremented before this check. Once it
        // reaches 8, the task returns without setting the id or rescheduling.
        if (TapjoyManager.requestCount >= 8) return;
        String userId = UserInfo.getUid();
        if (!TextUtils.isEmpty(userId)) {
            Tapjoy.setUserID(userId, new SetUserIdListener(this));
            return;
        }
        TapjoyManager.handler.postDelayed(manager.setUserIdTask, 2000);
    }
}
