/*
 * Inflates the shared basemodule_fragment_tlog layout and reports the fragment's lifecycle to
 * NBSFragmentSession and NBSTraceEngine. onCreate and onResume never call super themselves. Each
 * builds an AspectJ join point from a static part prepared at class load, packs it with this
 * instance into a closure and hands that to the FragmentCreateTimeAop aspect. onCreateTrace and
 * onResumeTrace wrap the matching super calls in begin and end marks.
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

public  class TLogMainPositionStudentNewFragment
        extends com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment {

    static {
        // Runs once when the class loads, so both static parts are set before any instance reaches
        // onCreate or onResume.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Signatures from this factory are tied to this class and file name. They describe
        // onResume with no parameters and onCreate with one Bundle, both returning void.
        Factory factory = new Factory("TLogMainPositionStudentNewFragment.java", TLogMainPositionStudentNewFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogMainPositionStudentNewFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogMainPositionStudentNewFragment", "android.os.Bundle", "arg0", "", "void"), 0);

    }

    void onCreateTrace(android.os.Bundle savedInstanceState, JoinPoint jp$) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    void onResumeTrace(JoinPoint jp$) {
        // Passes both the runtime class name and this class's fixed name, so a subclass is
        // reported under its own name while the second argument stays this class.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // The join point names this fragment as both this and target and carries the bundle, which
        // is null on a first create.
        JoinPoint jp$ = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, jp$};
        fragmentCreateTimeAop.onPageCollectionCreateTimesV4(new TLogMainPositionStudentNewFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * No initializer here, because one would run after the static block and reset the value
     * initStaticParts already stored.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    @Override
    public void onResume(){
        JoinPoint jp$ = Factory.makeJP(onResumeStaticPart, this, this);
        com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop fragmentCreateTimeAop = com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, jp$};
        fragmentCreateTimeAop.onPageCollectionResumeV4(new TLogMainPositionStudentNewFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment", container);
        // With attachToRoot false, the container only supplies layout parameters and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.basemodule_fragment_tlog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment");
        return view;
    }

    @Override
    public void onPause() {
        // The pause is reported, with whether the fragment is currently visible, before
        // super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.base.fragment.TLogMainPositionStudentNewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
