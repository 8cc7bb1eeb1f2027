package ads.overlay;

import android.view.View;

/**
 * 图标点击事件监听器
 * 处理广告图标的点击事件
 */
class IconClickListener implements View.OnClickListener {
    final AdUnit adUnit;
    
    /**
     * 构造函数
     * @param adUnit 广告单元对象
     */
    IconClickListener(AdUnit adUnit) {
        this.adUnit = adUnit;
    }
    
    /**
     * 点击事件处理
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        this.adUnit.handleClick();
    }
}
