package server;

import android.content.Context;
import android.graphics.Region;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Proxy;

/**
 * Test scope: the host's stand-in for the system services that the code looks up under hidden names
 * (the connectivity and the window service, both empty in this build). A context holds one service per
 * name, so TestApp registers this one object under "", which answers as both by handing each call to the
 * real service.
 */
public class HiddenNameServices extends ConnectivityManager implements WindowManager {
    private final ConnectivityManager connectivity;
    private final WindowManager window;

    public HiddenNameServices(Context context) {
        super(context, (IConnectivityManager) Proxy.newProxyInstance(IConnectivityManager.class.getClassLoader(),
                new Class<?>[]{IConnectivityManager.class}, (proxy, method, args) -> null));
        this.connectivity = context.getSystemService(ConnectivityManager.class);
        this.window = context.getSystemService(WindowManager.class);
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        return connectivity.getActiveNetworkInfo();
    }

    @Override
    public Network[] getAllNetworks() {
        return connectivity.getAllNetworks();
    }

    @Override
    public NetworkInfo getNetworkInfo(Network network) {
        return connectivity.getNetworkInfo(network);
    }

    @Override
    public NetworkInfo[] getAllNetworkInfo() {
        return connectivity.getAllNetworkInfo();
    }

    @Override
    public Display getDefaultDisplay() {
        return window.getDefaultDisplay();
    }

    @Override
    public void removeViewImmediate(View view) {
        window.removeViewImmediate(view);
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        window.requestAppKeyboardShortcuts(receiver, deviceId);
    }

    @Override
    public Region getCurrentImeTouchRegion() {
        return window.getCurrentImeTouchRegion();
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        window.addView(view, params);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        window.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        window.removeView(view);
    }
}
