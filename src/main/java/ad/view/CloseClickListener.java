/*
 * Forwards a tap on the close icon to WebAdView.onClose, which notifies the listener if one is
 * set.
 */
package ad.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WebAdView webAdView;

    CloseClickListener(WebAdView webAdView) {
        this.webAdView = webAdView;
    }

    @Override
    public void onClick(View v) {
        webAdView.onClose();
    }

}
