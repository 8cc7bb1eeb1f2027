/*
 * Estimates server time as the local clock minus a stored offset. init seeds the offset near zero
 * with the local time and registers for bus event 8, whose JSON body may carry a positive
 * timestamp that resets the offset. currentServerTime then adds the elapsed local time to the last
 * server reading.
 */
package app.messaging;

import android.util.Log;

import org.json.JSONObject;

import app.model.RouteInfo;
import events.BusListener;
import events.EventBus;
import util.StringDecoder;

public class ServerTimeManager implements BusListener {
    private long serverTimeMs = 0;
    private long offsetMs = 0;
    private static ServerTimeManager INSTANCE = null;

    public void init() {
        setServerTime(System.currentTimeMillis());
        EventBus.getInstance().register(this, 8);
    }

    @Override
    public void onEvent(final int event, final Object data) {
        // Event 8 carries the server time payload
        if (event == 8) {
            parseTimeResponse(((RouteInfo) data).uri);
        }
    }

    private void parseTimeResponse(String text) {
        try {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

            JSONObject json = new JSONObject(text);
            if (json.has(StringDecoder.decode(new byte[]{}, ""))) {
                long serverTime = json.getLong(StringDecoder.decode(new byte[]{}, ""));

                // Zero, negative or missing values are ignored and malformed JSON is caught, so
                // the previous offset survives.
                if (serverTime > 0) {
                    setServerTime(serverTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ServerTimeManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ServerTimeManager();
        return INSTANCE;
    }

    private long localTime() {
        return System.currentTimeMillis();
    }

    public void setServerTime(final long serverTime) {
        serverTimeMs = serverTime;
        // With local 1,000,500 and server 1,000,000, the offset is 500; two seconds later,
        // currentServerTime returns 1,002,000.
        offsetMs = localTime() - serverTimeMs;
    }

    public long currentServerTime() {
        return localTime() - offsetMs;
    }
}
