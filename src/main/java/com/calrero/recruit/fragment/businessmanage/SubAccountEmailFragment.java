/*
 * Shows the email form for a new sub-account. It inflates recruit_fragment_sub_account_email and
 * takes the account input, the department picker and the getters from SubAccountFragment. Each
 * lifecycle override reports begin and end markers to NBSFragmentSession around the parent call.
 * onCreate and onResume differ: they pack the fragment and a JoinPoint into an Object array, wrap
 * it in a closure and pass it to FragmentCreateTimeAop. The static onCreateBody and onResumeBody
 * hold the markers around the parent call, reaching it through the private super$ methods.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubAccountEmailFragment extends SubAccountFragment{
    /**
     * Stays null until the static initializer has run; Factory.makeJP in onResume reads it.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    static {
        // Runs once when the class loads, so both descriptors exist before any instance's onCreate
        // or onResume builds a JoinPoint from them.
        initStaticParts();
    }

    // join point descriptors used by the page timing aspect
    private static void initStaticParts() {
        Factory factory = new Factory("SubAccountEmailFragment.java", SubAccountEmailFragment.class);
        // Describes onResume as taking no parameters and returning void, matching the makeJP call
        // in onResume that passes no arguments.
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment", "", "", "", "void"), 0);
        // Declares one Bundle parameter, so the JoinPoint built in onCreate carries the single
        // bundle argument in that position.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment", "android.os.Bundle", "arg0", "",
                "void"), 0);
    }

    /**
     * The real onCreate work, reached through SubAccountEmailFragmentOnCreateClosure.run. Tracing starts before the parent's
     * onCreate so that the parent's work falls inside the measured span.
     */
    static final void onCreateBody(SubAccountEmailFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        // The end marker comes after the parent returns, so the traced span covers the whole
        // parent onCreate.
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * The real onResume work, reached through SubAccountEmailFragmentOnResumeClosure.run. The session begin and end markers
     * bracket the parent's resume.
     */
    static final void onResumeBody(SubAccountEmailFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The state order {fragment, bundle, join point} must match the indexes SubAccountEmailFragmentOnCreateClosure.run
        // reads.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        // aspectOf returns the aspect instance that receives the closure below.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        // Neither super.onCreate nor onCreateBody is called here directly; the parent's onCreate
        // runs only by way of the closure passed to the aspect.
        aop.onPageCollectionCreateTimesV4(new SubAccountEmailFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The state order {fragment, join point} must match the indexes SubAccountEmailFragmentOnResumeClosure.run reads.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new SubAccountEmailFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment", group);
        // attachToRoot is false because the fragment's host attaches the returned view; group only
        // supplies layout parameters for inflation.
        View view = inflater.inflate(R.layout.recruit_fragment_sub_account_email, group, false);
        // Placed right after inflation, so the onCreateView span measures layout inflation alone.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment");
        return view;
    }

    @Override
    public void onPause() {
        // The pause is reported before the parent pauses, using isVisible as it stands at that
        // moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment");
        // The started and start-end markers bracket the parent's onStart so its work falls inside
        // that span.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the parent stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static onCreateBody reach the parent's onCreate, which a static method cannot call
     * through super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }
}
