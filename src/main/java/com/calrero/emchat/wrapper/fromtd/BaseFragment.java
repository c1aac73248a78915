/*
 * Forwards each fragment lifecycle callback to an optional presenter and reports timings to
 * NBSFragmentSession and NBSTraceEngine. onCreate, onActivityCreated, onResume and onDestroy are
 * routed through FragmentCreateTimeAop: each builds a JoinPoint from a shared static part, packs
 * its arguments into a closure and hands it to the aspect, while the matching static AroundBody
 * method does the real work through the super$ bridges. onCreateView builds the view once through
 * initUI, then attaches a status view control supplied by the subclass and calls initData. Retry
 * and back-key events from that control are routed to doAction and dialogDismiss, and destroy
 * releases it.
 */
package com.calrero.emchat.wrapper.fromtd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.WidgetAppDelegate;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends AutoTLogV4Fragment implements IStatusView {
    /**
     * Built once in the static initializer and shared by every instance; the routed lifecycle
     * overrides pass them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onActivityCreatedStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    /**
     * Optional; every lifecycle callback checks it for null before forwarding, so subclasses may
     * leave it unset.
     */
    protected ICommonPresenter mPresenter;
    /**
     * Cached root view, not cleared in onDestroyView, so a later onCreateView reuses it instead of
     * calling initUI again.
     */
    public View mView;

    /**
     * Created lazily by initStatusView; stays null when getStatusViewControl returns null or the
     * root is not a ViewGroup, and is reset to null by destroy.
     */
    private IStatusView mStatusViewControl;
    /**
     * context and activity are both set to the attaching activity in onAttach and are null before
     * that.
     */
    public Context context;
    public Activity activity;

    static {
        initStaticParts();
    }

    // Join point descriptions for the lifecycle calls routed through FragmentCreateTimeAop
    private static void initStaticParts() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.emchat.wrapper.fromtd.BaseFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onActivityCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityCreated", "com.calrero.emchat.wrapper.fromtd.BaseFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 115);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.emchat.wrapper.fromtd.BaseFragment", "", "", "",
                "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.emchat.wrapper.fromtd.BaseFragment", "", "", "",
                "void"), 163);
    }

    // The aspect runs the actual work in onCreateAroundBody through the closure
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own create work runs only when the aspect proceeds through the closure.
        // The order of closureState must match the casts in BaseFragmentOnCreateClosure.run.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new BaseFragmentOnCreateClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it reaches super.onCreate through the bridge; the trace start and create end
     * marks bracket both the superclass call and the presenter's onCreate.
     */
    static final void onCreateAroundBody(BaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);

        if(null != fragment.mPresenter) {
            fragment.mPresenter.onCreate();
        }
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The timing mark opened here must be closed on both return paths, which is why the early
        // null return also calls fragmentOnCreateViewEnd.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment", container);
        // The superclass result is ignored; the view returned always comes from mView.
        super.onCreateView(inflater, container, savedInstanceState);

        // A reused fragment keeps mView from an earlier call, so initUI, initStatusView and
        // initData run only until a non-null view has been produced.
        if (mView == null) {
            mView = initUI(inflater, container);
            // A null initUI result leaves mView null, so the next onCreateView tries initUI again
            // and no status view or data setup happens now.
            if (mView == null) {
                NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
                return null;
            }

            // Needs mView set first, because getStatusViewControl receives this root layout.
            initStatusView();

            initData();
        }

        // A cached view may still sit in the container of a previous view; removing it first
        // avoids the error Android raises when a child that already has a parent is added again.
        final ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        if (mPresenter != null) {
            mPresenter.onCreateView();
        }

        View inOnCreateView = mView;

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
        return inOnCreateView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onActivityCreatedStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionActivityCreatedV4(new BaseFragmentOnActivityCreatedClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * The superclass runs before the presenter is told the activity was created.
     */
    static final void onActivityCreatedAroundBody(BaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onActivityCreated(savedInstanceState);
        if(null != fragment.mPresenter)
            fragment.mPresenter.onActivityCreated();
    }


    @Override
    public void onStart() {
        // onStart is not routed through the aspect; its start and end marks are reported directly
        // around the superclass call and the presenter.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
        super.onStart();
        if(null != mPresenter)
            mPresenter.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // No Bundle here, so the closure holds only the fragment and the join point, unlike
        // onCreate.
        Object[] closureState = {this, joinPoint};
        aop.onPageCollectionResumeV4(new BaseFragmentOnResumeClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * The resume begin and end marks bracket both the superclass call and the presenter's
     * onResume.
     */
    static final void onResumeAroundBody(BaseFragment fragment, JoinPoint joinPoint) {

        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
        fragment.super$onResume();
        if(null != fragment.mPresenter)
            fragment.mPresenter.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.emchat.wrapper.fromtd.BaseFragment");
    }

    @Override
    public void onPause() {

        // The pause is reported with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();

        if(null != mPresenter)
            mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null != mPresenter)
            mPresenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(null != mPresenter)
            mPresenter.onDestroyView();
    }


    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] closureState = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new BaseFragmentOnDestroyClosure(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * After the superclass and presenter, destroy releases the status view control, so the control
     * is released on this onDestroy path and not in onDestroyView.
     */
    static final void onDestroyAroundBody(BaseFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroy();
        if(null != fragment.mPresenter)
            fragment.mPresenter.onDestroy();

        fragment.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(null != mPresenter)
            mPresenter.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is reported before the superclass records the hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * The fields are set and the presenter is told before super.onAttach runs, the reverse of the
     * later callbacks, where the superclass goes first.
     */
    public void onAttach(Activity activity) {
        this.context = activity;
        this.activity = activity;
        if(null != mPresenter){
            mPresenter.onAttach();
        }
        super.onAttach(activity);
    }

    /**
     * Must build the root view; returning null makes onCreateView return null and skip status view
     * and data setup.
     */
    public abstract View initUI(LayoutInflater inflater, ViewGroup container);

    /**
     * Receives getActivity() and the root layout; may return null, in which case no retry or
     * back-key listeners are installed.
     */
    protected abstract IStatusView getStatusViewControl(Context context, ViewGroup rootLayout);

    /**
     * Hook called once, after the first non-null view and its status view are set up; empty by
     * default.
     */
    public void initData() {

    }

    private void initStatusView() {
        if (mStatusViewControl == null) {
            // getStatusViewControl takes a ViewGroup, so a root that is not a ViewGroup gets no
            // control.
            if (mView == null || !(mView instanceof ViewGroup)) {
                return;
            }

            mStatusViewControl = getStatusViewControl(getActivity(), (ViewGroup) mView);
            if (mStatusViewControl == null)
                return;

            mStatusViewControl.setOnRetryListener(new ImRetryListener() {
                @Override
                public void onRetry(int status) {
                    // Status 2 goes on only when the app context reports a network; without one a
                    // toast is shown and doAction is skipped, while any other status goes straight
                    // to doAction.
                    if (status == 2 && !NetWorkUtils.hasNet(WidgetAppDelegate.getAppContext())) {
                        LPIMAlert.showToast("请检查是否联网");
                        return;
                    }
                    doAction(status);
                }
            });

            mStatusViewControl.setOnDialogKeyBackListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first event of a back press counts, so a held key does not call
                    // dialogDismiss repeatedly; other keys return false and the dialog handles
                    // them as usual.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return dialogDismiss();
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void destroy() {
        // The null check makes a second call do nothing, and clearing the field lets
        // initStatusView create a new control later.
        if (mStatusViewControl != null) {
            mStatusViewControl.destroy();
            mStatusViewControl = null;
        }
    }

    /**
     * 重试加载的状态
     */
    protected void doAction(int status) {

    }

    /**
     * 对dialog的back事件进行拦截
     */
    protected boolean dialogDismiss() {
        // Returning false leaves the back key to the dialog's default handling; an override
        // returns true to consume it.
        return false;
    }

    @Override
    public void setOnRetryListener(ImRetryListener onRetryListener) {
        // Replaces the listener installed by initStatusView; before a control exists the call does
        // nothing.
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnRetryListener(onRetryListener);
        }
    }

    @Override
    public void setOnDialogKeyBackListener(DialogInterface.OnKeyListener onKeyListener) {
        // Likewise replaces the back-key listener from initStatusView, and does nothing while no
        // control exists.
        if (mStatusViewControl != null) {
            mStatusViewControl.setOnDialogKeyBackListener(onKeyListener);
        }
    }

    /**
     * These bridges let the static AroundBody methods reach the superclass implementations, which
     * a static method cannot call through super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
