/*
 * A fragment that shows the basemodule_fragment_tlog layout and reports each lifecycle step to
 * NBSFragmentSession. onCreateView, onStart, onPause and setUserVisibleHint make those calls
 * inline, around or before their superclass call. onCreate and onResume instead build an AspectJ
 * join point, put the fragment and its arguments into an array for a closure, and pass the linked
 * closure to FragmentCreateTimeAop for timing. The static around-bodies carry the tracing calls
 * and reach the superclass through superOnCreate and superOnResume. The join points depend on the
 * static parts that the static initializer fills in through preClinit.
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

public class TLogFreshStudentNewFragment extends AutoTLogV4Fragment {
    /**
     * Both fields start null and are assigned only in preClinit, which the static initializer
     * calls.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Runs at class load so onCreateStaticPart and onResumeStaticPart are set before onCreate or onResume use
        // them.
        preClinit();
    }

    public TLogFreshStudentNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing both the runtime class name and the fixed string lets a subclass report under
        // its own name next to this one.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment", container);
        // attachToRoot is false, so inflate returns the inflated view rather than container; the
        // fragment manager attaches that view itself.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment");
        return view;
    }

    @Override
    public void onPause() {
        // The visibility flag is read before super.onPause, so it records the state at the moment
        // the pause began.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Reporting started before super.onStart and start end after it puts the superclass start
        // inside the measured interval.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // NBSFragmentSession receives the hint before the superclass does.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Called only from TLogFreshStudentNewFragmentOnCreateClosure.run. Tracing starts before the superclass onCreate, and the
     * create end follows it.
     */
    static final void onCreateAroundBody(TLogFreshStudentNewFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fragment is both this and target, and the bundle is the lone argument, matching the
        // one-parameter onCreate signature set in preClinit.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Must stay this, bundle, join point to match TLogFreshStudentNewFragmentOnCreateClosure.run. Unless the aspect proceeds,
        // super.onCreate does not run.
        Object[] args = new Object[]{this, bundle, joinPoint};
        // The aspect's create timing covers the closure's work, which replaces a direct
        // super.onCreate call.
        aop.onPageCollectionCreateTimesV4(new TLogFreshStudentNewFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogFreshStudentNewFragment fragment, JoinPoint joinPoint) {
        // The resume span opens before superOnResume and closes after it returns.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogFreshStudentNewFragment");
    }

    @Override
    public void onResume() {
        // Only this and target go in, since onResumeStaticPart describes a method with no
        // parameters.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Must stay this, join point to match TLogFreshStudentNewFragmentOnResumeClosure.run.
        Object[] args = new Object[]{this, joinPoint};
        // The aspect's resume timing wraps the closure linked here.
        aop.onPageCollectionResumeV4(new TLogFreshStudentNewFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static void preClinit() {
        // The factory binds both static parts to this class and to its source file name.
        Factory factory = new Factory("TLogFreshStudentNewFragment.java", TLogFreshStudentNewFragment.class);
        // Names and parameter types must match the overrides.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogFreshStudentNewFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogFreshStudentNewFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Lets the static around-bodies reach the superclass implementations.
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnResume() {
        // Being private, it is reachable only from inside this class, for example from
        // onResumeAroundBody, as the way to the superclass onResume.
        super.onResume();
    }
}
