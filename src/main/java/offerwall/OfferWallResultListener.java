/*
 * Single-method callback that delivers a result as one string.
 */
package offerwall;

public interface OfferWallResultListener {
    void onResult(String data);
}
