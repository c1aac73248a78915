/*
 * Adds lifecycle timing to a fragment that inflates a single layout. onCreate and onResume each
 * build an AspectJ join point, pack the fragment, its arguments and that join point into an array,
 * and pass a closure over it to the FragmentCreateTimeAop aspect, which reaches the static body
 * methods. Those bodies and the other lifecycle overrides report to NBSFragmentSession or
 * NBSTraceEngine around each superclass call, keyed by the runtime class name. The two join point
 * static parts are shared class state, set once at class load before any callback needs them.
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

public class TLogMainRecommendPositionNewFragment extends AutoTLogV4Fragment {
    /**
     * Describes onResume as a method-execution join point; it is null until initStaticParts runs
     * and is then reused by every resume.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Same for onCreate, whose signature carries one Bundle parameter.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        // Runs at class load, so both static parts exist before onCreate or onResume hands them to
        // Factory.makeJP.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The file name and class given here are what both static parts report as their source
        // location.
        Factory factory = new Factory("TLogMainRecommendPositionNewFragment.java", TLogMainRecommendPositionNewFragment.class);
        // Signature pieces in order are the modifiers string, method name, declaring type,
        // parameter types, parameter names, exception types and return type; the empty strings
        // mean no parameters and no exceptions.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment", "", "", "", "void"), 0);
        // Same layout with a single android.os.Bundle parameter named arg0, matching the
        // onCreate(Bundle arg0) override below.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Real onResume body, reached only through TLogMainRecommendPositionNewFragmentOnResumeClosure; the begin and end calls bracket the
     * superclass resume so its time is measured.
     */
    static final void onResumeBody(TLogMainRecommendPositionNewFragment fragment, JoinPoint thisJoinPoint) {
        // The runtime class name goes alongside the fixed declaring-class name, so a subclass is
        // reported under its own name.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment");
        // Goes through a private helper because a static method has no super to call.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment");
    }

    /**
     * Real onCreate body, reached only through TLogMainRecommendPositionNewFragmentOnCreateClosure; tracing starts before the superclass
     * create so that work falls inside the trace.
     */
    static final void onCreateBody(TLogMainRecommendPositionNewFragment fragment, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        // Sent only after the superclass onCreate has returned, closing the span opened by
        // startTracingInFragment.
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    // The page-collection aspect runs the real body through the closure.
    @Override
    public void onCreate(Bundle arg0) {
        // Passes this as both the executing and the target object, with the bundle as the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match the indexes TLogMainRecommendPositionNewFragmentOnCreateClosure reads: fragment at 0, bundle at 1, join point
        // at 2.
        Object[] objArr = {this, arg0, joinPoint};
        // The superclass onCreate is reached only if the aspect proceeds through this closure into
        // onCreateBody.
        aop.onPageCollectionCreateTimesV4(new TLogMainRecommendPositionNewFragmentOnCreateClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Exposes super.onCreate to the static onCreateBody.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // onResume takes no arguments, so the join point carries only this as executing and target
        // object.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match TLogMainRecommendPositionNewFragmentOnResumeClosure: fragment at 0, join point at 1.
        Object[] objArr = {this, joinPoint};
        // As in onCreate, super.onResume runs only through the closure and onResumeBody.
        aop.onPageCollectionResumeV4(new TLogMainRecommendPositionNewFragmentOnResumeClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Exposes super.onResume to the static onResumeBody.
     */
    private void super$onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket just the inflation; the container is handed to the begin
        // call.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment", container);
        // attachToRoot is false, so the inflated view is returned unattached for the fragment
        // machinery to add to the container.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment");
        return view;
    }

    @Override
    public void onPause() {
        // Pause is reported before the superclass pause, together with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start and end bracket super.onStart, so the measured span covers the superclass start
        // work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionNewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is recorded before the superclass receives it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
