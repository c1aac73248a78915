/*
 * Base activity for the chat screens that defers attaching the layout. setContentView only stores
 * the root view; onCreate then attaches it, installs a toolbar if the layout has one, and adds a
 * status-view controller supplied by the subclass. Lifecycle callbacks are forwarded to an
 * optional mPresenter, and the page is pushed to LPPageManager on create and popped on destroy.
 * Retry and back-key events from the status view go to the overridable doAction and dialogDismiss
 * hooks, and the analytics callbacks go to the abstract analyse hooks.
 */
package com.calrero.emchat.wrapper.fromtd;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.swift.activity.SafetyMonitorListener;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.WidgetAppDelegate;
import com.ellaria.analytics.LPPageManager;
import com.ellaria.analytics.LPTraceCodeArchiver;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;

/**
 * 此类专供 im 使用 通用的 activity基类
 */
public abstract class BaseActivity extends AutoTLogSwiftActivity implements IStatusView, SafetyMonitorListener, LPTraceCodeArchiver {

    public Context mContext;

    /**
     * Optional. A subclass must set it before calling super.onCreate for it to receive onCreate;
     * each lifecycle forward skips it when it is null.
     */
    protected ICommonPresenter mPresenter;

    /**
     * Root view stored by the overridden setContentView; findViewById searches it first.
     */
    private View mRootView;

    private IStatusView mStatusViewControl;

    @Override
    public void setSwipeBackEnable(boolean enable) {
        super.setSwipeBackEnable(enable);
    }

    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在window中设置默认背景为透明
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

        // setContentView must be called before super.onCreate for the layout to be attached here.
        // Otherwise initStatusView attaches an empty FrameLayout, and a later setContentView only
        // stores a detached view.
        if (null != mRootView) {
            super.setContentView(mRootView);
            /*toolbar,居于包名下的id*/
            Toolbar sheep = this.mRootView.findViewById(R.id.toolbar);
            // A layout without a toolbar id skips setSupportActionBar and keeps the default action
            // bar.
            if (null != sheep) {
                setSupportActionBar(sheep);
            }
        }
        mContext = this;
        LPPageManager.getInstance().pushPage(this);
        setSafetyMonitorListener(this);
        initStatusView();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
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
        // The soft keyboard is hidden whenever the activity leaves the foreground.
        Utils.hideKeyBoard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mPresenter) {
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
        // Releases the status-view controller after the presenter has been told of the destroy.
        destroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and only stores the view; nothing is shown until onCreate
        // attaches it.
        mRootView = View.inflate(this, layoutResID, null);
    }

    @Override
    public void setContentView(View view) {
        mRootView = view;
    }

    private void initStatusView() {
        // The controller is created at most once. With no stored root, a full-size FrameLayout is
        // attached so the status view still has a container.
        if (mStatusViewControl == null) {
            if (mRootView == null) {
                mRootView = new FrameLayout(this);
                mRootView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView(mRootView);
            }

            mStatusViewControl = getStatusViewControl(this, (ViewGroup) mRootView);
            // A subclass that returns null gets no retry or back-key handling.
            if (mStatusViewControl == null) {
                return;
            }
            mStatusViewControl.setOnRetryListener(new IStatusView.ImRetryListener() {
                @Override
                public void onRetry(int statusType) {
                    // statusType 2: 无网络状态下的重试
                    if (statusType == 2 && !NetWorkUtils.hasNet(WidgetAppDelegate.getAppContext())) {
                        LPIMAlert.showToast("请检查是否联网");
                    } else {
                        doAction(statusType);
                    }
                }
            });

            mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only non-repeated back-key events reach dialogDismiss, whose result says
                    // whether the key was consumed; any other key returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return dialogDismiss();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View findViewById(int id) {
        // Lookups search the stored root even before it is attached, so views can be found right
        // after setContentView.
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Override
    public void setOnRetryListener(IStatusView.ImRetryListener listener) {
        // Replaces the retry handler set in initStatusView. It does nothing before onCreate or
        // after destroy, when no controller exists.
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(listener);
        }
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyBackListener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(onKeyBackListener);
        }
    }

    /**
     * Hook for status-view retries that are not blocked by the offline check; the default does
     * nothing.
     */
    protected void doAction(int statusType) {

    }

    /**
     * Return true to consume the back key from the status view; the default lets it pass.
     */
    protected boolean dialogDismiss() {
        return false;
    }

    @Override
    public void destroy() {
        // Nulling the controller makes a second destroy call do nothing and blocks later listener
        // setters.
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
    }

    /**
     * Supplies the status-view controller for the given root; it may return null to opt out.
     */
    protected abstract IStatusView getStatusViewControl(Context context, ViewGroup rootView);

    @Override
    public void onSuccessFromMove() {
        analyiseMove(this);
    }

    @Override
    public void onSuccessFromPageInit() {
        analyiseInitPage(this);
    }

    protected abstract void analyiseInitPage(BaseActivity activity);

    protected abstract void analyiseMove(BaseActivity activity);

    @Override
    public String getTraceCode() {
        // The default trace code is empty; subclasses override it to report their own.
        return "";
    }

    private void checkLoginEm(){
    }
}
