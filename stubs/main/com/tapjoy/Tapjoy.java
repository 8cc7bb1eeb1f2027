// Stand-in for the Tapjoy SDK, written from this project's calls.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

/** Connects for any non-empty SDK key and keeps one currency balance that earnCurrency/spendCurrency change. */
public class Tapjoy {
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static boolean connected;
    private static String userId;
    private static String currencyName;
    private static int balance;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    public static String getVersion() {
        return "1.0.0-standin";
    }

    /**
     * Any non-empty SDK key connects without contacting a server, and the method always returns
     * true. The flags and the context are ignored.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (listener == null) return;
            if (connected) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        post(() -> {
            if (!connected || TextUtils.isEmpty(id)) {
                if (listener != null) listener.onSetUserIDFailure(connected ? "empty user id" : "not connected");
                return;
            }
            userId = id;
            if (listener != null) listener.onSetUserIDSuccess();
        });
    }

    public static String getUserID() {
        return userId;
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    /**
     * The balance lives only in this process's memory and starts at 0. It is not fetched from a
     * server.
     */
    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        post(() -> {
            if (listener == null) return;
            if (connected) listener.onGetCurrencyBalanceResponse(currencyName, balance);
            else listener.onGetCurrencyBalanceResponseFailure("not connected");
        });
    }

    /** The stand-in's way in for currency a user earned in the offer wall: adds to the balance and tells the earned-currency listener. */
    public static void earnCurrency(String name, int amount) {
        currencyName = name;
        balance += amount;
        post(() -> {
            if (earnedCurrencyListener != null) earnedCurrencyListener.onEarnedCurrency(name, amount);
        });
    }

    public static boolean spendCurrency(int amount) {
        if (amount > balance) return false;
        balance -= amount;
        return true;
    }
}
