/*
 * Base screen that forwards its lifecycle to an optional presenter, registers itself with the page
 * manager, and wraps its content in a status view controller for error, no-network and loading
 * states. setContentView only records the root view and onCreate attaches it, so subclasses must
 * set content before calling super.onCreate; otherwise initStatusView attaches an empty
 * FrameLayout instead. The IStatusView methods delegate to the controller and do nothing, or
 * return null, once destroy has cleared it. Static helpers open screens with a fixed slide
 * transition.
 */
package com.calrero.apply;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.statusview.IStatusView;
import com.calrero.apply.util.statusview.StatusViewController;
import com.calrero.base.utils.GestureUtils;
import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

import java.util.List;

/**
 * 统一的BaseActivity，处理基础的默认动画、StatusView
 */
public class BaseActivity extends AutoTLogSwiftActivity implements
        IStatusView,
        SafetyMonitorListener,LPTraceCodeArchiver {

    private IStatusView mStatusViewControl;//多状态视图
    /**
     * The transition is applied to the calling activity right after the start request, so the new
     * screen enters with the forward slide animations.
     */
    public static void openActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    public static void openActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * Finishes the activity passed in, which need not be this one, and applies the backward
     * transition to it.
     */
    public void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Must be set through initPresenter before super.onCreate for the presenter to receive
     * onCreate; every lifecycle callback checks it for null.
     */
    protected ICommonPresenter mPresenter;

    @Override
    public void setSwipeBackEnable(boolean isSwipeBackEnable) {
        super.setSwipeBackEnable(isSwipeBackEnable);
    }

    public Context mContext;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        // Non-null only if a subclass called setContentView earlier; the real attach happens here
        // through super.setContentView, and a view with id toolbar becomes the action bar.
        if (mRootView != null) {
            super.setContentView(mRootView);
            Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        mContext = this;
        // Paired with popPage in onDestroy.
        LPPageManager.getInstance().pushPage(this);
        setSafetyMonitorListener(this);
        initStatusView();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        // White status bar with dark icons by default; showNoStatus can later switch to a
        // full-screen layout with a transparent bar.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    /**
     * 显示无状态栏
     */
    protected void showNoStatus() {
        if (getWindow() == null) return;

        Window window = getWindow();
        // Lays content out behind the status bar with stable insets; on API 21 and above the bar
        // itself is also drawn transparent.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    /**
     * Zero until the first pause, so the first onResume always passes the 300 ms check.
     */
    private long lastOnPauseTime;
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        long now = System.currentTimeMillis();
        // A resume within 300 ms of the last pause skips the hook: paused at 1000 and resumed at
        // 1200 gives 200, so no request; resumed at 1500 gives 500, so it runs.
        if (now - lastOnPauseTime > 300){
            networkRequestHook();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        lastOnPauseTime = System.currentTimeMillis();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        LPUtilities.hideKeyBoard(this);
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
        // Releases the status view controller after the presenter has been told.
        destroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Normal touch dispatch runs only when GestureUtils.isDoubleTap returns true for this
        // event and class name; otherwise false is returned without calling super.
        return GestureUtils.isDoubleTap(ev, this.getClass().getSimpleName()) && super.dispatchTouchEvent(ev);
    }

    protected void initPresenter(ICommonPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    /**
     * 使之支持多状态视图，不需要在每个子类中定义一个mStatusView，寻找指定的View
     */
    private View mRootView;

    /**
     * 设置布局
     */
    @Override
    public void setContentView(int layoutResId) {
        // Inflated without a parent and only stored; it reaches the screen only when onCreate
        // attaches it, so a call after super.onCreate does not change what is shown.
        mRootView = View.inflate(this, layoutResId, null);
    }
    @Override
    public void setContentView(View view) {
        mRootView = view;
    }

    /**
     * 初始化多状态视图
     */
    private void initStatusView() {
        // Runs once per controller; a root view set before onCreate is reused, otherwise a
        // full-size FrameLayout becomes the content.
        if (mStatusViewControl == null) {
            if (mRootView == null) {
                mRootView = new FrameLayout(this);
                mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView(mRootView);
            }
            // The cast requires the content root to be a ViewGroup; a layout whose root is a plain
            // View throws ClassCastException here.
            mStatusViewControl = new StatusViewController(this, (ViewGroup) mRootView);
            mStatusViewControl.setOnRetryListener(new RetryListener() {
                @Override
                public void onRetry(int type) {
                    // Retry type 2 without a network connection only shows a toast; any other
                    // type, or type 2 with a connection, goes to doAction.
                    if (type == 2 && !NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                        LPToast.normal("请检查是否联网");
                        return;
                    }
                    doAction(type);
                }
            });
            mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press, not key repeats, asks dialogDismiss, whose
                    // default false leaves the key unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return dialogDismiss();
                    }

                    return false;
                }
            });
        }
    }


    /**
     * 重试状态
     */
    protected void doAction(int tag) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches the stored root view when there is one, so lookups work even before that root
        // is attached.
        return mRootView != null ? (T) mRootView.findViewById(id) : (T) super.findViewById(id);
    }

    @Override
    public void showError() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError();
        }
    }

    @Override
    public void showError(int type, CharSequence title, String hint) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(type, title, hint);
        }
    }

    @Override
    public void showNoNetwork() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork();
        }
    }

    public void showEmptyView(int code, String title, String detail){
        showError(code, title, detail);
    }

    @Override
    public void hideView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideView();
        }
    }

    @Override
    public Dialog showLoadingView() {
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView();
        }
        // No controller means no dialog, so callers must handle null.
        return null;
    }

    @Override
    public Dialog showLoadingView(int type, String hints) {
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView(type, hints);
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
    public void setOnRetryListener(RetryListener listener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(listener);
        }
    }

    /**
     * Subclasses return true to consume the back key while a status dialog is showing.
     */
    protected boolean dialogDismiss() {
        return false;
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener listener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(listener);
        }
    }

    @Override
    public void destroy() {
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            // Cleared so later status calls become no-ops instead of reaching a destroyed
            // controller.
            mStatusViewControl = null;
        }
    }


    /**
     * Finishes every listed activity whose class equals cls exactly, so subclasses of cls stay
     * open; an empty list does nothing.
     */
    protected void finishSomeActivity(Class cls){
        List<Activity> list = getActivities();
        if(!ListUtils.isEmpty(list) ){
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getClass().equals(cls)){
                    list.get(i).finish();
                }
            }
        }
    }

    /**
     * Called from onResume on first resume and whenever the screen was paused for more than 300
     * ms.
     */
    protected void networkRequestHook() {

    }

    @Override
    public void onSuccessFromMove() {
        // Both safety callbacks only pass this activity to the analytics log.
        LPAnalytics.addLogRequestMForSafty(this);
    }

    @Override
    public void onSuccessFromPageInit() {
        LPAnalytics.addLogRequestPForSafty(this);
    }

    @Override
    public String getTraceCode() {
        return "";
    }
}
