/*
 * The contract between Analytics and a tracker back-end. Events are queued through queueEvent, and
 * lifecycle, visibility, session, config and result notices arrive through the other methods.
 */
package app.analytics;

import app.events.Callback;

/**
 * The analytics tracker back-end that Analytics hands its events and state changes to.
 */
interface AnalyticsBackend {
    void queueEvent(String type, Callback callback, boolean sync);

    void onResume();

    void onPause();

    void onStop();

    void onVisibilityChanged(boolean visible);

    void onSessionStart();

    void reloadConfig();

    void onError();

    void onComplete();
}
