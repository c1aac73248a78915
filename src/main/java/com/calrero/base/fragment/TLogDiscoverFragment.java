/*
 * Inflates basemodule_fragment_tlog and reports each lifecycle step to NBSFragmentSession, with a
 * begin call before the superclass step and an end call after it. onCreate and onResume do not
 * call their superclass directly. Each builds an AspectJ join point from a static part set at
 * class load, packs its arguments into an array, and hands a linked closure to
 * FragmentCreateTimeAop. The static around-bodies hold the tracing and the superclass call,
 * reached through superOnCreate and superOnResume. onCreateView, onStart, onPause and
 * setUserVisibleHint report to NBSFragmentSession directly.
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

public class TLogDiscoverFragment extends AutoTLogV4Fragment {
    /**
     * Both static parts stay null until preClinit runs in the static initializer, and makeJP reads
     * them on each onCreate and onResume call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Runs once per class load, before any instance exists, so both static parts are set
        // before the first lifecycle call.
        preClinit();
    }

    public TLogDiscoverFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first argument is the runtime class name, which differs from the fixed string only
        // for a subclass.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment", container);
        // attachToRoot is false so the inflated view itself is returned; with true, inflate would
        // return container instead.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        return view;
    }

    @Override
    public void onPause() {
        // Visibility is read before super.onPause runs, so the recorded flag reflects the state on
        // entry.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Started is reported before super.onStart and start end after it, so the measured span
        // covers the superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the superclass receives it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Tracing starts before superOnCreate, so the superclass create falls inside the traced span,
     * and the create end is reported after it returns.
     */
    static final void onCreateAroundBody(TLogDiscoverFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The join point uses this as both this and target and carries the bundle as its one
        // argument, matching the one-parameter signature in onCreateStaticPart.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order this, bundle, join point must match the casts in TLogDiscoverFragmentOnCreateClosure.run.
        Object[] args = new Object[]{this, bundle, joinPoint};
        // The create timing in the aspect wraps whatever the linked closure runs in place of a
        // direct super call.
        aop.onPageCollectionCreateTimesV4(new TLogDiscoverFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogDiscoverFragment fragment, JoinPoint joinPoint) {
        // Resume begin and end bracket superOnResume, so the superclass resume is inside the
        // reported span.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
    }

    @Override
    public void onResume() {
        // Only this and target are passed, matching the empty parameter list in
        // onResumeStaticPart.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order this, join point must match the casts in TLogDiscoverFragmentOnResumeClosure.run.
        Object[] args = new Object[]{this, joinPoint};
        aop.onPageCollectionResumeV4(new TLogDiscoverFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static void preClinit() {
        // The factory ties both static parts to this class and its source file name.
        Factory factory = new Factory("TLogDiscoverFragment.java", TLogDiscoverFragment.class);
        // Their names and parameter types must match those overrides.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogDiscoverFragment", "", "", "", "void"), 0);
        // One Bundle parameter named arg0 with a void return describes the onCreate(Bundle)
        // override.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogDiscoverFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Lets the static around-bodies reach the superclass implementations.
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Private, so only code in this class, such as onResumeAroundBody, reaches the superclass
     * onResume this way.
     */
    private void superOnResume() {
        super.onResume();
    }
}
