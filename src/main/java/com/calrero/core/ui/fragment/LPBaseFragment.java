/*
 * Base fragment that inflates a subclass layout, keeps its root view and calls subclass hooks to
 * bind views and load data, while reporting lifecycle timing to two monitoring libraries.
 * onCreate, onActivityCreated and onResume do not call the superclass directly: each builds an
 * AspectJ join point from a static descriptor and passes a closure over its arguments to the
 * FragmentCreateTimeAop aspect. The matching AroundBody methods reach the superclass through
 * private super$ helpers. Other callbacks wrap the superclass call between begin and end calls to
 * the monitoring session.
 */
package com.calrero.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class LPBaseFragment extends AutoTLogV4Fragment {

    /**
     * Built once in the static initializer, and reused by every instance when making that
     * callback's join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onActivityCreatedStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    public View rootView;
    /**
     * Mirrors the last value given to setUserVisibleHint, and stays false until that is called.
     */
    public boolean isVisibleToUser;

    static {
        initStaticParts();
    }

    // Join point descriptors for the page-collection timing aspect
    private static void initStaticParts() {
        // The signatures below describe the three overridden callbacks by name, parameter type and
        // return type, for the join points made in onCreate, onActivityCreated and onResume.
        Factory factory = new Factory("LPBaseFragment.java", LPBaseFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.core.ui.fragment.LPBaseFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onActivityCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityCreated", "com.calrero.core.ui.fragment.LPBaseFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 55);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.core.ui.fragment.LPBaseFragment", "", "", "", "void"),
                0);
    }

    /**
     * Starts a trace named after the concrete subclass, runs the superclass onCreate, then marks
     * create end under the same name.
     */
    static final void onCreateAroundBody(LPBaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    static final void onActivityCreatedAroundBody(LPBaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.super$onActivityCreated(savedInstanceState);
    }

    /**
     * Brackets the superclass onResume with resume begin and end calls, passing both the subclass
     * name and this base class name.
     */
    static final void onResumeAroundBody(LPBaseFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), LPBaseFragment.class.getName());
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), LPBaseFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh join point is made on each call, recording this fragment as both this and
        // target, plus the saved state.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new LPBaseFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new LPBaseFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), LPBaseFragment.class.getName(), container);
        // Inflates the subclass layout without attaching it, since the fragment framework adds the
        // returned view to the container; onLayoutId must return a valid layout resource.
        View view = inflater.inflate(onLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), LPBaseFragment.class.getName());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is stored before the hooks run, so initView and initData can already call
        // findViewById; each hook runs just before its abstract counterpart.
        this.rootView = view;
		hookInitView();
		initView(savedInstanceState);
        hookInitData();
        initData(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onActivityCreatedStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionActivityCreatedV4(new LPBaseFragmentOnActivityCreatedClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Empty by default; a subclass may override it to run work just before initView.
     */
    public void hookInitView(){
    }

    public void hookInitData(){
    }

    protected abstract int onLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Shortcut for view.findViewById(id)
     *
     * @param id view id, Of course
     * @param <T> type of view, which extends {@code View}
     * @return view
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        // Searches only under rootView, so it throws NullPointerException if called before
        // onViewCreated has stored the root. The cast is unchecked, so a wrong T fails at the
        // caller's assignment.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), LPBaseFragment.class.getName());
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), LPBaseFragment.class.getName());
    }

    /**
     * Private bridges to the superclass callbacks for the static AroundBody methods, which cannot
     * use super themselves.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
