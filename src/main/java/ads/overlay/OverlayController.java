/*
 * Owns one full-screen WebAdView overlay and the listener that gets its events. The view is
 * created in the constructor and wired to an H5EventBridge, so web close, skip and reward events
 * come back into remove, onSkip and onReward. The activity is held through a weak reference, so
 * show can re-attach a removed view without keeping the activity alive. hide keeps the view
 * attached but invisible, and remove detaches it. recycle removes the view and then drops it and
 * the listener, after which show, hide and startTimer do nothing.
 */
package ads.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import ad.view.WebAdView;

/**
 * 覆盖层控制器类
 * 管理广告覆盖层的显示、隐藏和交互
 */
public class OverlayController {
    private OverlayListener listener;
    private WeakReference<Activity> activityWeakReference;
    private WebAdView overlayView;

    /**
     * 构造函数
     * @param activity 当前Activity
     * @param unitInfo 广告单元信息
     */
    public OverlayController(Activity activity, UnitInfo unitInfo) {
        // A new instance has no view yet, so this block runs on every construction.
        if (this.overlayView == null) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.overlayView = new WebAdView(activity, unitInfo);
            this.overlayView.setH5Listener(new H5EventBridge(this));
        }
    }

    /**
     * 跳过事件处理
     */
    final void onSkip() {
        if (this.listener != null) {
            this.listener.onSkip();
        }
    }

    /**
     * 奖励事件处理
     */
    final void onReward() {
        if (this.listener != null) {
            this.listener.onReward();
        }
    }

    /**
     * 移除覆盖层
     */
    final void remove() {
        if (this.overlayView != null) {
            try {
                if (this.overlayView.getParent() != null) {
                    ((ViewGroup) this.overlayView.getParent()).removeView(this.overlayView);
                }
                // The timer is cancelled only when detaching did not throw; the catch still lets
                // the close notice below run.
                this.overlayView.cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // The listener hears the close even when the view is null; OverlayCallback reacts by
        // clearing this listener.
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    /**
     * 获取覆盖视图
     * @return 覆盖视图
     */
    public WebAdView getOverlayView() {
        return this.overlayView;
    }
    /**
     * 隐藏覆盖层
     */
    public void hide() {
        if (this.overlayView != null) {
            this.overlayView.setVisibility(View.INVISIBLE);
            this.overlayView.cancelTimer();
        }
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // remove runs while the listener is still set, so the owning unit's OverlayCallback gets
        // onClose before the fields are cleared.
        remove();
        this.overlayView.listener = null;
        this.overlayView = null;
        this.listener = null;
    }

    /**
     * 显示覆盖层
     */
    public void show() {
        if (this.overlayView != null) {
            // The view is re-attached only when it is detached and the activity is still
            // reachable.
            if (this.overlayView.getParent() == null && this.activityWeakReference != null && this.activityWeakReference.get() != null) {
                this.activityWeakReference.get().addContentView(this.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.overlayView.setVisibility(View.VISIBLE);
            // Every show reloads and resets the web content, so the overlay starts over instead of
            // resuming.
            this.overlayView.reload();
            this.overlayView.reset();
        }
    }
    /**
     * 启动定时器
     */
    public void startTimer() {
        if (this.overlayView != null) {
            this.overlayView.startTimer();
        }
    }

    /**
     * 设置监听器
     * @param overlayListener 覆盖层监听器
     */
    public void setListener(OverlayListener overlayListener) {
        this.listener = overlayListener;
    }

    /**
     * 覆盖层监听接口
     * 定义覆盖层事件的回调方法
     */
    public interface OverlayListener {
        void onClose();
        void onReward();
        void onSkip();
    }
}
