/*
 * Sends one overlay controller's events back to its AdUnit. Skip and reward become AdManager
 * callback reports, and close clears the controller's listener, so its later events are dropped
 * until handleClick sets the listener again.
 */
package ads.overlay;

/**
 * 覆盖层回调类
 * 实现OverlayController的OverlayListener接口，处理覆盖层事件
 */
class OverlayCallback implements OverlayController.OverlayListener {
    final AdUnit adUnit;
    
    /**
     * 构造函数
     * @param adUnit 广告单元对象
     */
    OverlayCallback(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * 关闭事件处理
     * 清除覆盖层监听器
     */
    @Override
    public void onClose() {
        this.adUnit.overlay.setListener(null);
    }

    /**
     * 跳过事件处理
     * 报告广告跳过
     */
    @Override
    public void onSkip() {
        this.adUnit.reportSkipped();
    }

    /**
     * 奖励事件处理
     * 报告广告奖励
     */
    @Override
    public void onReward() {
        this.adUnit.reportRewarded();
    }
}
