/*
 * Receiver that registers itself when constructed and, for each broadcast in the app's main
 * process, reads current connectivity, logs it, flushes Analytics when connected and then tells
 * SdkFacade the network changed. Errors in this handling are printed and kept inside onReceive.
 */
package com.unity3d.sdk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.analytics.Analytics;
import app.device.ClientInfoUtils;
import app.device.DeviceUtils;
import dialog.SdkFacade;
import codec.StringDecoder;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Registering here means creating an instance is enough to start delivery; SdkLauncher keeps
     * no reference to it.
     */
    public NetworkChangeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[] {}, ""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtils.isMainProcess(context)) {
            return;
        }
        try {
            boolean isConnected = ClientInfoUtils.isNetworkConnected(context);
            Log.d(TAG, StringDecoder.decode(new byte[] {}, "") + isConnected);

            // A flush failure is caught separately so onNetworkChanged still runs.
            if (isConnected) {
                try {
                    Analytics.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SdkFacade.getInstance().onNetworkChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
