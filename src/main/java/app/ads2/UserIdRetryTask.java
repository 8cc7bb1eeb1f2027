/*
 * Polls for a user id and gives it to the AppLovin SDK as the user identifier. Each run increments
 * AdSdkManager.retryCount, and while the count is below 8 and no id exists,
 * AdSdkManager.USER_ID_RETRY is reposted 2000 ms later.
 */
package app.ads2;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

import app.analytics.UserInfo;
import codec.StringDecoder;

class UserIdRetryTask implements Runnable {
    UserIdRetryTask() {
    }

    @Override
    public void run() {
        AdSdkManager.retryCount++;
        if (AdSdkManager.retryCount < 8) {
            String uid = UserInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
                AppLovinSdk.getInstance(AppContextHolder.getContext()).setUserIdentifier(uid);
                return;
            }
            AppContextHolder.getHandler().postDelayed(AdSdkManager.USER_ID_RETRY, 2000);
        }
    }
}
