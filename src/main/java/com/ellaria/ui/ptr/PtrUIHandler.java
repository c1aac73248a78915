/*
 * Listener for the visual phases of a pull-to-refresh gesture: begin, prepare after release,
 * complete, reset, and each position change while pulling, with touch state and the indicator.
 */
package com.ellaria.ui.ptr;

import com.ellaria.ui.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /**
     * 当下拉开始
     */
    void onUIRefreshBegin(final PtrFrameLayout frame);

    /**
     * 松手后进行下拉刷新
     */
    void onUIRefreshPrepare(final PtrFrameLayout frame);


    /**
     * 下拉完成
     */
    void onUIRefreshComplete(final PtrFrameLayout frame);

    /**
     * 重置
     */
    void onUIReset(final PtrFrameLayout frame);


    /**
     * 下拉移动的过程
     */
    void onUIPositionChange(final PtrFrameLayout frame, final boolean isUnderTouch, final byte status, final PtrIndicator ptrIndicator);
}
