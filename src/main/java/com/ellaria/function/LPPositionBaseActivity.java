/*
 * Base activity that holds back its content view until onCreate, forwards each lifecycle step to
 * an optional presenter, and registers itself with LPPageManager from onCreate until onDestroy.
 * Subclasses call setContentView, which only stores the root view. onCreate then attaches that
 * view, sets any R.id.toolbar as the support action bar, and applies a white, light-style status
 * bar. findViewById searches the stored root first. Touch releases are reported to LPAnalytics,
 * and the soft keyboard is hidden on every pause.
 */
package com.ellaria.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;
import com.ellaria.function.inter.presenter.LPPositionICommonPresenter;
import com.ellaria.function.inter.view.LPPositionIStatusView;

public class LPPositionBaseActivity extends AutoTLogSwiftActivity implements SafetyMonitorListener, LPTraceCodeArchiver, LPPositionIStatusView {

    /**
     * Context
     */
    public Context mContext;
    /**
     * Presenter
     */
    protected LPPositionICommonPresenter mPresenter;
    /**
     * 状态页
     */
    private LPPositionIStatusView mStatusViewControl;
    /**
     * rootView
     */
    private View mRootView;

    @Override
    public void setSwipeBackEnable(boolean bl) {
        super.setSwipeBackEnable(bl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the platform creates the activity, so only the
        // content view paints the page.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

        // If no root view was stored, the platform's default content is left alone and no toolbar
        // is set up.
        if (mRootView != null) {
            // Calls the superclass directly, because this class's own setContentView override
            // would only store the view again.
            super.setContentView(mRootView);
            Toolbar toolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
            // 设置支持Bar
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }

        mContext = this;
        // 页面注册
        LPPageManager.getInstance().pushPage(this);
        // 设置SafetyMonitorListener
        setSafetyMonitorListener(this);
        // 初始化状态页
        initStatusView();
        // 不为空时，执行onCreate
        if (mPresenter != null) {
            // mPresenter must be assigned before super.onCreate for the presenter to receive this
            // call. The same null check guards every later lifecycle forward.
            mPresenter.onCreate();
        }

        StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
    }

    /**
     * 初始化StatusView
     */
    private void initStatusView() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 不为空时，执行onStart
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不为空时，执行onResume
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        checkLoginEm();
    }

    /**
     * 检查登录状态
     */
    private void checkLoginEm() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 不为空时，执行onPause
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Hides the soft keyboard each time the page pauses. hideKeyBoard does nothing when no
        // view has focus.
        LPPositionBaseUtils.hideKeyBoard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 不为空时，执行onStop
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first. The page then leaves LPPageManager, pairing the pushPage in
        // onCreate, before the presenter and the status view are released.
        super.onDestroy();
        // 销毁页面
        LPPageManager.getInstance().popPage(this);

        // 不为空时，执行onDestroy
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // 状态页销毁
        destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果 是触摸事件松开
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP reaches analytics, so each tap is reported once. The event is then
            // dispatched normally.
            LPAnalytics.sendCCode(getApplicationContext(), getWindow().getDecorView(), ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and only keeps the view. onCreate attaches it, so this must run
        // before super.onCreate.
        mRootView = View.inflate(this, layoutResID, null);
    }

    @Override
    public void setContentView(View view) {
        this.mRootView = view;
    }

    @Override
    public <T extends View> T findViewById(int viewId) {
        if (mRootView != null) {
            // While a root view is stored, lookups search it even before it is attached to the
            // window, so views can be found as soon as setContentView returns.
            return mRootView.findViewById(viewId);
        }

        return super.findViewById(viewId);
    }

    @Override
    public String getTraceCode() {
        return "";
    }

    @Override
    public void onSuccessFromMove() {
        LPAnalytics.addLogRequestMForSafty(this);
    }

    @Override
    public void onSuccessFromPageInit() {
        LPAnalytics.addLogRequestPForSafty(this);
    }

    @Override
    public void destroy() {
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            // Clearing the field makes a second destroy call do nothing.
            mStatusViewControl = null;
        }
    }
}
