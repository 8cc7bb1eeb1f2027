/*
 * Receives the install referrer string after the manager has stored and logged it.
 */
package app.referrer;

public interface AttributionCallback {
    void onReferrerReceived(String referrer);
}
