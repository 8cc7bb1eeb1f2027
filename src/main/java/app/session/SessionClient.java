/*
 * Singleton WebSocket listener that owns the session socket. connect() builds the candidate URL
 * list once from the settings tags, recycles any previous socket and asks ConnectionManager to try
 * the URLs; ConnectCallback then installs the socket that connected. Each callback ignores sockets
 * other than the current session and forwards traffic, opening, closing and failure to
 * PomeloManager. Close and failure also post bus event 2 or 3, which SessionManager turns into its
 * CLOSED state.
 */
package app.session;

import com.unity3d.sdk.core.AppState;

import app.analytics.Logger;
import app.analytics.UserInfo;
import app.device.ClientInfoUtils;
import app.device.DebugLog;
import app.device.SystemInfo;
import app.settings.SettingsManager;
import app.websocket.ConnectionManager;
import app.websocket.SocketConnection;

import dialog.SdkFacade;

import events.EventBus;

import reporting.ErrorReporter;

import unity.pomelo.PomeloManager;

import okio.ByteString;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import text.StringDecoder;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Response;

public class SessionClient extends WebSocketListener {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static SessionClient INSTANCE;

    public static SessionClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionClient();
        }
        return INSTANCE;
    }

    /**
     * Splits on a decoded separator (String.split treats it as a regex) and keeps the last
     * segment. It returns that segment only when there are at least two segments and
     * ClientInfoUtils.isValidUid accepts it; otherwise it returns "". For example, three segments
     * yield the third if it is valid.
     */
    private String parseUid(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        if (!TextUtils.isEmpty(str)
                && str.contains(StringDecoder.decode(new byte[]{}, ""))) {
            String[] parts = str.split(StringDecoder.decode(new byte[]{}, ""));

            if (parts.length > 1) {
                str = parts[parts.length - 1];

                if (ClientInfoUtils.isValidUid(str)) {
                    return str;
                }
            }
        }

        return "";
    }

    /**
     * Tries the stored user UID first, then the override, then the saved UID. A non-empty stored
     * UID that fails parseUid returns "" and does not fall through to the override.
     */
    private String resolveUid() {
        String uid;

        uid = UserInfo.getUid();

        if (!TextUtils.isEmpty(uid)) {
            String parsed = parseUid(uid);

            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + parsed);
            return parsed;
        }

        String override = uidOverride;

        if (override != null) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + override);
            return override;
        }

        String saved = ClientInfoUtils.getSavedUid();

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + saved);
        return saved;
    }

    private void onClosed() {
        // With session null, send and sendBinary return false, and only a null-socket close from
        // ConnectCallback.onFailed still passes the callbacks' identity guards.
        this.session = null;
    }

    public void setUidOverride(String s) {
        // ConnectCallback.onSuccess clears both fields, so an override lasts only until the next
        // successful connection.
        this.hasUidOverride = true;
        this.uidOverride = s;
    }

    public void connect() {
        // The list is built once, one URL per settings tag: the tag, then a tablet or phone part,
        // two decoded parts and the platform default value. Tags changed later are not picked up.
        if (this.urls == null) {
            this.urls = new String[SettingsManager.getInstance().getTags().length];
            String prefix = SystemInfo.isTablet(AppState.getContext())
                    ? StringDecoder.decode(new byte[]{}, "")
                    : StringDecoder.decode(new byte[]{}, "");

            int i = 0;
            while (i < this.urls.length) {
                this.urls[i] = SettingsManager.getInstance().getTags()[i] + prefix
                        + StringDecoder.decode(new byte[]{}, "")
                        + StringDecoder.decode(new byte[]{}, "")
                        + com.unity3d.sdk.core.PlatformFlags.getDefaultValue();

                DebugLog.logDebug(TAG, this.urls[i]);
                i++;
            }
        }

        SocketConnection oldSession = this.session;
        // Clearing session before recycle means any callback the old socket raises fails the
        // identity guard and posts no close or failure event.
        this.session = null;

        if (oldSession != null) {
            oldSession.recycle();
        }

        SdkFacade.getInstance().reportElapsedTime();

        ConnectionManager.getInstance()
                .startConnecting(this.urls, new ConnectCallback(this));
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void init() {
        PomeloManager.getInstance().init();
    }

    boolean send(String s) {
        WebSocket session = this.session;
        // Returns false when there is no socket; otherwise it returns whatever the socket's send
        // reports.
        return session != null && session.send(s);
    }
    public boolean sendBinary(byte[] bytes) {
        // Any exception, including one from send, is turned into false.
        try {
            SocketConnection session = this.session;
            if (session == null) {
                return false;
            }
            ByteString toData = ByteString.of(bytes);
            if (session.send(toData)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onClosing(WebSocket session, int code, String reason) {
        // Each callback compares by identity with the current session, so events from a recycled
        // or replaced socket are dropped.
        if (this.session != session) {
            return;
        }
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onOpen(WebSocket session, Response response) {
        if (this.session != session) {
            return;
        }
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        // ConnectCallback calls this right after subscribing, so Pomelo starts once per successful
        // connection.
        PomeloManager.getInstance().start();
    }

    @Override
    public void onMessage(WebSocket session, ByteString message) {
        if (this.session != session) {
            return;
        }
        PomeloManager.getInstance().receiveBytes(message);
    }

    @Override
    public void onClosed(WebSocket session, int code, String reason) {
        if (this.session != session) {
            return;
        }
        // The session is cleared before Pomelo and the bus are told, so anything these
        // notifications trigger finds no socket to send on. Event 2 moves SessionManager to
        // CLOSED.
        onClosed();
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, "") + code + reason);
        PomeloManager.getInstance().onSocketClose(code, reason);
        EventBus.getInstance().post(2, null);
        ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + code + reason);
    }

    @Override
    public void onFailure(WebSocket session, Throwable error, @Nullable Response response) {
        if (this.session != session) {
            return;
        }
        onClosed();
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        PomeloManager.getInstance().onSocketFailed(StringDecoder.decode(new byte[]{}, ""));
        // Event 3 is handled by SessionManager.onFailed, which also moves it to CLOSED.
        EventBus.getInstance().post(3, null);
        ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + error.getMessage());
    }

    /**
     * Stays empty until a connection succeeds. handleLoginResponse passes it to Analytics.onLogin.
     */
    String mUrl = "";
    boolean hasUidOverride = false;
    String uidOverride = null;
    SocketConnection session;
    String[] urls;
}
