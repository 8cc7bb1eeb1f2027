/*
 * Drives the reward countdown for WebAdView. Each tick moves the progress bar forward by the
 * elapsed time. On finish, the bar is filled, the reward is marked ready and the listener is
 * notified.
 */
package ad.view;

import android.os.CountDownTimer;

import util.StringDecoder;

class ProgressTimer extends CountDownTimer {

    final WebAdView webAdView;

    ProgressTimer(WebAdView webAdView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.webAdView = webAdView;
    }

    @Override
    public void onFinish() {
        if (webAdView.countdownText != null) {
            webAdView.countdownText.setText(StringDecoder.decode(new byte[]{}, ""));
        }
        if (webAdView.progressBar != null) {
            webAdView.progressBar.setProgress(webAdView.progressBar.getMax());
        }
        // Set before onReward, so RewardClickListener accepts a skip from this point on.
        webAdView.rewardReady = true;
        webAdView.onReward();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is elapsed milliseconds. For example, startTime 5 with 3200 ms left gives 1800,
        // against the bar max of 5000 set in buildLayout.
        int progress = (int) (webAdView.unitInfo.startTime * 1000L - millisUntilFinished);
        if (webAdView.progressBar != null) {
            webAdView.progressBar.setProgress(progress);
        }
    }

}
