/*
 * Runnable that logs its inputs, stores a rewritten URL and the uid in preferences, and then makes
 * Analytics.tracker reload its config.
 */
package app.analytics;

import app.strings.StringDecoder;

class TokenUploadTask implements Runnable {
    final long   uid;
    final String url;
    final String token;

    TokenUploadTask(long newUid, String newToken, String newUrl) {
        this.uid = newUid;
        this.token = newToken;
        this.url = newUrl;
    }

    public void run() {
        Logger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + uid + StringDecoder.decode(new byte[]{}, "") + token + StringDecoder.decode(new byte[]{}, "") + url);
        String newUrl = this.url;
        // Strips one trailing slash, so "/api/" becomes "/api"; an empty url throws
        // StringIndexOutOfBoundsException.
        if (newUrl.charAt(newUrl.length() - 1) == '/') {
            newUrl = newUrl.substring(0, newUrl.length() - 1);
        }
        // The two replacements run in order, so the second works on the output of the first.
        newUrl = newUrl.replace(StringDecoder.decode(new byte[]{}, ""), "").replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        Logger.v(Analytics.TAG, StringDecoder.decode(new byte[]{}, "") + newUrl);
        AppUtils.putStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), newUrl);
        AppUtils.putLongPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), uid);
        // Runs after both preferences are written, so the reload sees the new URL and uid.
        Analytics.tracker.reloadConfig();
    }
}
