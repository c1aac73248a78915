/*
 * Contract for a per-screen controller that shows error and no-network placeholder views and a
 * loading dialog, and hands retry taps back through RetryListener. destroy releases what the
 * implementer holds.
 */
package com.calrero.apply.util.statusview;

import android.app.Dialog;
import android.content.DialogInterface;

public interface IStatusView {

    /**
     * 显示失败状态视图；点击重试按钮回调
     */
    void showError();

    /**
     * 显示失败状态视图；点击重试按钮回调
     */
    void showError(int icon, CharSequence message, String btText);

    /**
     * 显示没网状态
     */
    void showNoNetwork();

    /**
     * 隐藏异常状视图
     */
    void hideView();

    /**
     * 显示Loading进度条
     */
    Dialog showLoadingView();

    /**
     * 显示Loading进度条
     */
    Dialog showLoadingView(int type, String message);

    /**
     * 隐藏Loading进度条
     */
    void hideLoadingView();

    /**
     * 设置重试回调
     *
     * @param listener
     */
    void setOnRetryListener(RetryListener listener);

    /**
     * 收起dialog‘
     *
     * @param retryListener
     */
    void setOnDialogKeyBackListener(DialogInterface.OnKeyListener retryListener);

    /**
     * 释放view的资源
     */
    void destroy();

    interface RetryListener {
        /**
         * from tells which state the tap came from; StatusViewController passes 1 for the error
         * view and 2 for the no-network view.
         */
        public void onRetry(int from);
    }
}
