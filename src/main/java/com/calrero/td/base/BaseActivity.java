/*
 * Base activity that defers attaching its content until onCreate and forwards each lifecycle step
 * to an optional presenter. setContentView only stores the root view, which onCreate attaches
 * after super.onCreate, and findViewById searches that stored view first. Each instance is pushed
 * onto LPPageManager when created and popped when destroyed. It also registers itself as the
 * safety monitor listener, whose callbacks log through LPAnalytics.
 */
package com.calrero.td.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.td.base.inter.presenter.ICommonPresenter;
import com.calrero.td.base.inter.view.IStatusView;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;

public class BaseActivity extends SwiftActivity implements SafetyMonitorListener, IStatusView,LPTraceCodeArchiver {
    /**
     * When null, every lifecycle forward is skipped; a subclass must set it before calling
     * BaseActivity.onCreate for the presenter's onCreate to be reached.
     */
    protected ICommonPresenter mPresenter;
    public Context mContext;
    /**
     * Holds the layout from setContentView until onCreate attaches it; a view stored after
     * onCreate has run is kept here but never attached to the window.
     */
    private View mRootView;
    private IStatusView mStatusViewControl;

    @Override
    public void setSwipeBackEnable(boolean enable) {
        super.setSwipeBackEnable(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        if (mRootView != null) {
            super.setContentView(mRootView);
            // A layout containing a view with the toolbar id gets that view installed as the
            // support action bar; layouts without one keep the default.
            Toolbar toolbar = mRootView.findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        mContext = this;
        LPPageManager.getInstance().pushPage(this);
        // Registers this activity so that onSuccessFromMove and onSuccessFromPageInit below
        // receive the safety monitor callbacks.
        setSafetyMonitorListener(this);
        initStatusView();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        // 白色状态栏，深色状态栏文字
        StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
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
        checkLoginEm();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Closes the soft keyboard whenever the activity leaves the foreground.
        BaseUtils.hideKeyBoard(this);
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
        // Pairs with the pushPage call in onCreate so the page manager drops this instance.
        LPPageManager.getInstance().popPage(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        destroy();

    }


    public Activity getActivity() {
        return this;
    }

    private void initStatusView() {

    }


    private void checkLoginEm() {
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent and only stores the result; onCreate attaches it.
        mRootView = View.inflate(this, layoutResID, null);
    }

    @Override
    public void setContentView(View view) {
        mRootView = view;
    }

    @Override
    public View findViewById(int id) {
        // Searches the stored root view first, so lookups work even before that view is attached
        // to the window.
        if (mRootView != null) {
            return mRootView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public void destroy() {
        // Releases the status view control and clears the field, so a second call does nothing.
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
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
    public String getTraceCode() {
        return "";
    }

}
