/*
 * Events the container forwards to its owner: panel dismissal, sent after the container hides
 * itself, and the three bottom button clicks.
 */
package com.ellaria.uicomponent.widget.floatingpanel;

public interface LPTenoFloatingPanelListener {
    /**
     * 遮罩组件消失
     */
    void onFloatingPanelDismiss();

    /**
     * 点击左侧按钮
     */
    void onBottomLeftBtnClick();

    /**
     * 点击右侧按钮
     */
    void onBottomRightBtnClick();

    /**
     * 点击中间按钮
     */
    void onBottomCenterBtnClick();
}
