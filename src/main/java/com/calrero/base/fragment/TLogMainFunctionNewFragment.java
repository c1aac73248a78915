/*
 * Shows a fragment that inflates basemodule_fragment_tlog and reports its lifecycle to
 * NBSFragmentSession and NBSTraceEngine, keyed by the runtime class name. The static block builds
 * AspectJ join point descriptors once, when the class loads. onCreate and onResume wrap each call
 * in a join point and an argument array, then hand a closure to FragmentCreateTimeAop. The
 * matching AroundBody methods put begin and end reports around the superclass call, reached
 * through the private super$ helpers. onStart, onPause, onCreateView and setUserVisibleHint report
 * directly around or before their superclass call.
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

public class TLogMainFunctionNewFragment extends AutoTLogV4Fragment {
    /**
     * Set only by initStaticParts from the static block; onResume and onCreate pass them to
     * Factory.makeJP, and class loading runs the static block before any instance can receive a
     * lifecycle call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    // Join point descriptors for the woven onResume and onCreate.
    private static void initStaticParts() {
        // makeMethodSig takes the declaring class, parameter types, parameter names and return
        // type as strings; onResume passes empty parameter strings because it takes no arguments.
        Factory factory = new Factory("TLogMainFunctionNewFragment.java", TLogMainFunctionNewFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainFunctionNewFragment", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainFunctionNewFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    static final void onCreateAroundBody(TLogMainFunctionNewFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        // Tracing starts before the superclass onCreate so that its work falls inside the span
        // that fragmentOnCreateEnd closes; getClass().getName() gives the subclass name when the
        // instance is a subclass.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onResumeAroundBody(TLogMainFunctionNewFragment fragment, JoinPoint point) {
        // Both the runtime class name and this class's literal name are passed; the two differ
        // only for a subclass instance.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainFunctionNewFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainFunctionNewFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate never calls super.onCreate directly. The framework call is reached only through
        // super$onCreate inside onCreateAroundBody, so args keeps that method's parameter order:
        // fragment, bundle, join point.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new TLogMainFunctionNewFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate, but without a bundle, so the join point carries no arguments
        // and args holds just the fragment and the join point, matching onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new TLogMainFunctionNewFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.fragment.TLogMainFunctionNewFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would hand back a view that already has a parent.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainFunctionNewFragment");
        return view;
    }

    @Override
    public void onPause() {
        // The pause report goes out before super.onPause, so isVisible() is read while the
        // fragment is still resumed.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Started is reported before super.onStart and fragmentStartEnd after it, bracketing the
        // superclass start work.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionNewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainFunctionNewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the superclass call sees it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Static AroundBody methods have no this and cannot use super, so these private bridges run
     * the superclass onCreate and onResume on the fragment passed in.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
