/*
 * Inflates basemodule_fragment_tlog and reports create, view creation, start, resume, pause and
 * visibility changes to NBSFragmentSession. onCreate and onResume do not reach their superclass
 * directly. They build a join point from a static part prepared at class load, pack the fragment
 * and its arguments into an array, and give FragmentCreateTimeAop a linked closure. The static
 * around-bodies put the tracing calls around superOnCreate or superOnResume. The remaining
 * overrides make their NBSFragmentSession calls inline before, or on both sides of, the superclass
 * call.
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

public class TLogInternshipStudentComplexFragment extends AutoTLogV4Fragment {
    /**
     * Filled only by preClinit; until then both are null, and makeJP in onCreate and onResume
     * reads them on each call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Class loading completes this before any constructor runs, so no lifecycle override can
        // see the static parts unset.
        preClinit();
    }

    public TLogInternshipStudentComplexFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The runtime class name and the fixed string differ only when a subclass is instantiated.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment", container);
        // attachToRoot false makes inflate return the inflated view, not container, leaving
        // attachment to the fragment manager.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment");
        return view;
    }

    @Override
    public void onPause() {
        // isVisible is taken before the superclass pause runs, recording the visibility on entry.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Started precedes super.onStart and start end follows it, so the interval includes the
        // superclass start.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint goes to NBSFragmentSession first, then to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only TLogInternshipStudentComplexFragmentOnCreateClosure calls this. The superclass onCreate sits between the trace start and the
     * create end.
     */
    static final void onCreateAroundBody(TLogInternshipStudentComplexFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // this serves as both this and target, with the bundle as the only argument, in line with
        // the one-parameter onCreate signature from preClinit.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order is fixed by the casts in TLogInternshipStudentComplexFragmentOnCreateClosure.run. The superclass onCreate runs only if the
        // aspect proceeds.
        Object[] args = new Object[]{this, bundle, joinPoint};
        // Whatever the closure runs is what the aspect's create timing measures, in place of a
        // direct superclass call.
        aop.onPageCollectionCreateTimesV4(new TLogInternshipStudentComplexFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogInternshipStudentComplexFragment fragment, JoinPoint joinPoint) {
        // Resume begin and end surround superOnResume, so the superclass resume is timed between
        // them.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogInternshipStudentComplexFragment");
    }

    @Override
    public void onResume() {
        // Just this and target, as onResumeStaticPart describes a method with no parameters.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order is fixed by the casts in TLogInternshipStudentComplexFragmentOnResumeClosure.run.
        Object[] args = new Object[]{this, joinPoint};
        // The aspect's resume timing wraps the closure linked from the args array.
        aop.onPageCollectionResumeV4(new TLogInternshipStudentComplexFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static void preClinit() {
        // Both static parts are tied to this class and its source file name through this factory.
        Factory factory = new Factory("TLogInternshipStudentComplexFragment.java", TLogInternshipStudentComplexFragment.class);
        // Names and parameter types must match the overrides.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogInternshipStudentComplexFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogInternshipStudentComplexFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Lets the static around-bodies reach the superclass implementations.
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnResume() {
        // Private, so only code in this class, such as onResumeAroundBody, can use it to reach the
        // superclass onResume.
        super.onResume();
    }
}
