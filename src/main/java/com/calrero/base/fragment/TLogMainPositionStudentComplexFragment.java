/*
 * Shows a fragment with the basemodule_fragment_tlog layout and reports each lifecycle step to
 * NBSFragmentSession and NBSTraceEngine under the runtime class name. Join point descriptors are
 * made once in the static block. onCreate and onResume package the fragment, any bundle and a
 * fresh join point into an array and give a closure over it to FragmentCreateTimeAop.
 * onCreateAroundBody and onResumeAroundBody frame the superclass call with begin and end reports
 * through the private super$ bridges. The other overrides report directly before, or around, their
 * superclass call.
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

public class TLogMainPositionStudentComplexFragment extends AutoTLogV4Fragment {
    /**
     * Assigned only in initStaticParts; because the static block runs at class load, both are set
     * before onResume or onCreate hands them to Factory.makeJP.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    // Join point descriptors for the woven onResume and onCreate.
    private static void initStaticParts() {
        // The file name and class given here label the join points; each signature lists the
        // declaring class, parameter types and names, and return type, with empty strings for
        // onResume's missing parameters.
        Factory factory = new Factory("TLogMainPositionStudentComplexFragment.java",
                TLogMainPositionStudentComplexFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment", "android.os.Bundle", "arg0", "",
                "void"), 0);
    }

    static final void onCreateAroundBody(TLogMainPositionStudentComplexFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        // The trace opens before super$onCreate and fragmentOnCreateEnd runs after it, so the
        // superclass create work is measured; for a subclass instance, getClass().getName()
        // reports the subclass.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onResumeAroundBody(TLogMainPositionStudentComplexFragment fragment, JoinPoint point) {
        // The runtime class name and this class's fixed name are both sent; they match unless the
        // instance is a subclass.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing here calls super.onCreate. It runs only via onCreateAroundBody and
        // super$onCreate, so the array must follow that method's parameters in order: fragment,
        // bundle, join point.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new TLogMainPositionStudentComplexFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // No bundle here, so makeJP gets no argument and args holds only the fragment and the join
        // point, in onResumeAroundBody's parameter order.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new TLogMainPositionStudentComplexFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment", container);
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container; attaching now would give it a parent before the framework adds it.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment");
        return view;
    }

    @Override
    public void onPause() {
        // Reported before super.onPause runs, while isVisible() still reflects the resumed state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started report comes before super.onStart and fragmentStartEnd after it, so the two
        // calls bracket the superclass start.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentComplexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported first, then passed to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The static AroundBody methods cannot use super, so these bridges call the superclass
     * onCreate and onResume on the given fragment.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
