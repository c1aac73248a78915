/*
 * Shows a fragment built from basemodule_fragment_tlog whose lifecycle calls are reported to
 * NBSFragmentSession and NBSTraceEngine by runtime class name. The static block creates join point
 * descriptors once, at class load. onCreate and onResume each build a join point and argument
 * array and pass a closure over them to FragmentCreateTimeAop. onCreateAroundBody and
 * onResumeAroundBody surround the superclass call, made through the private super$ methods, with
 * begin and end reports. onStart, onPause, onCreateView and setUserVisibleHint report inline
 * before or around their superclass call.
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

public class TLogMainPositionStudentNearbyFragment extends AutoTLogV4Fragment {
    /**
     * Written only by initStaticParts in the static block, which runs when the class loads, so
     * both are set before onResume or onCreate uses them in Factory.makeJP.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    // Join point descriptors for the woven onResume and onCreate.
    private static void initStaticParts() {
        // Each makeMethodSig call records the declaring class, parameter types and names, and
        // return type as strings; onResume has no parameters, so those strings are empty.
        Factory factory = new Factory("TLogMainPositionStudentNearbyFragment.java",
                TLogMainPositionStudentNearbyFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment",
                "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    static final void onCreateAroundBody(TLogMainPositionStudentNearbyFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        // startTracingInFragment precedes the superclass onCreate and fragmentOnCreateEnd follows
        // it, enclosing the create work; getClass().getName() yields the subclass name for a
        // subclass instance.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onResumeAroundBody(TLogMainPositionStudentNearbyFragment fragment, JoinPoint point) {
        // Sends the runtime class name together with this class's literal name; they differ only
        // when a subclass is running.
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here; its only route is onCreateAroundBody through
        // super$onCreate, which is why args is ordered fragment, bundle, join point, as that
        // method expects.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new TLogMainPositionStudentNearbyFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Unlike onCreate there is no bundle, so the join point has no arguments and args carries
        // just the fragment and the join point for onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new TLogMainPositionStudentNearbyFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment", container);
        // attachToRoot stays false because the fragment manager adds the returned view to
        // container itself; attaching it here would leave it with a parent before the framework
        // adds it.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment");
        return view;
    }

    @Override
    public void onPause() {
        // The pause report precedes super.onPause, so the visibility passed is read before the
        // superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started report runs before super.onStart and fragmentStartEnd after it, bracketing
        // the superclass start.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.base.fragment.TLogMainPositionStudentNearbyFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint goes to NBSFragmentSession first, then to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The AroundBody methods are static, so they cannot use super; these bridges call the
     * superclass onCreate and onResume on the fragment passed in.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
