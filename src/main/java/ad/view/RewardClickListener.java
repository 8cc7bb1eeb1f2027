/*
 * Lets a tap on the reward row skip the ad, but only once the countdown has finished and set
 * rewardReady.
 */
package ad.view;

import android.view.View;

class RewardClickListener implements View.OnClickListener {

    final WebAdView webAdView;

    RewardClickListener(WebAdView webAdView) {
        this.webAdView = webAdView;
    }

    @Override
    public void onClick(View v) {
        if (webAdView.rewardReady) {
            webAdView.onSkip();
        }
    }

}
