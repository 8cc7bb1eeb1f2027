/*
 * Drives the session lifecycle as a state machine (INIT, CONNECTING, OPEN, AUTHENTICATING,
 * AUTHENTICATED, CLOSED); updateState posts each change as bus event 5. init() starts the
 * advertising-ID fetch, registers for bus events 1–3 and connects once the ad SDK is initialized.
 * Event 1 moves the state to OPEN and logs in as soon as the ID is fetched, or when RetryTask's
 * limits are reached. sendLoginRequest builds a LoginRequest of user and device details and sends
 * it through PomeloBridge. LoginCallback hands the reply to handleLoginResponse, which passes the
 * session data to other managers and ends in AUTHENTICATED.
 */
package app.session;

import com.unity3d.sdk.core.AppState;
import com.unity3d.sdk.core.SdkInitializer;

import app.ads.MediationConfig;
import app.analytics.Analytics;
import app.analytics.UserInfo;
import app.device.ClientInfoUtils;
import app.device.DeviceUtils;
import app.device.SystemInfo;
import app.referrer.InstallReferrerManager;
import app.AdjustTracker;
import analytics2.AnalyticsTracker;
import ads.AdManager;
import app.core.FeatureSwitchManager;
import app.core.RemoteConfigManager;
import dialog.SdkFacade;
import events.BusListener;
import events.EventBus;
import request.LoginRequest;
import api.ApiResponse;
import reporting.ErrorReporter;
import text.StringDecoder;
import unity.pomelo.PomeloBridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager implements BusListener {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static SessionManager INSTANCE;
    /**
     * Counts successful login responses. sendLoginRequest marks a request as returning once this
     * is above zero, that is, on any login after the first success.
     */
    private int loginCount;
    /**
     * Set by AdIdFetchThread and read by onEvent and RetryTask to decide whether login can go
     * ahead immediately.
     */
    boolean adIdFetched = false;
    int retryCount = 0;
    /**
     * Holding a single instance lets onEvent cancel a pending retry with removeCallbacks before it
     * posts a new one.
     */
    final Runnable retryTask;
    private SessionClient client;
    private int mState;
    protected SessionManager() {
        this.retryTask = new RetryTask(this);
        // The starting state is set directly, so no event 5 is posted for INIT.
        this.mState = SessionState.INIT;
    }

    final void handleLoginResponse(String json) {
        ApiResponse response = SdkInitializer.getGson().fromJson(json, ApiResponse.class);

        // On a non-zero code or a missing token the method returns early and the state stays
        // AUTHENTICATING. Only a new event 1 (back to OPEN) or a close allows another login.
        if (response.code != 0) {
            ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + response.message);
            return;
        }

        if (response.data == null || TextUtils.isEmpty(response.data.token)) {
            ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + response.message);
            return;
        }

        // The extra value is stored only when nothing is stored under that key yet, so the first
        // non-empty value received is kept.
        if (response.data != null && response.data.info != null
                && response.data.info.extra != null
                && !TextUtils.isEmpty(response.data.info.extra.value)
                && TextUtils.isEmpty(DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), ""))) {
            DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), response.data.info.extra.value);
        }

        SdkFacade.getInstance().reportResumeTime();
        // Incremented here so the next sendLoginRequest sets returning.
        this.loginCount++;

        // The session must be set before Analytics.onLogin, applyMode and the getSessionJson calls
        // below, which read it back from app.core.SessionManager.
        app.core.SessionManager.getInstance().setSession(response.data);

        Analytics.onLogin(
                response.data.uid,
                response.data.token,
                SessionClient.getInstance().getUrl());

        InstallReferrerManager.getInstance().reportStoredReferrer();
        Analytics.setOptOut(true);
        applyMode();

        if (response.data.info != null) {
            FeatureSwitchManager.getInstance().setAppId(response.data.info.appId);
        }

        String channel = AdjustTracker.getSavedChannel();
        if (!TextUtils.isEmpty(channel)) {
            Analytics.trackTimedEvent(StringDecoder.decode(new byte[]{}, ""), channel, true);
        }

        // The raw JSON is saved before the parsed response is passed on to the config manager.
        RemoteConfigManager.getInstance().saveSdkConfig(json);
        RemoteConfigManager.getInstance().onConfigResponse(response);

        AdManager.getInstance().setAppKey(
                app.core.SessionManager.getInstance().getSessionJson());

        AnalyticsTracker.getInstance().setConfig(
                app.core.SessionManager.getInstance().getSessionJson());

        if (response.data != null && response.data.info != null) {
            // If the nested lookup throws JSONException, jsonObj stays null and updateInfo
            // receives null alongside the parsed info.
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json)
                        .getJSONObject(StringDecoder.decode(new byte[]{}, ""))
                        .getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FeatureSwitchManager.getInstance().updateInfo(response.data.info, jsonObj);
        }

        // AUTHENTICATED is set last, so listeners of event 5 see it only after the other managers
        // have been configured.
        updateState(SessionState.AUTHENTICATED);
    }

    private void startAdIdFetch(Context context) {
        new AdIdFetchThread(this, context).start();
    }
    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }
        return INSTANCE;
    }

    final void sendLoginRequest() {
        try {
            // Login proceeds only from OPEN. Once the state is AUTHENTICATING, a second call from
            // RetryTask or onEvent returns without sending.
            if (getState() != SessionState.OPEN) {
                return;
            }

            SdkFacade.getInstance().reportStartTime();
            // The state changes before the request is built. If building throws, the catch reports
            // the error but the state stays AUTHENTICATING, which blocks further attempts until
            // event 1 resets it to OPEN.
            updateState(SessionState.AUTHENTICATING);

            long uidLong = UserInfo.getUidLong();
            String uidToken = UserInfo.getUidToken();
            LoginRequest loginRequest = new LoginRequest();

            // uid and token are sent only together, when uid is non-negative and the token
            // non-empty; otherwise both keep LoginRequest's defaults.
            if (uidLong >= 0 && !TextUtils.isEmpty(uidToken)) {
                loginRequest.uid = uidLong;
                loginRequest.token = uidToken;
            }

            LoginRequest.DeviceIds ids = new LoginRequest.DeviceIds();
            ids.deviceId = ClientInfoUtils.getDeviceId();
            ids.macAddress = ClientInfoUtils.getMacAddress();
            ids.adid = Adjust.getAdid();
            loginRequest.ids = ids;

            loginRequest.returning = this.loginCount > 0;
            loginRequest.carrier = SystemInfo.getCarrier(AppState.getContext());

            if (com.unity3d.sdk.core.PlatformFlags.isPackageMatch(AppState.getContext())) {
                loginRequest.loginType = 2;
            }

            loginRequest.language = SystemInfo.getLanguage(AppState.getContext());
            loginRequest.region = SystemInfo.getRegion(AppState.getContext());
            loginRequest.channel = StringDecoder.decode(new byte[]{}, "");
            loginRequest.appVersion = StringDecoder.decode(new byte[]{}, "");

            MediationConfig.MediationResponse config = RemoteConfigManager.getInstance().getConfig();
            // A non-empty version from the remote config replaces the decoded default appVersion.
            if ((config != null) && (!TextUtils.isEmpty(config.version))) {
                loginRequest.appVersion = config.version;
            }

            LoginRequest.DeviceInfo deviceInfo = new LoginRequest.DeviceInfo();
            // getRawOffset is in milliseconds and excludes daylight saving. Integer division by 3
            // 600 000 truncates toward zero, so +5:30 (19 800 000 ms) gives 5 and −3:30 gives −3.
            deviceInfo.timezoneOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            deviceInfo.timezoneId = TimeZone.getDefault().getID();
            deviceInfo.os = StringDecoder.decode(new byte[]{}, "");
            deviceInfo.systemVersion = app.device.AppInfo.getSystemVersion();
            deviceInfo.sdkInt = Build.VERSION.SDK_INT;
            deviceInfo.cpuAbi = ClientInfoUtils.getCpuAbi();
            deviceInfo.ipAddress = app.device.NetworkUtils.getLocalIpAddress();
            deviceInfo.model = ClientInfoUtils.getModelName();
            deviceInfo.network = ClientInfoUtils.getNetworkType(AppState.getContext());
            deviceInfo.flags = new LinkedList<>();

            if (DeviceUtils.hasVirtualNetworkInterface()) {
                deviceInfo.flags.add(StringDecoder.decode(new byte[]{}, ""));
            }
            if (DeviceUtils.isProxy()) {
                deviceInfo.flags.add(StringDecoder.decode(new byte[]{}, ""));
            }

            deviceInfo.rooted = ClientInfoUtils.isRooted() ? 1 : 0;
            deviceInfo.screenSize = ClientInfoUtils.getScreenSize(AppState.getContext());
            deviceInfo.product = ClientInfoUtils.getDeviceType();

            Map<String, Integer> settings = buildSettings();
            // The settings map is attached only when at least one feature was found; the field
            // gets a second, freshly built map.
            if (settings.size() > 0) {
                deviceInfo.settings = buildSettings();
            }

            deviceInfo.uuid = ClientInfoUtils.getUuid();
            loginRequest.device = deviceInfo;

            PomeloBridge.getInstance().sendEvent(
                    StringDecoder.decode(new byte[]{}, ""),
                    loginRequest, new LoginCallback(this), false);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportError(StringDecoder.decode(new byte[]{}, "") + e.getMessage());
        }
    }

    private void onDisconnected() {
        updateState(SessionState.CLOSED);
    }

    private void onFailed() {
        updateState(SessionState.CLOSED);
    }

    /**
     * Each detected feature maps a decoded key to 1 and absent features are left out, so an empty
     * map means none were detected.
     */
    private Map<String, Integer> buildSettings() {
        final Map<String, Integer> matches = new HashMap();
        if (ClientInfoUtils.hasBluetooth()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        if (ClientInfoUtils.hasWifi()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        if (ClientInfoUtils.hasNfc()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        if (ClientInfoUtils.hasGyroscope()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        if (ClientInfoUtils.hasCamera()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        if (ClientInfoUtils.getAirplaneMode()) {
            matches.put(StringDecoder.decode(new byte[]{}, ""), 1);
        }
        return matches;
    }

    @Override
    public void onEvent(int eventType, Object object) {
        switch (eventType) {
            case 1:
                // OPEN must be set before sendLoginRequest, which returns early in any other
                // state. Removing the pending retry first keeps a single retry chain running.
                updateState(SessionState.OPEN);
                AppState.getHandler().removeCallbacks(this.retryTask);

                if (this.adIdFetched) {
                    sendLoginRequest();
                } else {
                    AppState.getHandler().postDelayed(this.retryTask, 200);
                }
                break;
            case 2:
                onDisconnected();
                break;
            case 3:
                onFailed();
                break;
        }
    }

    private boolean updateState(int stateCode) {
        // Returns false and posts nothing when the state is unchanged. connect() relies on this to
        // ignore repeat calls while already CONNECTING.
        if (stateCode == this.mState) {
            return false;
        }
        this.mState = stateCode;
        EventBus.getInstance().post(5, Integer.valueOf(this.mState));
        return true;
    }

    public boolean isIdle() {
        return this.mState == SessionState.INIT || this.mState == SessionState.CLOSED;
    }

    public boolean isInProgress() {
        return this.mState == SessionState.CONNECTING || this.mState == SessionState.AUTHENTICATING;
    }

    public boolean isLoggedIn() {
        return this.mState == SessionState.AUTHENTICATED;
    }

    public void connect() {
        // init() must run first because it assigns client. From any state other than CONNECTING
        // this starts a new connection.
        if (updateState(SessionState.CONNECTING)) {
            this.client.connect();
        }
    }

    public int getState() {
        return this.mState;
    }

    public void init() {
        // The ID fetch starts first to give it the most time before event 1 arrives. client is
        // assigned before connect() can use it.
        startAdIdFetch(AppState.getContext());

        this.client = SessionClient.getInstance();

        EventBus.getInstance().register(this, 1);

        EventBus.getInstance().register(this, 2);

        EventBus.getInstance().register(this, 3);

        if (ads.AdSdkManager.getInstance().initialized) {
            connect();
        }
    }

    /**
     * A null account does nothing, and mode 1 shows no dialog. Mode 3 shows a forced update
     * dialog, and any other mode shows an optional one.
     */
    public void applyMode() {
        ApiResponse.Account account = app.core.SessionManager.getInstance().getAccount();

        if (account == null) {
            return;
        }

        int mode = account.mode;

        if (mode == 1) {
            return;
        }

        boolean forceUpdate = (mode == 3);

        SdkFacade.getInstance().showUpdateDialog("", forceUpdate, account.version, account.url);
    }

    /**
     * State codes run from 32 to 37. isIdle, isInProgress and isLoggedIn each test for one group
     * of them.
     */
    public interface SessionState {
        int CLOSED = 36;
        int CONNECTING = 33;
        int INIT = 32;
        int OPEN = 34;
        int AUTHENTICATING = 35;
        int AUTHENTICATED = 37;
    }
}
