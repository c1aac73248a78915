/*
 * Base fragment that forwards each lifecycle callback to an optional presenter, sends begin and
 * end marks to NBSFragmentSession, and builds its view only once so it can be reused after the
 * view is destroyed. onCreate, onActivityCreated, onResume and onDestroy do not run their work
 * inline. Each one builds an AspectJ join point from a static part prepared in the static
 * initializer and hands a closure to FragmentCreateTimeAop. The closure's run calls the matching
 * static performXxx method, so that work happens when the aspect proceeds. Status and loading
 * calls are delegated to a StatusViewController that exists only when the root view is a
 * ViewGroup, and each delegate does nothing, or returns null, when there is no controller.
 */
package com.calrero.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.calrero.apply.inter.presenter.ICommonPresenter;
import com.calrero.apply.util.statusview.IStatusView;
import com.calrero.apply.util.statusview.StatusViewController;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends AutoTLogV4Fragment implements IStatusView {
    /**
     * Static join point parts for the four advised methods, filled once by initJoinPoints in the
     * static block, so they are set before any instance passes them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onActivityCreatedJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Root view cached across view recreation: this class assigns it only in onCreateView while it
     * is null, so later calls return the same view instance.
     */
    public View mView;

    /**
     * Empty by default; performOnResume calls it only when more than 300 ms have passed since the
     * last onPause.
     */
    protected void networkRequestHook() {

    }

    /**
     * Optional presenter; every lifecycle callback checks it for null before forwarding, so it
     * must be set, for example through initPresenter, before onAttach if the presenter is to
     * receive onAttach.
     */
    public ICommonPresenter mPresenter;

    protected void initPresenter(ICommonPresenter presenter) {
        mPresenter = presenter;
    }

    public Activity activity;
    public Context context;

    /**
     * Stores the activity as both context and activity, and notifies the presenter before calling
     * super, so the presenter runs ahead of the framework's attach work.
     */
    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        this.activity = activity;
        if (mPresenter != null) {
            mPresenter.onAttach();
        }
        super.onAttach(activity);
    }

    /**
     * Reports the visibility change to NBS before the framework applies it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 生命周期方法经 FragmentCreateTimeAop 切面执行，实际逻辑在 performXxx 中
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Packs the fragment, the bundle and the join point in that order; OnCreateClosure.run
        // reads them back by index, so the order of the array must match.
        JoinPoint chain = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(new OnCreateClosure(new Object[]{this, savedInstanceState, chain}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Tracing starts before super.onCreate, and the create-end mark comes after the presenter's
     * onCreate, so the traced span covers both.
     */
    static final void performOnCreate(BaseFragment baseFragment, Bundle savedInstanceState, JoinPoint jp) {
        NBSTraceEngine.startTracingInFragment(baseFragment.getClass().getName());
        baseFragment.super$onCreate(savedInstanceState);
        if (baseFragment.mPresenter != null) {
            baseFragment.mPresenter.onCreate();
        }
        NBSFragmentSession.fragmentOnCreateEnd(baseFragment.getClass().getName());
    }

    /**
     * Private bridge that lets the static performOnCreate reach Fragment's onCreate for this
     * instance, which a static method cannot call with super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The result of super.onCreateView is discarded; this method returns only mView or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.apply.BaseFragment", container);

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating the view, setting up the toolbar, building the status view and calling
        // initData happen only on the first call; a later call, such as one after onDestroyView,
        // skips all of them and reuses the cached view.
        if (null == mView) {
            mView = initUI(inflater, container);
            // When initUI returns null the end mark is still sent, so NBS gets a matching begin
            // and end. mView stays null, so the next call tries initUI again.
            if (null == mView) {
                NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.apply.BaseFragment");
                return null;
            }
            // A view with id toolbar in the layout becomes the activity's action bar; the cast
            // requires the host to be an AppCompatActivity.
            mToolbar = (Toolbar) mView.findViewById(R.id.toolbar);
            if (mToolbar != null)
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            // initStatusView runs before initData, so status and loading calls made from initData
            // reach the controller instead of being dropped by the null checks.
            initStatusView();
            initData();
        }

        // A reused view can still be attached to the previous container; removing it first
        // prevents the framework from rejecting a child that already has a parent.
        ViewGroup view = (ViewGroup) mView.getParent();
        if (view != null) {
            view.removeView(mView);
        }
        if (mPresenter != null) {
            mPresenter.onCreateView();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.apply.BaseFragment");
        return mView;
    }

    // 子类初始化UI并返回view
    public abstract View initUI(LayoutInflater inflater, ViewGroup container);

    // 子类请求数据
    public void initData() {
    }

    /**
     * Receives the retry type from the status view's retry listener; empty by default.
     */
    protected void doAction(int type) {

    }

    /**
     * 页面跳转
     */
    public void openActivity(Intent intent) {
        // getActivity() is dereferenced for the transition, so call this only while the fragment
        // is attached.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Same packing as onCreate: fragment, bundle and join point, in the slot order
        // OnActivityCreatedClosure.run expects.
        JoinPoint chain = Factory.makeJP(onActivityCreatedJoinPoint, this, this, savedInstanceState);
        FragmentCreateTimeAop.aspectOf().onPageCollectionActivityCreatedV4(new OnActivityCreatedClosure(new Object[]{this, savedInstanceState, chain}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The presenter is notified only after the framework's onActivityCreated has finished.
     */
    static final void performOnActivityCreated(BaseFragment baseFragment, Bundle savedInstanceState, JoinPoint jp) {
        baseFragment.super$onActivityCreated(savedInstanceState);
        if (baseFragment.mPresenter != null) {
            baseFragment.mPresenter.onActivityCreated();
        }
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Not advised: runs inline between the NBS session-start and start-end marks, and forwards to
     * the presenter after super.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.apply.BaseFragment");
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.apply.BaseFragment");
    }

    /**
     * Wall-clock millis of the last onPause; it starts at 0, so the first resume always passes the
     * 300 ms check.
     */
    private long lastOnPauseTime;

    @Override
    public void onResume() {
        JoinPoint chain = Factory.makeJP(onResumeJoinPoint, this, this);
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(new OnResumeClosure(new Object[]{this, chain}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Example: with a pause at 10000 and a resume at 10200 the difference is 200, so
     * networkRequestHook is skipped; a resume at 10400 gives 400, so it runs.
     */
    static final void performOnResume(BaseFragment baseFragment, JoinPoint jp) {
        NBSFragmentSession.fragmentSessionResumeBegin(baseFragment.getClass().getName(), "com.calrero.apply.BaseFragment");
        baseFragment.super$onResume();
        if (baseFragment.mPresenter != null) {
            baseFragment.mPresenter.onResume();
        }
        // 距上次 onPause 超过 300ms 才触发网络请求钩子
        if (System.currentTimeMillis() - baseFragment.lastOnPauseTime > 300) {
            baseFragment.networkRequestHook();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(baseFragment.getClass().getName(), "com.calrero.apply.BaseFragment");
    }

    private void super$onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Records the pause time after super.onPause; performOnResume reads it for its 300 ms
        // check.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        lastOnPauseTime = System.currentTimeMillis();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        // In onStop, onDestroyView, onDetach and performOnDestroy, super runs first and the
        // presenter is notified after it.
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // mView is not cleared here, so the next onCreateView returns the same view without
        // calling initUI again.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        // Only the fragment and the join point are packed, matching the two-slot state that
        // OnDestroyClosure.run reads.
        JoinPoint chain = Factory.makeJP(onDestroyJoinPoint, this, this);
        FragmentCreateTimeAop.aspectOf().onPageCollectionDestroyV4(new OnDestroyClosure(new Object[]{this, chain}).linkClosureAndJoinPoint(69648));
    }

    static final void performOnDestroy(BaseFragment baseFragment, JoinPoint jp) {
        baseFragment.super$onDestroy();
        if (baseFragment.mPresenter != null) {
            baseFragment.mPresenter.onDestroy();
        }
        // Runs last, after the presenter: it releases the status controller and nulls it, so
        // status calls made afterwards do nothing.
        baseFragment.destroy();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Returns null when the fragment has no activity, so callers must check the result.
     */
    public FragmentManager getSupportFragmentManager() {
        if (getActivity() != null) {
            return getActivity().getSupportFragmentManager();
        }
        return null;
    }

    //******************** statusview 处理
    private IStatusView mStatusViewControl;

    /**
     * Builds the controller at most once and only over a ViewGroup root; with any other root,
     * every status method below does nothing.
     */
    private void initStatusView() {
        if (mStatusViewControl != null) {
            return;
        }
        if (mView == null || !(mView instanceof ViewGroup)) {
            return;
        }
        mStatusViewControl = new StatusViewController(getActivity(),
                (ViewGroup) mView);
        // Retry type 2 checks connectivity first: with no network it shows a toast and skips
        // doAction. Any other type, or type 2 with a network, goes straight to doAction.
        mStatusViewControl.setOnRetryListener(new RetryListener() {

            @Override
            public void onRetry(int type) {
                if (type == 2 &&
                        !NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                    LPToast.normal("\u8bf7\u68c0\u67e5\u662f\u5426\u8054\u7f51");
                    return;
                }

                doAction(type);
            }
        });

        mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the first back-key event (repeat count 0) goes to dialogDismiss, whose
                // return value decides whether the key is consumed; repeats and other keys are not
                // consumed.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    return dialogDismiss();
                }
                return false;
            }
        });
    }

    /**
     * 返回true表示拦截事件
     */
    protected boolean dialogDismiss() {
        return false;
    }

    @Override
    public void showError() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError();
        }
    }

    @Override
    public void showError(int type, CharSequence message, String subMessage) {
        if (mStatusViewControl != null) {
            mStatusViewControl.showError(type, message, subMessage);
        }
    }

    @Override
    public void showNoNetwork() {
        if (mStatusViewControl != null) {
            mStatusViewControl.showNoNetwork();
        }
    }

    /**
     * Uses the same display path as showError with a type and messages; the controller has no
     * separate empty-state call here.
     */
    public void showEmptyView(int type, CharSequence message, String subMessage) {
        showError(type, message, subMessage);
    }

    @Override
    public void hideView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideView();
        }
    }

    /**
     * 显示控件
     */
    @Override
    public Dialog showLoadingView() {
        // Returns the controller's dialog, or null when there is no controller, so callers must
        // null-check the result.
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView();
        }
        return null;
    }

    @Override
    public Dialog showLoadingView(int type, String messageU) {
        if (mStatusViewControl != null) {
            return mStatusViewControl.showLoadingView(type, messageU);
        }
        return null;
    }

    /**
     * 隐藏控件
     */
    @Override
    public void hideLoadingView() {
        if (mStatusViewControl != null) {
            mStatusViewControl.hideLoadingView();
        }
    }

    /**
     * 释放控件
     */
    @Override
    public void destroy() {
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
    }

    @Override
    public void setOnRetryListener(RetryListener listener) {
        // Dropped when the controller does not exist, which is before the first successful
        // onCreateView or after destroy.
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(listener);
        }
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener listener) {
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(listener);
        }
    }

    //******************** statusview 处理

    // ......................................toolbar处理...............................start
    private Toolbar mToolbar;

    /**
     * Describes each advised method by its name, declaring type, parameter type and name, and void
     * return, for the aspect to read through the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.BaseFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onActivityCreatedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityCreated", "com.calrero.apply.BaseFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 128);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.BaseFragment", "", "", "", "void"), 0);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.BaseFragment", "", "", "", "void"), 181);
    }
}
