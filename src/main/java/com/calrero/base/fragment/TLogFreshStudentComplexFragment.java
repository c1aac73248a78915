/*
 * A fragment that inflates basemodule_fragment_tlog and reports its lifecycle to
 * NBSFragmentSession, pairing a begin call before each superclass step with an end call after it.
 * onCreate and onResume route through FragmentCreateTimeAop. Each builds a join point from a
 * static part prepared when the class loads, wraps the fragment and its arguments in a closure,
 * and lets the aspect time it. The static around-bodies hold the tracing calls and reach the
 * superclass through the private superOnCreate and superOnResume helpers. onCreateView, onStart,
 * onPause and setUserVisibleHint call NBSFragmentSession themselves, with no aspect between.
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

public class TLogFreshStudentComplexFragment extends AutoTLogV4Fragment {
    /**
     * Set once by preClinit and read by makeJP in onCreate and onResume; a null here would reach
     * makeJP unchanged.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Static initialization runs before the first instance is built, so the lifecycle
        // overrides always find both static parts already set.
        preClinit();
    }

    public TLogFreshStudentComplexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The runtime class name and the fixed class-name string match unless a subclass is in
        // use.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment", container);
        // With attachToRoot false, inflate returns the new view rather than container, and the
        // fragment manager adds it to the hierarchy later.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment");
        return view;
    }

    @Override
    public void onPause() {
        // isVisible is sampled on entry, before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started call precedes super.onStart and the start end follows it, so the reported
        // interval contains the superclass start.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint reaches NBSFragmentSession before the superclass stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reached only through TLogFreshStudentComplexFragmentOnCreateClosure. The superclass onCreate runs between the trace start and
     * the create end.
     */
    static final void onCreateAroundBody(TLogFreshStudentComplexFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // this appears as both this and target, and the bundle is the single argument, in line
        // with the one-parameter onCreate signature built in preClinit.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Element order must match the casts in TLogFreshStudentComplexFragmentOnCreateClosure.run. super.onCreate runs only if the
        // aspect proceeds.
        Object[] args = new Object[]{this, bundle, joinPoint};
        // The aspect times whatever the closure runs, which here takes the place of a plain
        // super.onCreate call.
        aop.onPageCollectionCreateTimesV4(new TLogFreshStudentComplexFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Begin and end calls bracket superOnResume, so the superclass resume is measured between
     * them.
     */
    static final void onResumeAroundBody(TLogFreshStudentComplexFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentComplexFragment");
    }

    @Override
    public void onResume() {
        // No arguments past this and target, because onResumeStaticPart describes a method with no
        // parameters.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Element order must match the casts in TLogFreshStudentComplexFragmentOnResumeClosure.run.
        Object[] args = new Object[]{this, joinPoint};
        // Resume timing in the aspect wraps the closure built from the args array.
        aop.onPageCollectionResumeV4(new TLogFreshStudentComplexFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static void preClinit() {
        // Binds the static parts to this class and to its source file name.
        Factory factory = new Factory("TLogFreshStudentComplexFragment.java", TLogFreshStudentComplexFragment.class);
        // Each signature must match its override.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogFreshStudentComplexFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogFreshStudentComplexFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Lets the static around-bodies reach the superclass implementations.
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnResume() {
        // Private, so only code inside this class, such as onResumeAroundBody, can use it to reach
        // the superclass onResume.
        super.onResume();
    }
}
