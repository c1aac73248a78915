/*
 * Declares the controls for a status view that shows loading, error and no-network states: loading
 * calls return a Dialog, error and no-network calls come in overloads that set an icon, tip text,
 * button text and a dialogMode flag, and listeners can be set for the retry button and for key
 * events in the dialog.
 */
package com.calrero.recruit.util.statusview;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 修饰类：
 * StatusView: Error、empty、nonetwork、loading
 * StatusView定制接口
 */
public interface IStatusView {

    Dialog showLoadingView();

    Dialog showLoadingView(int icon, String tipStr);

    Dialog showLoadingView(int icon, String tipStr, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    void hideView();

    void hideLoadingView();

    /**
     * 用户对于error页面上button的点击事件进行监听
     */
    void setOnRetryListener(StatusViewController.RetryListener listener);

    void showNoNetwork();

    void showNoNetwork(int icon, CharSequence tipStr, String buttonTip);

    void showNoNetwork(int icon, CharSequence tipStr, String buttonTip, boolean dialogMode);

    void showNoNetwork(boolean dialogMode);

    void showError();

    void showError(int icon, CharSequence tipStr, String buttonTip);

    void showError(int icon, CharSequence tipStr, String buttonTip, boolean dialogMode);

    void showError(boolean dialogMode);

    void destroy();

    void marginStatusView(int left, int top, int right, int bottom);

    /**
     * 用户对于error页面上返回按钮点击事件的监听
     */
    void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyListener);


}
