/*
 * Wraps a MaxAdView banner. The constructor creates the view and attaches a BannerEventListener
 * and a BannerRevenueListener, which read this object's listener fields and autoRefreshEnabled and
 * call back into isVisible, startAutoRefresh and stopAutoRefresh. Callers add the view to a
 * FrameLayout, call loadAd, and finish with recycle. Listeners given to setListener and
 * setRevenueListener are only stored here, not handed to the SDK, so they get events only through
 * the forwarding listeners.
 */
package ads.applovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAd {

    private MaxAdView mBannerView = null;

    /**
     * Holds the last refresh state requested through this class. It starts true and is read in
     * BannerEventListener.onAdLoaded so that refresh is not restarted when it is already on.
     */
    boolean autoRefreshEnabled = true;
    /**
     * Counts the banner as visible whenever its view has any parent, whether or not it is on
     * screen. An exception from getParent is swallowed and counts as not visible.
     */
    final boolean isVisible() {
        if (mBannerView != null) {
            try {
                if (mBannerView.getParent() != null) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public BannerAd(String adUnitId, Activity activity) {
        mBannerView = new MaxAdView(adUnitId, activity);
        mBannerView.setListener(new BannerEventListener(this));
        mBannerView.setRevenueListener(new BannerRevenueListener(this));
    }


    public void addToLayout(final FrameLayout mainLayout, int width, int height) {
        mainLayout.addView(mBannerView, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * Read directly by the forwarding listener classes; while null, events are not passed on.
     */
    MaxAdViewAdListener mListener;
    MaxAdRevenueListener revenueListener;

    public ViewParent getParent() {
        return mBannerView.getParent();
    }

    public View getView() {
        return mBannerView;
    }

    public void clean() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    public void loadAd() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    /**
     * Refresh is stopped first, then the view is detached, and destroy runs last. The field is not
     * cleared, so later calls on this object still reach the destroyed view.
     */
    public void recycle() {
        stopAutoRefresh();
        if (mBannerView != null) {
            try {
                // The parent is cast to ViewGroup. A failing cast or removal is ignored so that
                // clean still runs.
                if (mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            } catch (Exception ex) {
            }
        }
        clean();
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.mListener = listener;
    }
    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * The flag changes only when a view exists, which keeps it in step with the SDK call.
     */
    public void startAutoRefresh() {
        if (mBannerView != null) {
            mBannerView.startAutoRefresh();
            this.autoRefreshEnabled = true;
        }
    }

    public void stopAutoRefresh() {
        if (mBannerView != null) {
            mBannerView.stopAutoRefresh();
            this.autoRefreshEnabled = false;
        }
    }
}
