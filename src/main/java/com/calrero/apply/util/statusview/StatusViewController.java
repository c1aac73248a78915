/*
 * Controls two overlays for one screen. The first is a placeholder layer for error and no-network
 * states, inflated lazily into the given root view. The second is a loading Dialog whose window is
 * either sized to a region below the bars or centered. showError and showNoNetwork build the layer
 * on first use, set mCurrentType to 1 or 2, fill the icon, message and button, and make the layer
 * visible; a tap on the bottom button then reports that type to a retry listener. The loading
 * overloads translate a type into insets and feed one method that creates the dialog once, places
 * it, switches the progress layout and shows it. destroy dismisses the dialog and drops the
 * context and listeners.
 */
package com.calrero.apply.util.statusview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sellanor.XhsEmoticonsKeyBoard;
import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.util.AnimationUtils;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.LKeyboardBar;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 用于界面状态显示控制器
 * <p>
 * 提供显示Loading进度条、Error错误提示视图、No Network无网提示视图
 *
 */
public class StatusViewController implements View.OnClickListener, IStatusView,
        com.calrero.emchat.wrapper.fromtd.IStatusView {
    private static final String TAG = StatusViewController.class.getName();
    /**
     * Local retry listener, consulted only when mProxyListener is null.
     */
    private IStatusView.RetryListener mLocalProxyListener;
    /**
     * Listener from the emchat IStatusView contract; when set, it takes priority over
     * mLocalProxyListener in onClick.
     */
    private com.calrero.emchat.wrapper.fromtd.IStatusView.ImRetryListener mProxyListener;
    private Context mContext;
    /**
     * Starts as the view passed in; initContentView may replace it with a container inside a
     * keyboard bar or scroll view.
     */
    private ViewGroup mRootView;

    /**
     * Null until the first showError or showNoNetwork call; once it is set, initContentView
     * returns immediately, so the layer is inflated and attached only once.
     */
    private View mContentView;
    private LinearLayout mStatusView;
    private ImageView mTopImage;
    private TextView mMessage;
    private TextView mBottomBT;
    /*
     * -1 初始状态
     * 1 重试(错误)
     * 2 未联网
     */
    private int mCurrentType = -1;

    private Dialog mDialog;
    private View mloadingContent;
    private DialogInterface.OnKeyListener mOnKeyListener;

    /**
     * 构造函数，创建界面状态控制器
     *
     * @param context 上下文
     */
    public StatusViewController(Context context, ViewGroup rootView) {
        mContext = context;
        mRootView = rootView;
    }

    private void initContentView() {
        if (mContentView != null) {
            return;
        }
        mContentView = View.inflate(mContext, R.layout.status_layout, null);
        mStatusView = (LinearLayout) mContentView.findViewById(R.id.status_view);
        mTopImage = (ImageView) mContentView.findViewById(R.id.iv_title_image);
        mMessage = (TextView) mContentView.findViewById(R.id.tv_message);
        mBottomBT = (TextView) mContentView.findViewById(R.id.iv_setting);
        if (mRootView.findViewById(R.id.rl_content_view_layout) != null) {
            View oldView = mRootView.findViewById(R.id.rl_content_view_layout);
            ((ViewGroup) oldView.getParent()).removeView(oldView);
        }
        // Keyboard bars and scroll views are not used as the direct parent. The target becomes the
        // keyboard bar's state container, or else the first child, and it is kept only if it is a
        // ViewGroup. A ScrollView allows just one direct child.
        if (mRootView instanceof LKeyboardBar || mRootView instanceof XhsEmoticonsKeyBoard
                || mRootView instanceof ScrollView || mRootView instanceof NestedScrollView) {
            View container = null;
            if (mRootView instanceof LKeyboardBar) {
                container = mRootView.findViewById(R.id.xhsemoticonskeyboardbar_state_container);
            }
            if (container == null && mRootView.getChildCount() > 0) {
                container = mRootView.getChildAt(0);
            }
            if (container instanceof ViewGroup) {
                mRootView = (ViewGroup) container;
            }
        }
        // In a LinearLayout the layer is inserted at index 0, so it comes first; other roots
        // append it after existing children. The parent converts the LinearLayout params if they
        // are not its own type.
        if (mRootView instanceof LinearLayout) {
            mRootView.addView(mContentView, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            mRootView.addView(mContentView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mContentView.setVisibility(View.GONE);
        mBottomBT.setOnClickListener(this);
        // Returning true consumes every touch on the status view, so taps do not fall through to
        // the content underneath.
        mStatusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * 初始化进度条显示
     */
    private void initDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.dialog);
            mloadingContent = View.inflate(mContext, R.layout.status_loading_layout, null);
            mDialog.setContentView(mloadingContent);
            mDialog.setCanceledOnTouchOutside(false);
            // The key listener is read only when the dialog is first created, so
            // setOnDialogKeyBackListener must be called before the first loading call to take
            // effect.
            if (mOnKeyListener != null) {
                mDialog.setOnKeyListener(mOnKeyListener);
            }
        }
    }

    /**
     * 设置dialog大小、位置
     *
     * @param top
     * @param left
     */
    private void setWindowSize(int top, int left, int bottom, int right) {
        // Example: a 1920-pixel screen with a 60-pixel status bar and a 112-pixel action bar in a
        // BaseActivity, with all insets 0. This gives a window 1748 pixels tall (1920 - 60 - 112),
        // placed 112 pixels from the top.
        int statusBarHeight = Utils.getStateBarHeight(mContext);
        // Contexts that are not a BaseActivity are treated as having no action bar.
        int actionBarHeight = mContext instanceof BaseActivity ? Utils.getActionBarHeight(mContext) : 0;
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        Window w = mDialog.getWindow();
        // A transparent window background means only the loading layout itself is drawn.
        w.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.x = left;
        lp.y = top + actionBarHeight;
        lp.height = screenHeight - statusBarHeight - actionBarHeight - bottom - top;
        lp.width = screenWidth - right - left;
        w.setAttributes(lp);
    }

    /**
     * Used by type 1. It centers the dialog and wraps its content, undoing any region sizing
     * applied earlier to the shared dialog.
     */
    private void resetLoadingView() {
        Window w = mDialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.x = 0;
        lp.y = 0;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    /**
     * 给一个status_layout，显示加载失败
     */
    @Override
    public void showError() {
        showError(R.drawable.ic_load_error, mContext.getString(R.string.common_loading_error),
                mContext.getString(R.string.common_reload_bt));
    }

    /**
     * 显示异常状态视图
     *
     * @param icon
     * @param message
     * @param btText
     */
    @Override
    public void showError(int icon, CharSequence message, String btText) {
        showError(icon, message, btText, true);
    }

    /**
     * An icon of -1 or an empty message keeps whatever the view showed before. An empty btText
     * makes the button INVISIBLE, so it keeps its space but cannot be seen.
     */
    public void showError(int icon, CharSequence message, String btText, boolean layoutPadding) {
        initContentView();
        if (mContentView != null) {
            // 容错
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mStatusView.getLayoutParams();
            if (layoutPadding) {
                if (lp.topMargin == 0) {
                    lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.tool_bar_height);
                    mStatusView.setLayoutParams(lp);
                }
            } else {
                if (lp.topMargin != 0) {
                    lp.topMargin = 0;
                    mStatusView.setLayoutParams(lp);
                }
            }

            // With type 1, a tap on the bottom button reports a retry with from = 1.
            mCurrentType = 1;
            if (icon != -1) {
                mTopImage.setImageResource(icon);
            }
            if (!TextUtils.isEmpty(message)) {
                mMessage.setText(message);
            }
            if (!TextUtils.isEmpty(btText)) {
                mBottomBT.setText(btText);
                mBottomBT.setVisibility(View.VISIBLE);
            } else {
                mBottomBT.setVisibility(View.INVISIBLE);
            }
            mStatusView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有网络请求重试，传入默认值提示
     * 显示异常状态视图
     */
    @Override
    public void showNoNetwork() {
        showNoNetwork(R.drawable.icon_status_no_net, mContext.getString(R.string.common_not_network_message),
                mContext.getString(R.string.common_network_setting_bt));
    }

    /**
     * 显示异常状态视图
     *
     * @param icon
     * @param message
     * @param btText
     */
    public void showNoNetwork(int icon, CharSequence message, String btText) {
        showNoNetwork(icon, message, btText, true);
    }

    public void showNoNetwork(int icon, CharSequence message, String btText, boolean layoutPadding) {
        // The no-network variants all end here, which creates the layer on first use if
        // showError has not built it.
        initContentView();
        // With type 2, a tap on the bottom button reports from = 2.
        mCurrentType = 2;
        // 容错
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mStatusView.getLayoutParams();
        if (layoutPadding) {
            if (lp.topMargin == 0) {
                lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.tool_bar_height);
                mStatusView.setLayoutParams(lp);
            }
        } else {
            if (lp.topMargin != 0) {
                lp.topMargin = 0;
                mStatusView.setLayoutParams(lp);
            }
        }
        if (icon != -1) {
            mTopImage.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        // Unlike showError, an empty btText leaves the button's previous text and visibility
        // untouched.
        if (!TextUtils.isEmpty(btText)) {
            mBottomBT.setText(btText);
            mBottomBT.setVisibility(View.VISIBLE);
        }
        mStatusView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideView() {
        if (mContentView != null) {
            // GONE hides the layer but keeps it attached, so the next show reuses the same views.
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条视图
     *
     * @return
     */
    @Override
    public Dialog showLoadingView() {
        // The default is type 0, a region-sized dialog with zero insets.
        String message = mContext.getString(R.string.base_loading);
        return showLoadingView(0, message);
    }


    /**
     * 显示进度条视图
     *
     * @return
     */
    @Override
    public Dialog showLoadingView(int mLoadingType, String message) {
        // Each type maps to insets. Type 0 uses zero insets, type 2 stretches over the bars, and
        // type 1 uses the all -1 marker for centering. Any other type shows nothing and returns
        // mDialog as it is, which is null before the first loading call.
        if (mLoadingType == 0) {
            return showLoadingView(mLoadingType, message, 0, 0, 0, 0);
        } else if (mLoadingType == 2) {
            // Type 2 passes top as minus (status bar + action bar), which cancels both in
            // setWindowSize. The height becomes the full screen height and y becomes minus the
            // status bar height: with 60 and 112, y is -172 + 112 = -60.
            return showLoadingView(mLoadingType, message, -(Utils.getStateBarHeight(mContext) + (mContext instanceof BaseActivity ? Utils.getActionBarHeight(mContext) : 0)), 0, 0, 0);
        } else if (mLoadingType == 1) {
            return showLoadingView(mLoadingType, message, -1, -1, -1, -1);
        } else {
            return mDialog;
        }
    }

    public Dialog showLoadingView(int mLoadingType, String message, int top, int left, int bottom, int right) {
        initDialog();
        // Only all four values equal to -1 select centering; any other combination is used as
        // pixel insets.
        if (top == -1 && left == -1 && bottom == -1 && right == -1) {
            resetLoadingView();
        } else {
            setWindowSize(top, left, bottom, right);
        }
        AnimationUtils.stopFrameAnimation(mloadingContent.findViewById(R.id.progress_bar_0));

        // Types 0 and 2 share the first progress layout and differ only in window placement.
        if (mLoadingType == 0 || mLoadingType == 2) {
            mloadingContent.findViewById(R.id.progress_view_1).setVisibility(View.GONE);
            mloadingContent.findViewById(R.id.progress_view_0).setVisibility(View.VISIBLE);
            ((TextView) mloadingContent.findViewById(R.id.dialog_msg_0)).setText(message);
        } else if (mLoadingType == 1) {
            mloadingContent.findViewById(R.id.progress_view_0).setVisibility(View.GONE);
            mloadingContent.findViewById(R.id.progress_view_1).setVisibility(View.VISIBLE);
            ((TextView) mloadingContent.findViewById(R.id.dialog_msg_1)).setText(message);
        }
        AnimationUtils.playFrameAnimation(mloadingContent.findViewById(R.id.progress_bar_0));
        // If show throws, the exception is only logged and the dialog is still returned to the
        // caller.
        try {
            mDialog.show();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return mDialog;
    }

    /**
     * 隐藏进度条视图
     */
    @Override
    public void hideLoadingView() {
        // Does nothing when no dialog has been built yet or when it is not showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 设置重试回调
     *
     * @param listener
     */
    @Override
    public void setOnRetryListener(IStatusView.RetryListener listener) {
        mLocalProxyListener = listener;
    }

    /**
     * 设置重试回调
     *
     * @param listener
     */
    @Override
    public void setOnRetryListener(com.calrero.emchat.wrapper.fromtd.IStatusView.ImRetryListener listener) {
        mProxyListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit hooks wrap the whole click. Exceptions from the
        // analytics call are swallowed, so they cannot stop the retry dispatch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        // Only the bottom button is wired to this listener, in initContentView.
        if (view.getId() == mBottomBT.getId()) {
            // An mCurrentType of -1, before any state has been shown, matches no case, so no
            // callback fires.
            switch (mCurrentType) {
                case 1://错误 重试
                    if (mProxyListener != null) {
                        mProxyListener.onRetry(1);
                    } else {
                        if (mLocalProxyListener != null) {
                            mLocalProxyListener.onRetry(1);
                        }
                    }
                    break;
                case 2://无网 设置网络
                    if (mProxyListener != null) {
                        mProxyListener.onRetry(2);
                    } else {
                        if (mLocalProxyListener != null) {
                            mLocalProxyListener.onRetry(2);
                        }
                    }
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener retryListener) {
        mOnKeyListener = retryListener;
    }

    /**
     * 释放view的资源
     */
    @Override
    public void destroy() {
        // The dialog is dismissed while the context is still set; after that, the context and both
        // listeners are cleared, while the views and the dialog stay referenced.
        hideLoadingView();
        mContext = null;
        mProxyListener = null;
        mLocalProxyListener = null;
    }

}
