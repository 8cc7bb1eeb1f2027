/*
 * Adapts WebAdView's close, skip and reward events to the owning OverlayController. Close removes
 * the overlay view and cancels its timer; skip and reward go on to the controller's listener when
 * one is set.
 */
package ads.overlay;

import ad.view.WebAdView;

/**
 * H5事件桥接类
 * 实现WebAdView的AdListener接口，桥接H5事件到覆盖层控制器
 */
class H5EventBridge implements WebAdView.AdListener {
    final OverlayController overlayController;
    
    /**
     * 构造函数
     * @param overlayController 覆盖层控制器
     */
    H5EventBridge(OverlayController overlayController) {
        this.overlayController = overlayController;
    }

    /**
     * 关闭事件处理
     */
    @Override
    public void onClose() {
        this.overlayController.remove();
    }

    /**
     * 跳过事件处理
     */
    @Override
    public void onSkip() {
        this.overlayController.onSkip();
    }

    /**
     * 奖励事件处理
     */
    @Override
    public void onReward() {
        this.overlayController.onReward();
    }
}
