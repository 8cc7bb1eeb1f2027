/*
 * Listener for AppLovin SDK initialization that writes one verbose log entry when it completes; it
 * does not read the configuration.
 */
package app.ads2;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import codec.StringDecoder;

class SdkInitLogger implements AppLovinSdk.SdkInitializationListener {
    SdkInitLogger() {
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.v(StringDecoder.decode(new byte[0], ""), StringDecoder.decode(new byte[0], ""));
    }
}
