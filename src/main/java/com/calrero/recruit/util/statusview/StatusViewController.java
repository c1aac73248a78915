/*
 * Shows an error or no-network overlay inside a host view group, and a separate loading dialog.
 * The constructor inflates the overlay once, finds the right inner container for scrolling and
 * keyboard-bar roots, adds the overlay there hidden, and builds the reusable dialog. The show
 * methods fill the shared overlay's image, text and button, set its top margin and make it
 * visible. A tap on the button is routed by the last shown type to the RetryListener, or to the
 * ImRetryListener when no RetryListener is set. The loading dialog is either centred at wrap size
 * or sized to the display minus the status and action bars.
 */
package com.calrero.recruit.util.statusview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivity;
import com.calrero.recruit.util.AnimationUtils;
import com.calrero.recruit.widget.LKeyboardBar;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bradazo.utils.Utils;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 加载失败和无网提示页
 */
public class StatusViewController implements

        View.OnClickListener, com.calrero.recruit.util.imwapper.fromtd.IStatusView, IStatusView {

    private static final String TAG = StatusViewController.class.getName();

    /**
     * 底部中间的加载状态提示
     */
    public static final int TYPE_LOADING_OTHER = 1;

    /**
     * 中间的加载状态提示
     */
    public static final int TYPE_LOADING_MAIN = 0;

    /**
     * 中间的加载状态提示<使用全屏遮罩>
     */
    public static final int TYPE_LOADING_MAIN_FULL = 2;

    /**
     * Shares the value 1 with TYPE_LOADING_OTHER, and TYPE_NO_NETWORK shares 2 with
     * TYPE_LOADING_MAIN_FULL. The two sets do not collide: error types are stored in mCurrentType
     * and passed to onRetry, while loading types are only passed to showLoadingView.
     */
    public static final int TYPE_ERROR = 1;

    public static final int TYPE_NO_NETWORK = 2;

    /**
     * Stays -1 until a show method sets it. In that state onClick matches no case, so a button tap
     * does nothing.
     */
    private int mCurrentType = -1;

    private Context mContext;
    /**
     * Its layout params are cast to FrameLayout.LayoutParams in the show and margin methods, so
     * the layout must give status_view a FrameLayout parent.
     */
    private LinearLayout mStatusView;
    private TextView mMessage;
    private ImageView mTopImage;
    private TextView mBottomBT;
    /**
     * Root of the inflated overlay. Every show and hide method toggles this view, not mStatusView
     * alone.
     */
    private View mContentView;
    private com.calrero.recruit.util.imwapper.fromtd.IStatusView.ImRetryListener mImRetryListener;
    /**
     * Checked before mImRetryListener in onClick, so setting it silences the other listener.
     */
    private RetryListener mProxyListener;
    /**
     * May be replaced in init by an inner child of the view passed in, and the overlay is added to
     * that child.
     */
    private ViewGroup mRootView;

    /**
     * Built once and reused for every showLoadingView call. The show and dismiss listeners look up
     * the animation image inside it.
     */
    private View mloadingContent;
    private Dialog mDialog;

    /**
     * Receives TYPE_ERROR or TYPE_NO_NETWORK, depending on which overlay was showing when the
     * button was tapped.
     */
    public interface RetryListener {
        void onRetry(int type);
    }

    /**
     * All view work happens here. root_view must be non-null, and host is used both to inflate
     * views and to create the dialog.
     */
    public StatusViewController(Context host, ViewGroup root_view) {
        mContext = host;
        mRootView = root_view;
        init();
    }

    private void init() {
        mContentView = View.inflate(mContext, R.layout.recruit_status_layout, null);
        mStatusView = (LinearLayout) mContentView.findViewById(R.id.status_view);
        mTopImage = (ImageView) mContentView.findViewById(R.id.iv_title_image);
        mMessage = (TextView) mContentView.findViewById(R.id.tv_message);
        mBottomBT = (TextView) mContentView.findViewById(R.id.iv_setting);

        //若是xml标签重复，则clear掉之前的!
        if (mRootView.findViewById(R.id.rl_content_view_layout) != null) {
            // This lookup runs before mRootView is swapped for its inner child below. The view is
            // removed from whichever parent holds it.
            View oldView = mRootView.findViewById(R.id.rl_content_view_layout);
            ((ViewGroup) oldView.getParent()).removeView(oldView);
        }

        //目前只有LKeyboardBar,ScrollView，两种布局里面有两层布局
        if (mRootView instanceof LKeyboardBar
                || mRootView instanceof ScrollView || mRootView instanceof NestedScrollView) {
            // For an LKeyboardBar the named state container is preferred; otherwise the first
            // child is used. If the result is not a ViewGroup, the outer view is kept. For
            // example, a ScrollView wrapping a LinearLayout gets the overlay inside the
            // LinearLayout.
            View rootLl = null;
            if (mRootView instanceof LKeyboardBar) {
                rootLl = mRootView.findViewById(R.id.xhsemoticonskeyboardbar_state_container);
            }
            if (rootLl == null && mRootView.getChildCount() > 0) {
                rootLl = mRootView.getChildAt(0);
            }
            if (rootLl instanceof ViewGroup) {
                mRootView = (ViewGroup) rootLl;
            }
        }

        //放置本控件
        if (mRootView instanceof LinearLayout) {
            // In a LinearLayout the overlay goes in at index 0, ahead of the other children. Other
            // containers append it last, so in a FrameLayout it draws above the earlier children.
            mRootView.addView(mContentView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            mRootView.addView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // Starts hidden; only a show method makes it visible.
        mContentView.setVisibility(View.GONE);

        mBottomBT.setOnClickListener(this);
        // Returning true consumes every touch on the status area, so taps do not pass through to
        // the content underneath.
        mStatusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        //loading
        mDialog = new Dialog(mContext, R.style.dialog);
        mloadingContent = View.inflate(mContext, R.layout.status_loading_layout, null);
        mDialog.setContentView(mloadingContent);
        // Taps outside do not dismiss the dialog. Back-key handling can be supplied through
        // setOnDialogKeyBackListener.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each show stops and then restarts the frame animation, so it begins from its
                // first frame every time.
                if (mloadingContent == null) {
                    return;
                }
                ImageView iv = (ImageView) mloadingContent.findViewById(R.id.progress_bar_0);
                if (iv != null) {
                    AnimationUtils.stopFrameAnimation(iv);
                    AnimationUtils.playFrameAnimation(iv);
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mloadingContent == null) {
                    return;
                }
                // Stops the animation on dismiss so it does not keep running while the dialog is
                // hidden.
                ImageView iv = (ImageView) mloadingContent.findViewById(R.id.progress_bar_0);
                if (iv != null) {
                    AnimationUtils.stopFrameAnimation(iv);
                }
            }
        });

    }

    /**
     * 设置弹窗位置
     *
     * @param bottomY 底部padding
     */
    private void setWindowSize(int topY, int leftX, int bottomY, int rightX) {
        // 获取当前设备状态栏高度
        int titleBarHeight = Utils.getStateBarHeight(mContext);
        // The action bar height is counted only when the context is a BaseActivity; otherwise it
        // stays 0.
        int actionHeight = 0;
        if (mContext instanceof BaseActivity) {
            actionHeight = Utils.getActionBarHeight(mContext);
        }

        WindowManager manager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();

        Window win = mDialog.getWindow();

        if (win == null) {
            return;
        }
        WindowManager wdManager = win.getWindowManager();
        if (wdManager == null) {
            return;
        }
        win.setBackgroundDrawable(new ColorDrawable(0));
        // 一定要设置Window要调用setGravity否则默认为Gravity.CENTER.这样
        // Dialog即使setWidth撑满全屏但左右上下都会有空隙
        WindowManager.LayoutParams wl = win.getAttributes();
        // Gravity TOP makes y an offset down from the top edge of the screen.
        wl.gravity = Gravity.TOP;
        wl.x = leftX;
        // Example on a 1080x1920 display with a 60 status bar and a 150 action bar. Zero offsets
        // give y=150, height=1920-60-150=1710 and width=1080. For the full type topY=-210, which
        // gives y=-60 and height=1920-60-150-0+210=1920.
        wl.y = actionHeight + topY;
        wl.height = (height - titleBarHeight - actionHeight - bottomY - topY);
        wl.width = width - rightX - leftX;
        win.setAttributes(wl);

    }

    /**
     * Needed because the same dialog window is reused. It undoes any size and position left by an
     * earlier setWindowSize call.
     */
    private void resetLoadingView() {
        Window win = mDialog.getWindow();

        if (win == null) {
            return;
        }
        WindowManager wdManager = win.getWindowManager();
        if (wdManager == null) {
            return;
        }
        win.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.x = 0;
        wl.y = 0;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wl);
    }

    @Override
    public void showError() {
        if (mContentView == null) {
            return;
        }
        // Uses the default error image, message and reload label. The three-argument overload then
        // adds the toolbar top margin.
        showError(R.drawable.ic_load_error, mContext.getString(R.string.recruit_common_loading_error)
                , mContext.getString(R.string.recruit_common_reload_bt));
    }

    @Override
    public void showError(int topImageResId, CharSequence message, String buttonMsg) {
        showError(topImageResId, message, buttonMsg, true);
    }

    @Override
    public void showError(boolean addTopMargn) {
        if (mContentView == null) {
            return;
        }
        showError(R.drawable.ic_load_error, mContext.getString(R.string.recruit_common_loading_error)
                , mContext.getString(R.string.recruit_common_reload_bt), addTopMargn);
    }

    @Override
    public void showError(int topImageResId, CharSequence message, String buttonMsg, boolean addTopMargin) {
        if (mContentView == null) {
            return;
        }
        // The toolbar margin is applied only when topMargin is 0, and it is cleared only when it
        // is non-zero. A custom top margin set by marginStatusView therefore survives when
        // addTopMargin is true.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStatusView.getLayoutParams();
        if (addTopMargin) {
            if (params.topMargin == 0) {
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.tool_bar_height);
                mStatusView.setLayoutParams(params);
            }
        } else {
            if (params.topMargin != 0) {
                params.topMargin = 0;
                mStatusView.setLayoutParams(params);
            }
        }
        mCurrentType = TYPE_ERROR;
        // An image id of -1, or an empty message, keeps whatever the shared overlay showed before,
        // which may come from an earlier no-network call.
        if (topImageResId != -1) {
            mTopImage.setImageResource(topImageResId);
        }
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        // An empty label makes the button INVISIBLE, so it still takes up space and the layout
        // does not shift.
        if (!TextUtils.isEmpty(buttonMsg)) {
            mBottomBT.setText(buttonMsg);
            mBottomBT.setVisibility(View.VISIBLE);
        } else {
            mBottomBT.setVisibility(View.INVISIBLE);
        }

        mStatusView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (mContentView == null) {
            return;
        }
        // Hides the whole overlay whatever its type. mCurrentType keeps its last value.
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork(boolean addTopMargin) {
        if (mContentView == null) {
            return;
        }
        showNoNetwork(R.drawable.ic_no_network, mContext.getString(R.string.recruit_common_not_network_message)
                , mContext.getString(R.string.recruit_common_network_setting_bt), addTopMargin);
    }

    @Override
    public void showNoNetwork() {
        if (mContentView == null) {
            return;
        }
        showNoNetwork(R.drawable.ic_no_network, mContext.getString(R.string.recruit_common_not_network_message)
                , mContext.getString(R.string.recruit_common_network_setting_bt));
    }

    @Override
    public void showNoNetwork(int topImageResId, CharSequence message, String buttonMsg) {
        if (mContentView == null) {
            return;
        }
        showNoNetwork(topImageResId, message, buttonMsg, true);
    }

    @Override
    public void showNoNetwork(int topImageResId, CharSequence message, String buttonMsg, boolean addTopMargin) {
        if (mContentView == null) {
            return;
        }
        // Unlike showError, an empty label leaves the button's visibility as it was, so a button
        // hidden by an earlier showError stays hidden.
        mCurrentType = TYPE_NO_NETWORK;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStatusView.getLayoutParams();
        if (addTopMargin) {
            if (params.topMargin == 0) {
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.tool_bar_height);
                mStatusView.setLayoutParams(params);
            }
        } else {
            if (params.topMargin != 0) {
                params.topMargin = 0;
                mStatusView.setLayoutParams(params);
            }
        }

        if (topImageResId != -1) {
            mTopImage.setImageResource(topImageResId);
        }
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        if (!TextUtils.isEmpty(buttonMsg)) {
            mBottomBT.setText(buttonMsg);
            mBottomBT.setVisibility(View.VISIBLE);
        }
        mStatusView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hideNoNetwork() {
        if (mContentView == null) {
            return;
        }
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        if (mContentView == null) {
            return;
        }
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public Dialog showLoadingView() {
        // Uses the main loading layout with the default loading text.
        return showLoadingView(TYPE_LOADING_MAIN, mContext.getString(R.string.base_loading));
    }

    /**
     * @see #showLoadingView(int, String, int, int, int, int) 宽高为activity的分辨率
     */
    @Override
    public Dialog showLoadingView(int loadingViewtype, final String msg) {
        // MAIN passes zeros, so the window sits below the status and action bars. FULL shifts it
        // up by both bar heights to cover the display. OTHER passes -1 to centre it at wrap size.
        // Any other type returns the dialog without showing it.
        if (loadingViewtype == TYPE_LOADING_MAIN) {
            return showLoadingView(loadingViewtype, msg, 0, 0,
                    0, 0);
        } else if (loadingViewtype == TYPE_LOADING_MAIN_FULL) {
            int stateBarHeight = Utils.getStateBarHeight(mContext);
            int actionHeight = mContext instanceof BaseActivity ? Utils.getActionBarHeight(mContext) : 0;
            return showLoadingView(loadingViewtype, msg, -stateBarHeight - actionHeight, 0,
                    0, 0);
        } else if (loadingViewtype == TYPE_LOADING_OTHER) {
            return showLoadingView(loadingViewtype, msg, -1, -1,
                    -1, -1);
        }
        return mDialog;
    }

    /**
     * 显示加载框，四个位置参数都为-1时居中显示
     *
     * @param topY            顶部padding
     * @param bottomY         底部padding
     */
    @Override
    public Dialog showLoadingView(int loadingViewtype, final String msg, int topY
            , int leftX, int bottomY, int rightX) {

        // Returns early when the owning activity is finishing, because showing a window at that
        // point can fail.
        Activity activity = mDialog.getOwnerActivity();
        if (activity != null && activity.isFinishing()) {
            return mDialog;
        }
        // While the dialog is showing, a new message, type or position is ignored until
        // hideLoadingView runs.
        if (mDialog.isShowing()) {
            return mDialog;
        }

        // Only all four values at -1 centre the dialog. Any other mix, even a partial -1, goes to
        // setWindowSize as raw offsets.
        if (topY == -1 && leftX == -1 && bottomY == -1 && rightX == -1) {
            resetLoadingView();
        } else {
            setWindowSize(topY, leftX, bottomY, rightX);
        }

        // The layout holds two variants; the one not chosen is hidden and only the visible one
        // gets the message.
        if (loadingViewtype == TYPE_LOADING_MAIN || loadingViewtype == TYPE_LOADING_MAIN_FULL) {
            mloadingContent.findViewById(R.id.progress_view_1).setVisibility(View.GONE);
            mloadingContent.findViewById(R.id.progress_view_0).setVisibility(View.VISIBLE);
            TextView tv = ((TextView) mloadingContent.findViewById(R.id.dialog_msg_0));
            tv.setText(msg);
        } else if (loadingViewtype == TYPE_LOADING_OTHER) {
            mloadingContent.findViewById(R.id.progress_view_0).setVisibility(View.GONE);
            mloadingContent.findViewById(R.id.progress_view_1).setVisibility(View.VISIBLE);
            TextView tv = ((TextView) mloadingContent.findViewById(R.id.dialog_msg_1));
            tv.setText(msg);
        }

        // A failure to show is logged and the dialog is still returned to the caller.
        try {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return mDialog;
    }

    @Override
    public void hideLoadingView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void setOnRetryListener(com.calrero.recruit.util.imwapper.fromtd.IStatusView.ImRetryListener listener) {
        mImRetryListener = listener;
    }


    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click handling. Exceptions from the analytics hook
        // are swallowed so they cannot stop a retry.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }

        // Only the bottom button registers this class as its click listener.
        if (v.getId() == mBottomBT.getId()) {
            switch (mCurrentType) {
                case TYPE_ERROR:
                    // The RetryListener wins when set; the ImRetryListener is called only when it
                    // is null.
                    if (mProxyListener != null) {
                        mProxyListener.onRetry(StatusViewController.TYPE_ERROR);
                    } else if (mImRetryListener != null) {
                        mImRetryListener.onRetry(StatusViewController.TYPE_ERROR);
                    }
                    break;
                case TYPE_NO_NETWORK:
                    if (mProxyListener != null) {
                        mProxyListener.onRetry(StatusViewController.TYPE_NO_NETWORK);
                    } else if (mImRetryListener != null) {
                        mImRetryListener.onRetry(StatusViewController.TYPE_NO_NETWORK);
                    }
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setOnRetryListener(RetryListener listener) {
        mProxyListener = listener;
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener listener) {
        if (mDialog != null) {
            // Useful for the back key, since touches outside the dialog do not cancel it.
            mDialog.setOnKeyListener(listener);
        }
    }

    @Override
    public void destroy() {
        // Calls that read mContext, such as the default show methods and setWindowSize, must not
        // run after this. It dismisses the loading dialog but does not remove the overlay view.
        hideLoadingView();
        mContext = null;
        // With both listeners cleared, later button taps do nothing.
        mProxyListener = null;
        mImRetryListener = null;
    }

    @Override
    public void marginStatusView(int left, int top, int right, int bottom) {
        if (mStatusView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mStatusView.getLayoutParams();
            // Centres the status area and replaces all four margins. A later show call with
            // addTopMargin false resets the top margin to 0.
            params.gravity = Gravity.CENTER;
            params.setMargins(left, top, right, bottom);
            mStatusView.setLayoutParams(params);
            mStatusView.invalidate();
        }
    }
}
