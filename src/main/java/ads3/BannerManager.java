/*
 * Keeps one banner ad for the app and shows it in a non-focusable PopupWindow over the given
 * activity's content view. init must run first, because it records the activity, starts loading
 * and sizes the popup. Until then isAvailable is false, so showBanner, detachBanner and the reload
 * in destroyBanner do nothing. showBanner moves the banner view into a popup owned by that
 * activity and rebuilds the popup when the activity changes, while destroyBanner recycles the ad
 * and loads a fresh one.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class BannerManager {
    private static String TAG = "";
    /**
     * Static and shared by every caller; loadAd builds a new ad only while this is null, which is
     * why destroyBanner clears it before reloading.
     */
    private static BannerAd bannerAd;
    private PopupWindow popupWindow = null;
    private Activity activity = null;
    private int width, height, topMargin;
    AdListener adListener = null;
    private Activity currentActivity = null;
    private String unitId = "";

    private BannerManager() {
    }
    private static final BannerManager INSTANCE;
    static {
        TAG= StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new BannerManager();
    }

    /**
     * When true, showBanner only destroys and reloads instead of showing; loadAd clears it once it
     * has a usable activity, even if an ad already exists.
     */
    boolean needsReload = false;
    private void loadAd() {
        if (!TextUtils.isEmpty(unitId)) {
            // A unit id equal to this decoded value is logged and rejected just like an empty one.
            if (TextUtils.equals(unitId,StringDecoder.decode(new byte[]{}, ""))) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }

            if (this.activity != null && !this.activity.isFinishing()) {
                needsReload = false;
                if (bannerAd != null)
                    return;

                bannerAd = new BannerAd(this.unitId, activity) ;
                bannerAd.setListener(new BannerAdapter(this)) ;
                bannerAd.loadAd() ;
            }
            else {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
        }
        else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public void showBanner(Activity activity, int gravity) {
        if(needsReload){
            destroyBanner(); // 可能重新加载，可能不
            return;
        }
        if (activity != null && !activity.isFinishing() && bannerAd != null && isAvailable()) {
            if (bannerAd.getView() == null) {
                return;
            }
            detachBanner(); // 从之前添加到的view移除，这个view可能因为有了新activity被清理，也可kong
            // currentActivity is non-null here because isAvailable passed; a different activity
            // means the popup belongs to the old window, so one is rebuilt on the new activity.
            if (activity.hashCode() != currentActivity.hashCode()) {
                // dispose popup ,we need to recreate
                if (popupWindow != null) {
                    currentActivity = activity;
                    createPopup();//non-null check done in ::createPopup

                }
            }


            if (popupWindow == null) {
                currentActivity = activity;
                createPopup();//non-null check done in ::createPopup
            }



            if (popupWindow.isShowing())
                popupWindow.dismiss();// detachBanner took the banner out of it, show it again
            if (!popupWindow.isShowing()) {
                ViewGroup rootView = (ViewGroup) currentActivity.findViewById(android.R.id.content);
                // Gravity 2 places the popup at the top; any other value uses topMargin plus the
                // status bar height, e.g. 1080x2340 pixels give height 168 and topMargin 2172, and
                // a 63 px status bar makes the y offset 2235.
                popupWindow.showAtLocation(rootView, Gravity.TOP, 0, gravity == 2 ? 0 : topMargin + getStatusBarHeight(activity));
            }

            currentActivity = activity;

            bannerAd.startAutoRefresh();
        }
    }

    private void createPopup() {
        if (currentActivity != null && !currentActivity.isFinishing()) {//if valid activity
            // The old popup is dismissed before it is replaced so it does not stay on screen;
            // bannerAd must be non-null here because its view becomes the content.
            if (popupWindow != null)
                popupWindow.dismiss();
            popupWindow = new PopupWindow(currentActivity);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(bannerAd.getView());
        }

    }

    public BannerManager setUnitId(String unitId) {//only assignment
        this.unitId = unitId;
        return this;
    }
    public BannerManager setUnitIdAndLoad(String unitId) {//assignment and reload when the id changes
        if(TextUtils.isEmpty(unitId)) {
            Log.v(TAG,StringDecoder.decode(new byte[]{}, "") );
            return this;// empty unit id, ignore
        } else {
            if(TextUtils.equals(unitId,this.unitId)){
                // same unit id, nothing to do
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                return this;
            }
        }
        this.unitId = unitId;
        // new unit id, refresh through the app handler
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // The refresh runs later on the handler's thread, after this returns, so the new id is
        // already stored when the posted task runs.
        AppContextHolder.getHandler().post(new BannerRefreshTask(this));


        return this;
    }

    public void destroyBanner() {
        // Detaching must happen while bannerAd is still set; clearing it afterwards lets loadAd
        // pass its existing-ad check, and nulling the popup makes the next showBanner build a new
        // one.
        detachBanner();
        if (bannerAd != null) {
            bannerAd.recycle();
            bannerAd = null;
        }

        if (isAvailable())
            loadAd(); // 新加载
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();//这里dismiss
            this.popupWindow = null;
        }
    }

    private void detachBanner() {
        if (bannerAd == null || !isAvailable()) return;
        // A View can have only one parent, so the banner leaves its current container before it
        // goes into another popup.
        if (bannerAd.getView().getParent() != null) {
            View parent = bannerAd.getView();
            ((ViewGroup) bannerAd.getView().getParent()).removeView(parent);
        }
    }

    private boolean isAvailable(){
        return this.currentActivity != null;
    }
    public void init(Activity activity, ViewGroup bannerContainer) {
        this.activity = activity;
        this.currentActivity = activity;
        loadAd();
        this.width = activity.getResources().getDisplayMetrics().widthPixels;//screensize
        // This gives a 6.4:1 ratio: 1080 px wide yields 168.75, truncated to 168 px.
        this.height = (int) (width/6.4f);
        this.topMargin = activity.getResources().getDisplayMetrics().heightPixels - height;

    }

    public BannerManager setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;// 用于链式初始化与配置组件
    }
}
