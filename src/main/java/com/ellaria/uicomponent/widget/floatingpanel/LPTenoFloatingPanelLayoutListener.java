/*
 * Events a panel layout reports to its container: dismissal and clicks on the left, right and
 * center bottom buttons.
 */
package com.ellaria.uicomponent.widget.floatingpanel;

public interface LPTenoFloatingPanelLayoutListener {
    /**
     * 遮罩组件消失
     */
    void OnDismiss();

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
