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

/**
 * Fragment on the shared tlog layout that reports its lifecycle to NBSFragmentSession; onCreate
 * and onResume also run through FragmentCreateTimeAop.
 */
public class TLogDiscoverFragment extends AutoTLogV4Fragment {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        // Sets both static parts at class load, before any onCreate or onResume builds a join
        // point from them.
        preClinit();
    }

    public TLogDiscoverFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment", paramViewGroup);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View localView = paramLayoutInflater.inflate(R.layout.basemodule_fragment_tlog, paramViewGroup, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        return localView;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is reported before super.onStart and its end after, so the span covers the
        // superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
    }

    @Override
    public void setUserVisibleHint(boolean paramBoolean) {
        NBSFragmentSession.setUserVisibleHint(paramBoolean, getClass().getName());
        super.setUserVisibleHint(paramBoolean);
    }

    /**
     * Runs only when the aspect proceeds. Tracing starts before the superclass onCreate, and the
     * create end is reported after it.
     */
    static final void onCreateAroundBody(TLogDiscoverFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        FragmentCreateTimeAop localAspect = FragmentCreateTimeAop.aspectOf();
        // The order this, bundle, join point must match the casts in AjcClosure3.run.
        Object[] arrayOfObject = new Object[]{this, bundle, localJoinPoint};
        localAspect.onPageCollectionCreateTimesV4(new TLogDiscoverFragment$AjcClosure3(arrayOfObject).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(TLogDiscoverFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.base.fragment.TLogDiscoverFragment");
    }

    @Override
    public void onResume() {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        FragmentCreateTimeAop localAspect = FragmentCreateTimeAop.aspectOf();
        // The order this, join point must match the casts in AjcClosure1.run.
        Object[] arrayOfObject = new Object[]{this, localJoinPoint};
        localAspect.onPageCollectionResumeV4(new TLogDiscoverFragment$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648));
    }

    private static void preClinit() {
        Factory localFactory = new Factory("TLogDiscoverFragment.java", TLogDiscoverFragment.class);
        // tjp_0 describes onCreate and tjp_1 describes onResume. Their names and parameter types
        // must match those overrides.
        ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onResume", "com.calrero.base.fragment.TLogDiscoverFragment", "", "", "", "void"), 0);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCreate", "com.calrero.base.fragment.TLogDiscoverFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Lets the static around-bodies reach the superclass implementations.
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnResume() {
        super.onResume();
    }
}
