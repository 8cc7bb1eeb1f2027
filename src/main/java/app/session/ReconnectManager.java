/*
 * Tracks connectivity and session state and decides when SessionManager should reconnect. init
 * registers for EventBus codes 4 to 7 and records the current network state, so it must run before
 * events can be handled. A closed session schedules a ReconnectTask on a main-thread Handler with
 * a doubling delay, and authentication or a network change resets that back-off.
 * scheduleDelayedReset sets pendingDelaySeconds, which blocks all reconnect attempts until
 * DelayResetTask clears it.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;

import app.analytics.Analytics;
import app.device.ClientInfoUtils;
import com.unity3d.sdk.core.AppState;
import events.BusListener;
import events.EventBus;
import unityads.FeatureSwitch;

public class ReconnectManager implements BusListener {

    /**
     * Last known connectivity, set by init and by every network-change event.
     */
    private boolean connected;
    /**
     * Bound to the main looper, so both posted runnables run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int networkType;

    private boolean retryPending = false;
    private int retryCount = 0;
    private int retryDelaySeconds = 1;
    private static ReconnectManager INSTANCE = null;
    /**
     * Non-zero while a delay hold is active. It is package-visible so DelayResetTask can clear it.
     */
    int pendingDelaySeconds;

    Runnable mRunnable = new ReconnectTask(this);

    Runnable delayResetRunnable = new DelayResetTask(this);


    /**
     * Reconnects only when the network is now up and something differs: it was down before, the
     * network type changed, or the session is idle. Then the stored state is updated.
     */
    private void onNetworkChanged(boolean conn)
    {
        int newType = ClientInfoUtils.getNetworkType(AppState.getContext());
        if (conn && (conn!=connected || newType!=networkType || SessionManager.getInstance().isIdle()))
        {
            resetRetry();
            reconnectIfNeeded();
        }
        connected = conn;
        networkType = ClientInfoUtils.getNetworkType(AppState.getContext());
    }

    private void onIdle()
    {
    }

    private void onSessionEvent(int event)
    {
        switch(event)
        {
            case SessionManager.SessionState.CLOSED:
                // When FeatureSwitch reports disabled-by-default, analytics opt-out is cleared
                // before the retry is scheduled.
                if (FeatureSwitch.getInstance().isDisabledByDefault()) {
                    Analytics.setOptOut(false);
                }
                scheduleRetry();
                break;
            case SessionManager.SessionState.AUTHENTICATED:
                // Cancels any queued retry, restarts the back-off at 1 second and lifts the delay
                // hold.
                resetRetry();
                pendingDelaySeconds = 0;
                break;
        }
    }

    /**
     *
     * @return reconnect manager
     */
    public static ReconnectManager getInstance()
    {
        if (INSTANCE==null)
        {
            INSTANCE = new ReconnectManager();
        }
        return INSTANCE;
    }

    /**
     * retry connection if needed
     */
    final void reconnectIfNeeded()
    {
        // Returns early while a delay hold is active. Otherwise it connects only once AdSdkManager
        // is initialized and the network is up.
        if (isDelayPending())
        {
            return;
        }
        if (ads.AdSdkManager.getInstance().initialized && ClientInfoUtils.isNetworkConnected(AppState.getContext()))
        {
            // Removes any queued ReconnectTask so it cannot start a second connect after this one.
            mHandler.removeCallbacks(mRunnable);
            SessionManager.getInstance().connect();
        }
    }

    private void scheduleRetry()
    {
        if (isDelayPending())
        {
            return;
        }
        int mCurrentState = SessionManager.getInstance().getState();
		// No retry is queued while a connection is in progress or already authenticated.
		if (mCurrentState==SessionManager.SessionState.CONNECTING ||
		    mCurrentState==SessionManager.SessionState.AUTHENTICATING ||
            mCurrentState==SessionManager.SessionState.AUTHENTICATED)
        {
			return;
        }

        // back-off doubles from the second retry on, capped at 60 seconds
        retryCount++;
        // Trace of the delays: retries 1 to 6 wait 1, 2, 4, 8, 16 and 32 seconds. The seventh
        // computes 64, which is capped to 60, and every later retry stays at 60.
        if (retryCount>1)
        {
            retryDelaySeconds = retryDelaySeconds*2;
            if (retryDelaySeconds>60)
            {
                retryDelaySeconds=60;
            }
        }
        // Only one retry is ever queued, because each new schedule replaces the earlier one.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, retryDelaySeconds*1000);
    }

    private void reconnectIfDisconnected()
    {
        if (!SessionManager.getInstance().isLoggedIn())
        {
            reconnectIfNeeded();
        }
    }

    /**
     * reset reconnect setup
     */
    public void resetRetry()
    {
        // Restores the back-off to its starting point: a count of 0 and a 1-second delay.
        mHandler.removeCallbacks(mRunnable);
        retryPending = false;
        retryCount = 0;
        retryDelaySeconds = 1;
    }

    /**
     * reconnects right away when the network is connected.
     */
    public void onNetworkAvailable()
    {
        // Acts only if the last recorded state was connected.
        if (connected)
        {
            resetRetry();
            reconnectIfNeeded();
        }
    }

    boolean isDelayPending()
    {
        return (pendingDelaySeconds!=0);
    }

    @Override
    public void onEvent(int action, Object obj)
    {
        switch (action)
        {
            case 4:
                onNetworkChanged(ClientInfoUtils.isNetworkConnected(AppState.getContext()));
                break;
            case 5:
                // Session events must carry an Integer. Any other object or null throws here.
                onSessionEvent(((Integer) obj).intValue());
                break;
            case 7:
                onIdle();
                break;
            case 6:
                reconnectIfDisconnected();
                break;
        }
    }

    /**
     * initialize with network status
     */
    public void init()
    {
        // Registers for codes 4 to 7, which onEvent dispatches.
        EventBus.getInstance().register(this, 4);
        EventBus.getInstance().register(this, 5);
        EventBus.getInstance().register(this, 6);
        EventBus.getInstance().register(this, 7);
        connected = ClientInfoUtils.isNetworkConnected(AppState.getContext());
        networkType = ClientInfoUtils.getNetworkType(AppState.getContext());
        resetRetry();
    }

    /**
     * delay connection
     * @param delaySeconds seconds to hold off reconnecting
     */
    public void scheduleDelayedReset(int delaySeconds)
    {
        // Each call replaces any earlier hold. Example: 30 blocks reconnects for 30 seconds, then
        // DelayResetTask resets the back-off and reconnects. A value of 0 lifts the block at once.
        pendingDelaySeconds = delaySeconds;
        mHandler.removeCallbacks(delayResetRunnable);
        mHandler.postDelayed(delayResetRunnable, pendingDelaySeconds*1000);
    }
}
