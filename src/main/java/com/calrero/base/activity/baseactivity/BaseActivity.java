/*
 * Base screen class that builds on a title-bar activity and passes toasts, the loading dialog and
 * screen jumps to three helper objects, each made on first use and released in onDestroy.
 * Subclasses read their parameters in initParam, which runs right after the parent's hookInitData.
 * Touch dispatch is gated by GestureUtils, and state saving is off unless a subclass opts in. A
 * few helpers expose the title bar, the window's status bar and a new fragment transaction.
 */
package com.calrero.base.activity.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.GestureUtils;
import com.calrero.base.widget.dialog.type.TDLoadingDialogFragment;
import com.calrero.core.ui.activity.LPTitleBarActivity;
import com.calrero.core.ui.titlebar.LPTitleBar;

public abstract class BaseActivity extends LPTitleBarActivity {

    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private BaseActivityToastDelegate toastDelegate;

    private BaseActivityLoadingDelegate loadingDelegate;

    private BaseActivityJumpDelegate jumpDelegate;

    @Override
    public void hookInitData() {
        super.hookInitData();
        // Runs after the parent's hook has returned, so subclasses read their parameters once the
        // parent's own setup is done.
        initParam();
    }

    protected abstract void initParam();

    @Override
    protected void onClickTitleBarLeftView() {
        super.onClickTitleBarLeftView();
        // After the parent's handling, hides the soft keyboard when the left title-bar view is
        // tapped.
        BaseUtils.hideKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyDelegate();
    }

    private void destroyDelegate() {
        // Only the loading delegate holds a dialog that must be dismissed; the other two are
        // simply released.
        if (loadingDelegate != null) {
            loadingDelegate.destroy();
        }
        toastDelegate = null;
        jumpDelegate = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events reach the view tree only when GestureUtils.isDoubleTap returns true for this
        // event and this class's simple name; otherwise returning false drops the event for this
        // activity.
        if (GestureUtils.isDoubleTap(ev, this.getClass().getSimpleName())) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * 开启Loading的dialog
     */
    public void startLoading() {
        startLoading("正在加载，请稍后");
    }

    /**
     * 开启Loading的dialog
     */
    public void startLoading(TDLoadingDialogFragment.Builder builder) {
        // Made on the first startLoading. Both overloads share this one delegate, so a later call
        // replaces the dialog shown by an earlier one.
        if (loadingDelegate == null) {
            loadingDelegate = new BaseActivityLoadingDelegate(this);
        }
        loadingDelegate.startLoading(builder);
    }

    /**
     * 开启Loading的dialog
     */
    public void startLoading(CharSequence loadingContent) {
        if (loadingDelegate == null) {
            loadingDelegate = new BaseActivityLoadingDelegate(this);
        }
        loadingDelegate.startLoading(loadingContent);
    }

    /**
     * 结束的dialog
     */
    public void endLoading() {
        // Does nothing if loading never started, because only startLoading creates the delegate.
        if (loadingDelegate != null) {
            loadingDelegate.endLoading();
        }
    }

    public void toastPageParamUnValid() {
        toast("参数非法");
    }

    /**
     * 吐司信息
     */
    public void toast(String message) {
        // Made on the first toast and reused after that.
        if (toastDelegate == null) {
            toastDelegate = new BaseActivityToastDelegate();
        }
        toastDelegate.toast(message);
    }

    /**
     * 启动某一UI
     */
    public void openActivity(Intent intent) {
        if (jumpDelegate == null) {
            jumpDelegate = new BaseActivityJumpDelegate(this);
        }
        jumpDelegate.openActivity(intent);
    }

    /**
     * 默认关闭自己,有动画
     */
    public void finishActivity() {
        finishActivity(true);
    }

    /**
     * 关闭自己
     *
     * @param needAnim 是否需要动画
     */
    public void finishActivity(boolean needAnim) {
        // Shares the same lazily made jump delegate with openActivity.
        if (jumpDelegate == null) {
            jumpDelegate = new BaseActivityJumpDelegate(this);
        }
        jumpDelegate.finishActivity(needAnim);
    }

    public LPTitleBar getTitleBar() {
        return titleBar;
    }

    public void hideTitleBarRightRootView() {
        // The title bar and its right root view may both be absent; if either is null, this does
        // nothing.
        if (titleBar != null) {
            if (titleBar.getRightRootView() != null) {
                titleBar.getRightRootView().setVisibility(View.GONE);
            }
        }
    }

    public void showTitleBarRightRootView() {
        if (titleBar != null) {
            if (titleBar.getRightRootView() != null) {
                titleBar.getRightRootView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 沉浸式状态栏，不设置特定颜色，默认背景颜色为状态栏导航栏背景色
     */
    protected void showNoStatus() {
        Window window = getWindow();
        // The layout flags let content draw under the status bar. On Lollipop and later the bar
        // background is also made drawable and transparent, so the content shows through.
        if (window != null) {
            //布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            //全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置状态栏可绘制
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //状态栏透明
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public FragmentTransaction getTransaction() {
        // Each call begins a new transaction, which the caller has to commit.
        return getSupportFragmentManager().beginTransaction();
    }

    protected boolean isNeedSaveInstanceState() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // With the default false, super is skipped, so the framework's usual saving of view and
        // fragment state does not run.
        if (isNeedSaveInstanceState())
            super.onSaveInstanceState(outState);
    }
}
