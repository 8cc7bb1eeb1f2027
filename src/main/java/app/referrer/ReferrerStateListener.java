/*
 * Handles connection events for one init call. On success it reads the referrer details and hands
 * any non-empty referrer to the manager, marking it handled. Every setup result, success or not,
 * ends the connection. On disconnect it ends the client and, while unhandled, reconnects. Those
 * reconnects are immediate for the first 100, then delayed on the main handler until the shared
 * count reaches 120.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.text.StringDecoder;

class ReferrerStateListener implements InstallReferrerStateListener {
    final Context context;
    final InstallReferrerManager manager;

    ReferrerStateListener(InstallReferrerManager m, Context c) {
        manager = m;
        context = c;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // The old client is closed before init replaces the field with a new one.
        if (manager.referrerClient != null) {
            manager.referrerClient.endConnection();
        }
        // Until the referrer is handled, reconnect at once for the first 100 attempts, then every 3 minutes until 120 attempts
        if (!InstallReferrerManager.referrerHandled && InstallReferrerManager.retryCount < 100) {
            // retryCount is static, so attempts add up across every listener.
            InstallReferrerManager.retryCount++;
            manager.init(context.getApplicationContext());
        } else if (!InstallReferrerManager.referrerHandled) {
            InstallReferrerManager.retryCount++;
            // The check runs after incrementing: entries at 100 through 118 schedule a delayed
            // retry (19 of them), while entry at 119 becomes 120, cancels any pending task and
            // stops.
            if (InstallReferrerManager.retryCount >= 120) {
                if (manager.runnable != null) {
                    InstallReferrerManager.handler.removeCallbacks(manager.runnable);
                    manager.runnable = null;
                }
                return;
            }
            if (manager.runnable == null) {
                // The task keeps the first listener that created it, so later retries reuse that
                // listener's context.
                manager.runnable = new ReferrerRetryTask(this);
            }
            // Retries are spaced 180000 ms, three minutes, apart.
            InstallReferrerManager.handler.postDelayed(manager.runnable, 180000);
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                try {
                    ReferrerDetails details = manager.referrerClient.getInstallReferrer();
                    // Details with both timestamps zero are ignored, leaving referrerHandled
                    // false.
                    if (details.getInstallBeginTimestampSeconds() > 0L || details.getReferrerClickTimestampSeconds() > 0L) {
                        String referrer = details.getInstallReferrer();
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                        if (!TextUtils.isEmpty(referrer)) {
                            manager.handleReferrer(context.getApplicationContext(), referrer);
                            // The flag is set after handling, so disconnects that follow no longer
                            // reconnect.
                            InstallReferrerManager.referrerHandled = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure reading the details is printed, and the referrer stays
                    // unhandled.
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                break;
            default:
                break;
        }
        // The client is single-use here; it is closed for every response code, including after
        // success.
        if (manager.referrerClient != null) {
            manager.referrerClient.endConnection();
        }
    }
}
