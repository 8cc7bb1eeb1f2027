/*
 * Keeps one process-wide banner and shows it in a popup window anchored with top gravity to the
 * current activity's content view. attach records the activity and a screen-derived size, then
 * loadAd creates the BannerAd only when none exists yet. show detaches the banner view, rebuilds
 * the popup if the activity changed or none exists, places it and starts auto refresh. reset
 * recycles the banner, reloads it once an activity is known and drops the popup, and
 * setUnitIdAndLoad posts a BannerResetRunnable to the shared handler when the unit id changes.
 * loadFailed is cleared when a load passes its checks, and when true it makes show reset instead
 * of display.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ads.applovin.BannerAd;
import app.ads2.AppContextHolder;
import pa.StringDecoder;

public class BannerAdManager {
    //实现能悬浮窗口的
    private ViewGroup container = null;
    /**
     * Activity used to construct the BannerAd; set only by attach.
     */
    private Activity activity = null;
    private static String TAG = "";

    /**
     * Set through setAdListener; package-private and not read inside this class.
     */
    AdListener adListener = null;
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Static, so a single banner instance is kept across activities; null means none exists, and
     * only then does loadAd build one.
     */
    private static BannerAd bannerAd;
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    private BannerAdManager() {
    }

    /**
     * True once attach has set currentActivity; it does not check whether that activity is
     * finishing.
     */
    private boolean isAvailable(){
        if(currentActivity == null){
            return false;
        }
        return true;
    }

    /**
     * Rejects an empty unit id, a unit id equal to the value StringDecoder returns here, or a
     * missing or finishing activity, logging each case and leaving the banner untouched.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(unitId)) {
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(unitId,StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        if(activity == null || activity.isFinishing()){
            Log.e(TAG,StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // Cleared before the existing-banner check, so the flag is dropped even when no new banner
        // is created.
        loadFailed = false;

        // An existing banner is kept; reset must null it first to force a fresh load.
        if (bannerAd != null) {
            return;
        }

        bannerAd = new BannerAd(unitId,activity);

        bannerAd.setListener(new BannerAdListener(this));

        bannerAd.loadAd();

    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    private PopupWindow hiddenPopup = null;
    private String unitId = "";
    private int width;
    private int height;
    private int topMargin;

    /**
     * Package-private; cleared in loadAd and checked at the start of show.
     */
    boolean loadFailed = false;

    /**
     * Removes the banner view from whatever parent holds it so it can become a popup's content
     * view again; does nothing before attach or without a banner.
     */
    private void detachBanner(){
        if(bannerAd != null && isAvailable()){
            if(bannerAd.getView().getParent() != null){
                View adView = bannerAd.getView();
                ((ViewGroup)bannerAd.getView().getParent()).removeView(adView);
            }
        }
    }


    /**
     * Activity the popup is built for and anchored to; being non-null is all isAvailable checks.
     */
    private Activity currentActivity = null;


    private PopupWindow bannerPopup = null;

    /**
     * Builds a new popup sized width by height for currentActivity, dismissing the previous one
     * first; skipped when the activity is finishing, which leaves bannerPopup unchanged. Requires
     * bannerAd to be non-null because its view becomes the content.
     */
    private void createPopup(){
        if(currentActivity != null && ! (currentActivity.isFinishing())){
            final PopupWindow p = new PopupWindow(currentActivity);
            if(bannerPopup != null){
                bannerPopup.dismiss();
            }
            bannerPopup = p;
            bannerPopup.setWidth(width);
            p.setHeight(height);
            bannerPopup.setFocusable(false);
            bannerPopup.setOutsideTouchable(false);
            // Transparent background; with focus and outside touch turned off, the popup does not
            // take input focus from the activity.
            bannerPopup.setBackgroundDrawable(new ColorDrawable(0x0));
            bannerPopup.setContentView(bannerAd.getView());
        }
    }

    /**
     * Order matters: the view is detached before the banner is recycled, the field is nulled so
     * loadAd builds a new banner, and the popup is dismissed last.
     */
    public void reset(){
        detachBanner();

        if(bannerAd != null){
            bannerAd.recycle();
            bannerAd = null;
        }
        if(isAvailable()) {
            loadAd();
        }
        if(bannerPopup != null){
            bannerPopup.dismiss();
            bannerPopup = null;
        }
    }

    /**
     * Looks up a dimension resource by name and returns its pixel size, or 0 when no resource id
     * is found.
     */
    private int getStatusBarHeight(Context ctx){
        int resourceId = ctx.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        int statusBarHeight = 0;
        if(resourceId > 0){
            statusBarHeight = ctx.getResources().getDimensionPixelOffset(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * side == 2 places the popup at y offset 0; any other value uses topMargin plus the status bar
     * height.
     */
    public void show(Activity act, int side){
        // A failed banner is never shown; reset rebuilds it and the caller must call show again
        // later.
        if(loadFailed == true){
            reset();
            return;
        }
        if(act == null || act.isFinishing()
                || bannerAd == null || !isAvailable()){
            return;
        }
        if(bannerAd.getView() == null){
            return;
        }

        detachBanner();

        // A different activity, compared by hash code, gets a new popup instead of reusing the one
        // built for the previous activity.
        if(act.hashCode() != currentActivity.hashCode() && bannerPopup != null){
            currentActivity = act;
            createPopup();
        }

        // First show, or the popup was dropped by reset; act is already known to be non-finishing,
        // so createPopup will build one.
        if(bannerPopup == null){
            currentActivity = act;
            createPopup();
        }

        // Dismissing before showing re-anchors the popup to the current activity and offset.
        if(bannerPopup.isShowing()){
            bannerPopup.dismiss();
        }
        if(! bannerPopup.isShowing()){
            View rootView = currentActivity.findViewById(android.R.id.content);
            // Example: on a 1080x2340 screen attach sets height 168 and topMargin 2172; with a 63
            // px status bar and side 1, the y offset is 2235.
            bannerPopup.showAtLocation(((ViewGroup)rootView),
                    Gravity.TOP,0,
                    (side == 2) ? 0: topMargin + getStatusBarHeight(act));
        }
        currentActivity = act;

        bannerAd.startAutoRefresh();
    }

    /**
     * Ignores an empty or unchanged id; otherwise it stores the id and posts the reset to the
     * shared handler, so the reload runs later on that handler rather than inside this call.
     */
    public BannerAdManager setUnitIdAndLoad(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(unitId,this.unitId)) {
            Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        this.unitId = unitId;

        Log.v(TAG,StringDecoder.decode(new byte[]{}, ""));
        AppContextHolder.getHandler().post(new BannerResetRunnable(this));

        return this;
    }

    /**
     * Stores the id without validation or loading; it is used at the next loadAd.
     */
    public BannerAdManager setUnitId(final String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Must run before show, since show needs currentActivity and the sizes computed here.
     */
    public void attach(Activity activity,ViewGroup group){
        this.activity = activity;
        this.currentActivity = activity;
        this.container = group;

        // Runs before width and height are set; those are read only later, by createPopup.
        this.loadAd();

        this.width = activity.getResources().getDisplayMetrics().widthPixels;
        final float bannerAspectRatio = 6.4f;
        // Example: a 1080 px wide screen gives (int)(1080 / 6.4) = 168 px.
        this.height = (int)(this.width / bannerAspectRatio);

        // Screen height minus banner height, the offset at which the banner's bottom meets the
        // screen's bottom edge.
        this.topMargin = activity.getResources().getDisplayMetrics().heightPixels - this.height;
    }

    public BannerAdManager setAdListener(AdListener listener){
        this.adListener = listener;
        return this;
    }
}
