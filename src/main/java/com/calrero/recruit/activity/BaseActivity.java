/*
 * Base screen that defers its content view, wraps it with a status-view controller for error,
 * empty and loading states, and forwards lifecycle events to an optional presenter. setContentView
 * only records the root view. onCreate colors the status bar, attaches that root (or a blank
 * FrameLayout when none was given), registers the page and builds the controller on the root. The
 * status methods delegate to that controller and skip the call once destroy has released it, with
 * the loading methods returning null in that case. onResume calls networkRequestHook when more
 * than 300 ms have passed since the last pause, and touch dispatch is gated by a gesture check.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.presenter.ICommonPresenter;
import com.calrero.recruit.util.GestureUtils;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.statusview.IStatusView;
import com.calrero.recruit.util.statusview.StatusViewController;
import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

import java.util.List;

@Deprecated
public class BaseActivity extends AutoTLogSwiftActivity implements IStatusView, SafetyMonitorListener, LPTraceCodeArchiver {
    public static final String TAG = "BaseActivityV2";

    public Context mContext;
    /**
     * Wall-clock time of the last onPause. It starts at 0, so the first onResume always passes the
     * 300 ms check.
     */
    public long lastOnPauseTime;

    protected ICommonPresenter mPresenter;
    private IStatusView mStatusViewControl;
    private View mRootView;

    /**
     * Used only when isHasSpecialBarColor returns true. The value -1 means unset, so a requested
     * color of -1 (opaque white as ARGB) falls back to the default color.
     */
    int sepecialBarColor = -1;

    /**
     * 跳到下一个界面的动画 跳转启动打开
     */
    public static void openActivity(Activity contex, Intent intent) {
        // Static form for callers that hold another activity; the transition is applied right
        // after startActivity so that it animates this launch.
        contex.startActivity(intent);
        contex.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 跳到下一个界面的动画 普通启动打开
     */
    public void openActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 关闭界面的动画
     */
    @SuppressWarnings("static-access")
    public void finishActivity(Activity contex) {
        // Finishes the given activity, not necessarily this one, and applies the closing animation
        // to it.
        contex.finish();
        contex.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        super.setSwipeBackEnable(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate, so a subclass must override
        // isHasSpecialBarColor and call setSpecialBarColor before calling super.onCreate for its
        // color to apply.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        int defaultColor = getResources().getColor(R.color.color_global_colorwhite);
        if (!isHasSpecialBarColor()) {
            StatusBarCompat.setStatusBarColor(this, defaultColor);
        } else {
            int barColor = sepecialBarColor != -1 ? sepecialBarColor : defaultColor;
            StatusBarCompat.setStatusBarColor(this, barColor);
        }
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        super.onCreate(savedInstanceState);

        // A root recorded by setContentView before this point is attached now. If that layout
        // contains R.id.toolbar, the toolbar becomes the action bar.
        if (mRootView != null) {
            super.setContentView(mRootView);
            Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }

        mContext = this;

        // This push pairs with popPage in onDestroy.
        LPPageManager.getInstance().pushPage(this);
        setSafetyMonitorListener(this);

        initStatusView();

        // The presenter must be set with initPresenter before this line, or it misses onCreate
        // while still receiving the later lifecycle callbacks.
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    protected void setSpecialBarColor(int barColor) {
        sepecialBarColor = barColor;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Skips the hook for quick pause and resume pairs. If the screen is paused at t and
        // resumed at t+200 ms, nothing runs; if it is resumed at t+500 ms, networkRequestHook is
        // called.
        if (System.currentTimeMillis() - lastOnPauseTime > 300) {
            networkRequestHook();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPresenter != null) {
            mPresenter.onPause();
        }

        // The soft keyboard is hidden on every pause.
        LPUtilities.hideKeyBoard(this);

        lastOnPauseTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LPPageManager.getInstance().popPage(this);

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // Releases the status controller after the presenter is notified; later status calls then
        // do nothing.
        destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events reach the views only when GestureUtils.isDoubleTap accepts them. Otherwise
        // dispatch stops here and false is returned.
        if (GestureUtils.isDoubleTap(ev, getClass().getSimpleName())) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    protected void initPresenter(ICommonPresenter iCommonPresenter) {
        mPresenter = iCommonPresenter;
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }


    @Override
    public void setContentView(int layoutResID) {
        // Only records the view for onCreate to attach, so it must be called before super.onCreate
        // runs.
        mRootView = View.inflate(this, layoutResID, null);
    }

    @Override
    public void setContentView(final View roolView) {
        mRootView = roolView;
    }

    private void initStatusView() {
        // Builds the controller once; destroy sets it back to null.
        if (mStatusViewControl == null) {
            if (mRootView == null) {
                // Without a layout, an empty full-size FrameLayout becomes the root so the
                // controller still has a container.
                mRootView = new FrameLayout(this);
                mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView(mRootView);
            }

            // The root is cast to ViewGroup, so a root view passed to setContentView that is not a
            // ViewGroup throws ClassCastException here.
            mStatusViewControl = new StatusViewController(this, (ViewGroup) mRootView);
            mStatusViewControl.setOnRetryListener(new StatusViewController.RetryListener() {
                @Override
                public void onRetry(final int status) {
                    // status 2: no network
                    if (status == 2 && !NetWorkUtils.hasNet(RecruitApplication.getContext())) {
                        LPToast.normal("请检查是否联网");
                        return;
                    }
                    doAction(status);
                }
            });
            mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press asks dialogDismiss, not auto-repeats; returning
                    // true there consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return dialogDismiss();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The default false leaves the back key unconsumed; a subclass returns true to handle it
     * itself.
     */
    protected boolean dialogDismiss() {
        return false;
    }

    @Override
    public View findViewById(int id) {
        // Searches the recorded root whenever one exists, which also works before that root is
        // attached to the window.
        if (mRootView != null) {
            return mRootView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }


    /**
     * Empty hook called from onResume after the 300 ms check; subclasses override it to run work
     * on resume.
     */
    public void networkRequestHook() {

    }

    /**
     * Empty hook reached from the retry listener with the status the controller reported.
     */
    protected void doAction(final int status) {

    }

    @Override
    public void showError() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError();
        }
    }

    @Override
    public void showError(int errCode, CharSequence title, String desc) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(errCode, title, desc);
        }
    }

    @Override
    public void showNoNetwork() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork();
        }
    }

    @Override
    public void showNoNetwork(int errCode, CharSequence title, String desc) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(errCode, title, desc);
        }
    }

    public void showEmptyView(int errCode, String title, String desc) {
        // The empty state reuses the error view with the given code and texts.
        showError(errCode, title, desc);
    }

    @Override
    public void hideView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideView();
        }
    }

    @Override
    public Dialog showLoadingView() {
        // Returns null when the controller is missing, so callers must null-check the dialog.
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView();
        }
        return null;
    }

    @Override
    public Dialog showLoadingView(int width, String msg) {
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView(width, msg);
        }
        return null;
    }

    @Override
    public Dialog showLoadingView(int width, String msg, int top, int left, int right, int bottom) {
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView(width, msg, top, left, right, bottom);
        }
        return null;
    }

    @Override
    public void hideLoadingView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideLoadingView();
        }
    }

    @Override
    public void setOnRetryListener(StatusViewController.RetryListener retryListener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(retryListener);
        }
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyBackListener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(onKeyBackListener);
        }
    }

    @Override
    public void destroy() {
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
    }

    @Override
    public void marginStatusView(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (mStatusViewControl != null) {
            mStatusViewControl.marginStatusView(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    @Override
    public void showError(int errCode, CharSequence title, String desc, boolean isCanReloadData) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(errCode, title, desc, isCanReloadData);
        }
    }

    @Override
    public void showError(boolean isCanReloadData) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(isCanReloadData);
        }
    }

    @Override
    public void showNoNetwork(boolean isCanReloadData) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(isCanReloadData);
        }
    }

    @Override
    public void showNoNetwork(int errCode, CharSequence title, String desc, boolean isCanReloadData) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork(errCode, title, desc, isCanReloadData);
        }
    }


    protected void finishSomeActivity(Class cls) {
        //关闭指定的Activity
        List<Activity> _activity = getActivities();
        if (!ListUtils.isEmpty(_activity)) {
            for (int i = 0; i < _activity.size(); i++) {
                if (_activity.get(i).getClass().equals(cls)) {
                    _activity.get(i).finish();
                }
            }
        }
    }

    @Override
    public void onSuccessFromPageInit() {

    }

    @Override
    public void onSuccessFromMove() {

    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTraceCode() {
        return "";
    }

    public boolean canClick() {
        // True unless Utils.isFastClick(1000) reports a fast click, which lets callers drop
        // repeated taps.
        return !Utils.isFastClick(1000);
    }

    //透明背景
    protected void initWindow() {
        Window _windw = getWindow();
        // Content is laid out behind the status bar. On API 21 and up the window draws the bar
        // transparent; below that the translucent flag is used instead.
        _windw.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            _windw.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            _windw.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            _windw.setStatusBarColor(Color.TRANSPARENT);
        } else {
            _windw.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Subclasses return true to use sepecialBarColor; the value is read only in onCreate.
     */
    protected boolean isHasSpecialBarColor() {
        return false;
    }

}
