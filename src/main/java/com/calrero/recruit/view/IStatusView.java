/*
 * Declares the error, no-network and loading overlays a screen can show; error and no-network each
 * come in four overloads, from no arguments, to a reload flag, to an icon resource with message
 * and source string, to all of these together.
 */
package com.calrero.recruit.view;

import android.app.Dialog;
import android.content.DialogInterface;

import com.calrero.recruit.util.statusview.StatusViewController;

public interface IStatusView {
    /**
     * The flag decides whether a reload control appears.
     */
    void showError(boolean isShowReload);
    void showNoNetwork(boolean isShowReload);

    void showError();
    void showNoNetwork();

    void showError(int resId, CharSequence msg,String from);
    void showNoNetwork(int resId, CharSequence msg,String from);

    void showError(int resId, CharSequence msg,String from,boolean isShowReload);
    void showNoNetwork(int resId, CharSequence msg,String from,boolean isShowReload);
    void hideView();

    /**
     * Returns the Dialog, so the caller keeps a handle to it; hideLoadingView is the matching call
     * to hide it.
     */
    Dialog showLoadingView();

    Dialog showLoadingView(int iconId, String msg);

    Dialog showLoadingView(int iconId, String msg,int left, int top,
                           int right, int bottom);//自定义边距，相对于屏幕空间，而不是默认父控件

    void hideLoadingView();

    /**
     * 设置错误页和无消息页的边距
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 下边距
     */
    void marginStatusView(int left, int top,
                          int right, int bottom);//自定义边距，相对于屏幕空间，而不是默认父控件

    void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyBackListener);

    /**
     * Registers the StatusViewController listener that handles a retry from the overlay.
     */
    void setOnRetryListener(StatusViewController.RetryListener onRetryListener);
    void destroy();
}
