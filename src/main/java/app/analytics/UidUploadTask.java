/*
 * Runnable that saves a trimmed URL and a uid string in preferences, reloads Analytics.tracker's
 * config, and then logs the URL as a key-value event.
 */
package app.analytics;

import app.strings.StringDecoder;
import app.support.AnalyticsTracker;

class UidUploadTask implements Runnable {
    final String uid;
    final String url;

    UidUploadTask(String uid, String url) {
        this.uid = uid;
        this.url = url;
    }

    public void run() {
        Logger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + uid + StringDecoder.decode(new byte[]{}, "") + url);
        String url = this.url;
        // Only one trailing slash is removed; the untrimmed this.url is what gets logged and sent
        // below.
        if (url.charAt(url.length() - 1) == '/') {
            url = url.substring(0, url.length() - 1);
        }
        AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), url);
        Logger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + this.url);
        AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid);
        Analytics.tracker.reloadConfig();
        // A failure in logKeyValue is caught, so the saved preferences and the config reload
        // remain in effect.
        try {
            AnalyticsTracker.logKeyValue(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), this.url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
