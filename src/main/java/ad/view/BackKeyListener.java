/*
 * Handles the hardware back key on WebAdView's WebView. While page history exists, a press steps
 * back through it; otherwise it reports a close.
 */
package ad.view;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final WebAdView webAdView;

    BackKeyListener(WebAdView webAdView) {
        this.webAdView = webAdView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one press acts once rather than again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webAdView.webView.canGoBack()) {
                webAdView.webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A close still returns false, so the back event also reaches other handlers.
                webAdView.onClose();
            }
        }
        return false;
    }

}
