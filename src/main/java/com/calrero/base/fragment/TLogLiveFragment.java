/*
 * Fragment that inflates the shared layout and reports its lifecycle to the NBSFragmentSession and
 * NBSTraceEngine hooks. onCreateView, onStart, onPause and setUserVisibleHint call the hooks
 * directly around their super calls. onCreate and onResume build an AspectJ join point from static
 * parts set at class load, wrap the fragment, arguments and join point in a closure, and pass it
 * to the FragmentCreateTimeAop aspect. The static around-body methods receive those same values
 * and make the traced super calls through private bridges.
 */
package com.calrero.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.R;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TLogLiveFragment extends AutoTLogV4Fragment {
    /**
     * Join point parts for onResume and onCreate. They are set once by the static
     * initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end bracket only the inflate; getClass().getName() gives the runtime class, so
        // a subclass would report its own name first and this class's literal second.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment", container);
        // With attachToRoot false the inflated root is returned and the fragment manager attaches
        // it; true would return container instead.
        View inflate = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment");
        return inflate;
    }

    @Override
    public void onPause() {
        // Read before super.onPause, so the reported visibility is the state at entry.
        boolean isVisible = isVisible();
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible);
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start mark precedes super.onStart and the end mark follows it, so the span covers
        // the base class work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean isVisibleToUser2 = isVisibleToUser;
        // Reported before super stores the hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser2, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    static {
        // A failure in initStaticParts makes class initialization fail, so no instance can be
        // created.
        initStaticParts();
    }

    /**
     * One Factory builds both parts; the empty strings mean no parameters or exceptions, and
     * onCreate lists one Bundle named arg0.
     */
    private static void initStaticParts() {
        // The signatures must match the overrides: onResume with no arguments, onCreate with
        // one Bundle.
        Factory factory = new Factory("TLogLiveFragment.java", TLogLiveFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogLiveFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogLiveFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fragment is both this and target, with bundle as the only argument; a null bundle on
        // first creation passes through unchanged.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The state order {this, bundle, joinPoint} must match the casts in TLogLiveFragmentOnCreateClosure.run.
        TLogLiveFragmentOnCreateClosure closure = new TLogLiveFragmentOnCreateClosure(new Object[]{this, bundle, joinPoint});
        // super.onCreate is not called here; the shown path to it is onCreateAroundBody, whose
        // parameters match the values in the closure.
        aop.onPageCollectionCreateTimesV4(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it reaches super through the private bridge; tracing starts before the base
     * onCreate and ends after it.
     */
    static final void onCreateAroundBody(TLogLiveFragment tLogLiveFragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(tLogLiveFragment.getClass().getName());
        tLogLiveFragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(tLogLiveFragment.getClass().getName());
    }

    @Override
    public void onResume() {
        // No arguments follow the target, matching onResumeStaticPart's empty parameter list.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The state order {this, joinPoint} must match the casts in TLogLiveFragmentOnResumeClosure.run.
        TLogLiveFragmentOnResumeClosure closure = new TLogLiveFragmentOnResumeClosure(new Object[]{this, joinPoint});
        // The base onResume is reached only through onResumeAroundBody, which takes the fragment
        // and join point held by this closure.
        aop.onPageCollectionResumeV4(closure.linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogLiveFragment tLogLiveFragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(tLogLiveFragment.getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment");
        // Begin and end bracket the bridge call, so the resume span includes the base class work.
        tLogLiveFragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(tLogLiveFragment.getClass().getName(), "com.calrero.base.fragment.TLogLiveFragment");
    }

    /**
     * Calls Fragment.onCreate past this class's override; calling onCreate on the instance would
     * re-enter the join point path and recurse.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Same bridge for onResume, keeping onResumeAroundBody from looping back into the override.
     */
    private void super$onResume() {
        super.onResume();
    }
}
