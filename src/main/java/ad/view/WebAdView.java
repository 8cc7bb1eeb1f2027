/*
 * Builds a vertical ad screen: a coloured header with a close icon and a title, and below it a
 * WebView that loads UnitInfo.url with JavaScript and DOM storage enabled. When subType matches
 * one decoded value, the header is taller and also holds a reward icon, a progress bar and a
 * countdown label, and a ProgressTimer fills the bar over startTime seconds. Helper classes in
 * this package read its package-private fields and call onClose, onSkip and onReward, which
 * forward to the AdListener when one is set. Construction starts no timer, so the caller must call
 * startTimer or reset to begin the countdown, and cancelTimer to stop it.
 */
package ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;

import ads.overlay.UnitInfo;
import util.StringDecoder;

public class WebAdView extends LinearLayout {

    /**
     * Receives close, skip and reward events; all three are dropped while no listener is set.
     */
    public interface AdListener {

        void onClose();

        void onSkip();

        void onReward();
    }

    /**
     * Public, and also assigned by setH5Listener; either route replaces the previous listener.
     */
    public AdListener listener;

    /**
     * Created in init and read by BackKeyListener for history navigation.
     */
    WebView webView;
    UnitInfo unitInfo;
    /**
     * countdownText and progressBar stay null unless buildLayout took the reward branch, which is
     * why every use checks them for null.
     */
    TextView countdownText;
    ProgressBar progressBar;
    /**
     * Set true by ProgressTimer.onFinish and cleared by reset; RewardClickListener ignores taps
     * until it is true.
     */
    boolean rewardReady = false;

    /**
     * Holds the timer last started; cancelTimer stops it and clears the reference.
     */
    private CountDownTimer timer;

    /**
     * Builds no children and leaves unitInfo null, so reset and startTimer need the two-argument
     * constructor.
     */
    public WebAdView(Context context) {
        super(context);
    }

    final void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    final void onSkip() {
        if (listener != null) {
            listener.onSkip();
        }
    }

    private void init(Context context) {
        // Children stack in addView order: buildLayout adds the header first, and the WebView is
        // then added below it.
        setOrientation(LinearLayout.VERTICAL);
        // Custom view.
        buildLayout(context);
        // Web view.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, lp);
        // AdWebViewClient decides which navigations leave the WebView for another app.
        webView.setWebViewClient(new AdWebViewClient(this, context));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Loading begins during construction, before any AdListener can be set.
        webView.loadUrl(unitInfo.url);
        // The key listener only receives events while the WebView has focus.
        webView.setOnKeyListener(new BackKeyListener(this));
    }

    final void onReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void buildLayout(Context context) {
        // Custom view.
        int height;
        // The same decoded subType test is repeated below and in startTimer. When it matches, the
        // header is 153 dp tall to fit the progress row; otherwise it is 63 dp.
        if (TextUtils.equals(unitInfo.subType, StringDecoder.decode(new byte[]{}, ""))) {
            height = dp(context, 153);
        } else {
            height = dp(context, 63);
        }
        LayoutParams viewLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        RelativeLayout view = new RelativeLayout(context);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a
        // parseable colour.
        view.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        addView(view, viewLP);
        // Close button.
        RelativeLayout.LayoutParams ivCloseLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivCloseLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Pins the close icon to the header's top-left corner, inset 10 dp on both sides.
        ivCloseLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ivCloseLP.leftMargin = dp(context, 10);
        ivCloseLP.topMargin = dp(context, 10);
        ImageView ivClose = new ImageView(context);
        ivClose.setImageResource(R.drawable.ic_close);
        ivClose.setOnClickListener(new CloseClickListener(this));
        view.addView(ivClose, ivCloseLP);
        // Title.
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLP.topMargin = dp(context, 15);
        TextView title = new TextView(context);
        title.setText(StringDecoder.decode(new byte[]{}, ""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        view.addView(title, titleLP);
        // Progress bar.
        if (TextUtils.equals(unitInfo.subType, StringDecoder.decode(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams prgLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 60 dp top margin places the row below the title, inside the 153 dp header.
            prgLP.topMargin = dp(context, 60);
            ConstraintLayout cl = new ConstraintLayout(context);
            view.addView(cl, prgLP);
            cl.setOnClickListener(new RewardClickListener(this));
            ConstraintLayout.LayoutParams prgIvLP = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 0 is ConstraintLayout's PARENT_ID, so the reward icon pins to the parent's top and
            // right edges.
            prgIvLP.topToTop = 0;
            prgIvLP.rightToRight = 0;
            prgIvLP.rightMargin = dp(context, 10);
            ImageView progressIv = new ImageView(context);
            progressIv.setId(View.generateViewId());
            progressIv.setImageResource(R.drawable.ic_reward);
            cl.addView(progressIv, prgIvLP);
            // Width 0 means match constraints: the bar stretches from 40 dp after the parent's
            // left edge to 10 dp before the icon, and is centred vertically on the icon.
            ConstraintLayout.LayoutParams progressLP = new ConstraintLayout.LayoutParams(0, dp(context, 15));
            progressLP.leftMargin = dp(context, 40);
            progressLP.rightMargin = dp(context, 10);
            progressLP.topToTop = progressIv.getId();
            progressLP.bottomToBottom = progressIv.getId();
            progressLP.rightToLeft = progressIv.getId();
            progressLP.leftToLeft = 0;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The max is in milliseconds to match ProgressTimer.onTick; for example, startTime 5
            // gives 5000. With startTime 0 or less, the bar keeps its default max.
            if (unitInfo.startTime > 0) {
                progressBar.setMax((int) (unitInfo.startTime * 1000));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.reward_progress, null));
            cl.addView(progressBar, progressLP);
            ConstraintLayout.LayoutParams countdownLP = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countdownLP.leftToLeft = progressBar.getId();
            countdownLP.rightToRight = progressBar.getId();
            // Places the label under the bar, centred across the bar's width.
            countdownLP.topToBottom = progressBar.getId();
            countdownLP.topMargin = dp(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            // The label is startTime framed by two decoded strings; reset writes the same text
            // again.
            countdownText.setText(StringDecoder.decode(new byte[]{}, "") + unitInfo.startTime + StringDecoder.decode(new byte[]{}, ""));
            cl.addView(countdownText, countdownLP);
        }
    }

    /**
     * Restarts the countdown from zero. The old timer is cancelled before a new one is made, so
     * two timers never tick together, and the label and reward flag are restored first.
     */
    public void reset() {
        rewardReady = false;
        cancelTimer();
        if (countdownText != null) {
            countdownText.setText(StringDecoder.decode(new byte[]{}, "") + unitInfo.startTime + StringDecoder.decode(new byte[]{}, ""));
        }
        startTimer();
    }

    /**
     * With no timer held, this does nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing before init has created the WebView, for example after the one-argument
     * constructor.
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Same effect as assigning the public listener field directly.
     */
    public void setH5Listener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a timer only for the reward subType with a positive startTime; the 50 ms interval
     * gives about 20 ticks per second. A timer already held is not cancelled here; reset calls
     * cancelTimer first.
     */
    public void startTimer() {
        // start timer
        if (unitInfo.startTime > 0 && TextUtils.equals(unitInfo.subType, StringDecoder.decode(new byte[]{}, ""))) {
            timer = new ProgressTimer(this, (unitInfo.startTime * 1000), 50);
            timer.start();
        }
    }

    private int dp(Context context, int v) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The only constructor that builds the view; unitInfo must be non-null, because init and
     * buildLayout read it directly.
     */
    public WebAdView(Context context, UnitInfo unitInfo) {
        super(context);
        this.unitInfo = unitInfo;
        init(context);
    }
}
