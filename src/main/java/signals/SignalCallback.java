/*
 * Callback handed to SignalProvider.collectSignals, which answers through one of its two String
 * methods.
 */
package signals;

/** Receives the collected bidding signals (placement → query JSON) or the failure. */
public interface SignalCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
