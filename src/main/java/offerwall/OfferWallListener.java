/*
 * Callback for offer wall outcomes, each reward or error delivered as a single string.
 */
package offerwall;

public interface OfferWallListener {
    void onReward(String data);

    void onError(String data);
}
