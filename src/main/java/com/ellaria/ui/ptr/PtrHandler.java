/*
 * Callbacks a pull-to-refresh frame uses to ask whether pulling may start and to announce that
 * refreshing began.
 */
package com.ellaria.ui.ptr;

import android.view.View;

public interface PtrHandler {


    /**
     * 是否能够下拉
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);


    /**
     * 回调用户下拉刷新
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
