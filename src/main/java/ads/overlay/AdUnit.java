/*
 * Holds one ad unit's on-screen state: the parsed UnitInfo, an icon view inside a transparent
 * full-screen container, the overlay controller it takes from AdManager, and its frequency cap.
 * showIcon attaches the container and icon to the activity and reports an impression each time the
 * icon is newly attached. A click on the icon runs handleClick, which opens a URL, opens a store
 * listing or shows the overlay depending on info.type, then records the click. Overlay skip and
 * reward events return through OverlayCallback to AdManager, and releaseViews undoes showIcon and
 * recycles the overlay. The package-private fields are written directly by AdManager.
 */
package ads.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ad.view.ImageAdView;
import ads.mediation.FrequencyCap;
import app.device.DeviceUtils;
import app.util.StringDecoder;

/**
 * 广告单元类
 * 管理广告的显示、交互和状态
 */
public class AdUnit {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Set by AdManager.parseUnits. While it is null, handleClick logs and does nothing.
     */
    UnitInfo info;
    ImageAdView iconView;
    FrameLayout container;
    /**
     * Null until the first click on an overlay-type unit, then reused by later clicks until
     * recycleOverlay clears it.
     */
    OverlayController overlay;
    FrequencyCap frequencyCap;
    /**
     * A single listener instance is attached on every show, so overlay events always reach this
     * unit.
     */
    private final OverlayController.OverlayListener overlayCallback;
    /**
     * The activity from the last showIcon call; handleClick opens links and attaches the overlay
     * in it.
     */
    private Activity activity;

    /**
     * 构造函数
     * 初始化覆盖层监听器
     */
    public AdUnit() {
        this.overlayCallback = new OverlayCallback(this);
    }

    /**
     * 释放视图资源
     * 清理图标视图和容器视图
     */
    public void releaseViews() {
        if (this.iconView != null) {
            // If removeView throws, the reference is not cleared, and the next showIcon reuses
            // this view.
            try {
                if (this.iconView.getParent() != null) {
                    ((ViewGroup) this.iconView.getParent()).removeView(this.iconView);
                }
                this.iconView = null;
            } catch (Exception e) {
                Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        if (this.container != null) {
            try {
                if (this.container.getParent() != null) {
                    ((ViewGroup) this.container.getParent()).removeView(this.container);
                }
                this.container = null;
            } catch (Exception e2) {
                Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
                e2.printStackTrace();
            }
        }
        // Clearing overlay makes the next overlay-type click look its controller up in AdManager
        // again.
        recycleOverlay();
    }

    /**
     * 报告广告奖励
     * 通知管理器广告已奖励
     */
    public void reportRewarded() {
        AdManager.getInstance().notifyRewarded(this);
    }

    /**
     * 报告广告跳过
     * 通知管理器广告已跳过
     */
    public void reportSkipped() {
        AdManager.getInstance().notifySkipped(this);
    }

    /**
     * 报告广告曝光
     * 记录广告展示并通知管理器
     */
    public void reportImpression() {
        // The show is recorded before tracking, so the cap counts each new attachment of the icon.
        if (this.frequencyCap != null) {
            this.frequencyCap.recordShow();
        }
        AdManager.getInstance().trackImpression(this);
    }

    /**
     * 处理广告点击
     * 根据广告类型执行相应的操作
     */
    public void handleClick() {
        // Checked in order: the unit info must exist, then the activity must be set and not
        // finishing.
        if (this.info == null) {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
        } else if (this.activity == null || this.activity.isFinishing()) {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
        } else {
            // Three click targets: a url that is opened when non-empty, a store listing that needs
            // a package name and passes the url as a fallback, or the overlay.
            if (TextUtils.equals(this.info.type, StringDecoder.decode(new byte[]{}, ""))) {
                if (!TextUtils.isEmpty(this.info.url)) {
                    DeviceUtils.openUrl(this.activity, this.info.url);
                }
            } else if (TextUtils.equals(this.info.type, StringDecoder.decode(new byte[]{}, ""))) {
                if (!TextUtils.isEmpty(this.info.packageName)) {
                    DeviceUtils.openMarketOrWeb(this.activity, this.info.packageName, this.info.url);
                }
            } else if (TextUtils.equals(this.info.type, StringDecoder.decode(new byte[]{}, ""))) {
                // First overlay click: take the controller made by showOverlayAt, attach its view
                // full screen only if the view has no parent, and start its timer. If no
                // controller is found, nothing is shown but the click is still tracked.
                if (this.overlay == null) {
                    this.overlay = AdManager.getInstance().getOverlays().get(this.info.id);
                    if (this.overlay != null) {
                        this.overlay.setListener(this.overlayCallback);
                        LinearLayout overlayView = this.overlay.getOverlayView();
                        if (overlayView != null && overlayView.getParent() == null) {
                            this.activity.addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            this.overlay.startTimer();
                        }
                    }
                } else {
                    // Later clicks reuse the held controller; show re-attaches the view if needed
                    // and reloads it.
                    this.overlay.show();
                    if (this.overlay.getOverlayView() != null) {
                        this.overlay.setListener(this.overlayCallback);
                    }
                }
            }
            // Runs for every branch, including an empty url or a missing overlay.
            AdManager.getInstance().trackClick(this);
        }
    }

    /**
     * 显示覆盖层
     * 如果覆盖层已存在则显示
     */
    public void showOverlay() {
        if (this.overlay != null) {
            this.overlay.show();
        }
    }

    /**
     * 隐藏覆盖层
     * 如果覆盖层已存在则隐藏
     */
    public void hideOverlay() {
        if (this.overlay != null) {
            this.overlay.hide();
        }
    }

    /**
     * 回收覆盖层资源
     * 清理覆盖层视图并释放资源
     */
    public void recycleOverlay() {
        if (this.overlay != null) {
            this.overlay.recycle();
            this.overlay = null;
        }
    }

    /**
     * 显示广告图标
     * @param activity 当前Activity
     * @param w 图标宽度
     * @param h 图标高度
     * @param x 图标X坐标
     * @param y 图标Y坐标
     */
    public void showIcon(Activity activity, int w, int h, int x, int y) {
        Log.v(this.TAG, StringDecoder.decode(new byte[]{}, "") + w + StringDecoder.decode(new byte[]{}, "") + h + StringDecoder.decode(new byte[]{}, "") + x + StringDecoder.decode(new byte[]{}, "") + y);
        // Views tied to a finishing activity are dropped, so new ones are built for the activity
        // passed in.
        if (this.activity != null && this.activity.isFinishing()) {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            releaseViews();
        }
        this.activity = activity;
        
        if (this.container == null) {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            try {
                // The container is assigned before addContentView, so it stays set even if
                // attaching it fails.
                this.container = new FrameLayout(this.activity);
                this.container.setBackgroundColor(Color.TRANSPARENT);
                this.activity.addContentView(this.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        
        if (this.iconView == null) {
            // Built once, with the first width and height; later calls with another size only move
            // it.
            this.iconView = new ImageAdView(activity, this.info, w, h);
        }
        
        // An attached icon is only moved and reports no new impression. For example, calls with
        // x=10 and then x=50 move the icon and count one impression.
        if (this.iconView.getParent() != null) {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            this.iconView.setX(x);
            this.iconView.setY(y);
        } else {
            Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
            try {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);
                this.iconView.setX(x);
                this.iconView.setY(y);
                this.container.addView(this.iconView, p);
                // Reported only after addView succeeds.
                reportImpression();
            } catch (Exception e2) {
                Log.v(this.TAG, StringDecoder.decode(new byte[]{}, ""));
                e2.printStackTrace();
            }
        }
        // The listener is set on every call, including calls that only move the icon.
        this.iconView.setOnClickListener(new IconClickListener(this));
    }
}
