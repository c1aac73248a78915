/*
 * Fragment that inflates the shared layout and reports each lifecycle step to the
 * NBSFragmentSession and NBSTraceEngine timing hooks. onCreateView, onStart, onPause and
 * setUserVisibleHint call the hooks directly around their super calls. onCreate and onResume
 * instead build an AspectJ join point from static parts prepared at class load, pack the fragment,
 * its arguments and the join point into a closure, and hand that closure to the
 * FragmentCreateTimeAop aspect. The static onCreateAroundBody and onResumeAroundBody take the same
 * values and make the traced super calls through private bridge methods.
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

public class TLogMainFunctionComplexFragment extends AutoTLogV4Fragment {
    /**
     * Join point parts for onResume and onCreate. They are filled once by the static
     * initializer, before any instance can call onCreate or onResume.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Begin and end bracket only the inflate. The first argument is the runtime class and the
        // literal always names this class, so a subclass named X would report X first and this
        // class second.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment", container);
        // attachToRoot is false, so the inflated root is returned unattached and the fragment
        // manager adds it to container; true would return container instead.
        View inflate = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment");
        return inflate;
    }

    @Override
    public void onPause() {
        // Read before super.onPause runs, so the hook gets the visibility at entry to the pause.
        boolean isVisible = isVisible();
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible);
        super.onPause();
    }

    @Override
    public void onStart() {
        // Started is reported before super.onStart and the end mark after it, so the span covers
        // the base class work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean isVisibleToUser2 = isVisibleToUser;
        // The hint is reported before super stores it, so the hook sees the new value first.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser2, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    static {
        // If initStaticParts throws, class initialization fails and no instance of this fragment
        // can be made.
        initStaticParts();
    }

    /**
     * One Factory serves both parts; empty strings mean no parameter types, names or exceptions,
     * while onCreate lists Bundle as its single parameter named arg0.
     */
    private static void initStaticParts() {
        // These signatures must match the overrides: onResume with no arguments, and onCreate
        // with one Bundle.
        Factory factory = new Factory("TLogMainFunctionComplexFragment.java", TLogMainFunctionComplexFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainFunctionComplexFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainFunctionComplexFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fragment is both this and target of the join point, with bundle as the only
        // argument; on first creation Android passes a null bundle, which is handed on unchanged.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The state order {this, bundle, joinPoint} must match the casts in TLogMainFunctionComplexFragmentOnCreateClosure.run.
        TLogMainFunctionComplexFragmentOnCreateClosure closure = new TLogMainFunctionComplexFragmentOnCreateClosure(new Object[]{this, bundle, joinPoint});
        // This method never calls super.onCreate itself; the shown path to it is
        // onCreateAroundBody, whose parameters match the fragment, bundle and join point held by
        // the closure.
        aop.onPageCollectionCreateTimesV4(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Being static, it cannot use super, so it goes through the private bridge. Tracing starts
     * before the base onCreate and the end mark follows it, so the trace covers the base class
     * work.
     */
    static final void onCreateAroundBody(TLogMainFunctionComplexFragment tLogMainFunctionComplexFragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(tLogMainFunctionComplexFragment.getClass().getName());
        tLogMainFunctionComplexFragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(tLogMainFunctionComplexFragment.getClass().getName());
    }

    @Override
    public void onResume() {
        // No arguments follow the target, matching the empty parameter list in onResumeStaticPart.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The state order {this, joinPoint} must match the casts in TLogMainFunctionComplexFragmentOnResumeClosure.run.
        TLogMainFunctionComplexFragmentOnResumeClosure closure = new TLogMainFunctionComplexFragmentOnResumeClosure(new Object[]{this, joinPoint});
        // As in onCreate, the base onResume is reached only through onResumeAroundBody, which
        // takes the fragment and join point held by this closure.
        aop.onPageCollectionResumeV4(closure.linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogMainFunctionComplexFragment tLogMainFunctionComplexFragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(tLogMainFunctionComplexFragment.getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment");
        tLogMainFunctionComplexFragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(tLogMainFunctionComplexFragment.getClass().getName(), "com.calrero.base.fragment.TLogMainFunctionComplexFragment");
    }

    /**
     * Calls Fragment.onCreate past this class's override; calling onCreate on the instance would
     * re-enter the join point path and recurse without end.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Same bridge for onResume, so onResumeAroundBody does not loop back into the overridden
     * onResume.
     */
    private void super$onResume() {
        super.onResume();
    }
}
