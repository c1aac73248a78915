/*
 * Provides a fragment that shows basemodule_fragment_tlog while timing its lifecycle. Creation and
 * resume run through AspectJ. onCreate and onResume make a join point from static parts built when
 * the class loads and give the FragmentCreateTimeAop aspect a closure over this fragment.
 * onCreateTrace and onResumeTrace perform the super calls inside NBS trace marks. The other
 * callbacks signal NBSFragmentSession themselves, reporting the runtime class name so subclasses
 * are told apart.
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

public class TLogMainRecommendPositionComplexFragment
    extends com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment  {

    static {
        // Because this runs during class initialization, the static parts exist before any
        // constructor or lifecycle call.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TLogMainRecommendPositionComplexFragment.java", TLogMainRecommendPositionComplexFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment", "android.os.Bundle", "arg0", "", "void"), 0);

    }

    void onCreateTrace(android.os.Bundle savedInstanceState, JoinPoint jp$) {
        // The trace begins before super.onCreate and the create-end mark is reported only after it
        // returns, so the base class's create work is measured.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    void onResumeTrace(JoinPoint jp$) {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // A new join point per call carries this fragment as this and target along with the bundle
        // argument.
        JoinPoint jp$ = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, jp$};
        fragmentCreateTimeAop.onPageCollectionCreateTimesV4(new TLogMainRecommendPositionComplexFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * These stay free of initializers so the static block's earlier writes are kept; a field
     * initializer would run later and replace them.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    @Override
    public void onResume(){
        JoinPoint jp$ = Factory.makeJP(onResumeStaticPart, this, this);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        // The resume closure state has two entries, this fragment and the join point, with no
        // bundle.
        Object[] state = {this, jp$};
        fragmentCreateTimeAop.onPageCollectionResumeV4(new TLogMainRecommendPositionComplexFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment", container);
        // The view is built against container for layout parameters but not attached, leaving
        // attachment to the fragment manager.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment");
        return view;
    }

    @Override
    public void onPause() {
        // isVisible() is sampled before super.onPause, so it reflects the state as the pause
        // begins.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainRecommendPositionComplexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reported before super so the visibility change is recorded ahead of the base class's
        // handling.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
