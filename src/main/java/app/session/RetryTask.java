/*
 * Runs every 200 ms on the app handler until the advertising ID is fetched, then logs in. From the
 * 15th tick (about 3 s) it stops waiting if Adjust already has an ID, and from the 30th tick
 * (about 6 s) it logs in regardless.
 */
package app.session;

import com.unity3d.sdk.core.AppState;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;

class RetryTask implements Runnable {
    RetryTask(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void run() {
        if (!this.sessionManager.adIdFetched) {
            // The count is incremented before the checks, so the 15th run is the first that can
            // log in: 15 × 200 ms = 3000 ms after the first post.
            this.sessionManager.retryCount++;
            if (this.sessionManager.retryCount >= 15) {
                if (!TextUtils.isEmpty(Adjust.getAdid())) {
                    this.sessionManager.sendLoginRequest();
                    return;
                } else if (this.sessionManager.retryCount >= 30) {
                    this.sessionManager.sendLoginRequest();
                    return;
                }
            }
            // Reposts the manager's single retryTask instance, so SessionManager.onEvent can
            // cancel it with removeCallbacks.
            AppState.getHandler().postDelayed(this.sessionManager.retryTask, 200);
        } else {
            this.sessionManager.sendLoginRequest();
        }
    }

    private final SessionManager sessionManager;
}
