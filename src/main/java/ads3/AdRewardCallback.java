/*
 * Single callback for reporting that a reward was granted for a placement.
 */
package ads3;

public interface AdRewardCallback {
    void onRewardGranted(String placement);
}
