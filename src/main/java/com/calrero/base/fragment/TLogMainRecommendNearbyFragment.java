/*
 * Inflates basemodule_fragment_tlog and sends each lifecycle callback it defines either to
 * NBSFragmentSession or, through an AspectJ closure, to the FragmentCreateTimeAop aspect. The
 * class initializer fills two join point static parts that onCreate and onResume use to build a
 * join point per call. Those two methods then pass a closure over this instance to the aspect
 * instead of calling super. The two trace methods hold the super calls between NBS begin and end
 * marks.
 */
package com.calrero.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TLogMainRecommendNearbyFragment extends com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment {

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TLogMainRecommendNearbyFragment.java", TLogMainRecommendNearbyFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainRecommendNearbyFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainRecommendNearbyFragment", "android.os.Bundle", "arg0", "", "void"), 0);

    }

    void onCreateTrace(android.os.Bundle savedInstanceState, JoinPoint jp$) {
        // Starting the trace first means time spent in the base class's onCreate falls inside the
        // traced span.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    void onResumeTrace(JoinPoint jp$) {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment");
        // Resume begin and end sit on either side of super.onResume, so the session covers the
        // base class's resume work.
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment");
    }

    /**
     * Overrides the base onCreate even without the annotation, so the framework's call lands here.
     */
    public void onCreate(Bundle savedInstanceState){
        JoinPoint jp$ = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        // The array order is this fragment, the possibly null saved bundle, then the join point.
        Object[] state = {this, savedInstanceState, jp$};
        fragmentCreateTimeAop.onPageCollectionCreateTimesV4(new TLogMainRecommendNearbyFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }
    /**
     * Without an initializer, the values written by initStaticParts during the earlier static
     * block survive; an initializer here would replace them.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    public void onResume(){
        JoinPoint jp$ = Factory.makeJP(onResumeStaticPart, this, this);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, jp$};
        fragmentCreateTimeAop.onPageCollectionResumeV4(new TLogMainRecommendNearbyFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment", container);
        // Passing container while not attaching lets the inflated root take its layout parameters
        // without being added to the parent twice.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started and end marks bracket super.onStart, so the start timing covers the base
        // class's work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendNearbyFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
