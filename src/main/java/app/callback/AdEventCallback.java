/*
 * Implementers observe clicks, skips, rewards and impressions, and the interface itself imposes no
 * order on these calls.
 */
package app.callback;

/** Events of the icon and H5 promo units, each with the unit's report JSON. */
public interface AdEventCallback {
    void onClick(String json);

    void onSkip(String json);

    void onReward(String json);

    void onImpression(String json);
}
