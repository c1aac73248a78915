/*
 * Callback pair that LPTenoButtonCombination calls from its onClick, one method per button.
 */
package com.ellaria.uicomponent.widget.buttoncombination;

public interface LPTenoButtonCombinationListener {
    /**
     * 监听左侧按钮点击
     */
    void onLeftBtnClick();

    /**
     * 监听右侧按钮点击
     */
    void onRightBtnClick();
}
