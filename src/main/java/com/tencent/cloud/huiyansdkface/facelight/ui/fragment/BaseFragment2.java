/*
 * Base fragment that inflates a shared layout with a title bar and a container, then lets
 * subclasses fill it in initViews. onCreate and onResume pack their real bodies into closures and
 * pass them to FragmentCreateTimeAop handlers. Those bodies call the superclass method between NBS
 * session begin and end hooks. onStart, onPause, onCreateView and setUserVisibleHint call NBS
 * hooks directly. findView, findClickableView, inflateIntoContainer and hideTitleBar depend on
 * fields that onCreateView sets, so they must not be called before it.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.tencent.cloud.huiyansdkface.R;
import com.tencent.cloud.huiyansdkface.facelight.ui.widget.TitleBar;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Static parts for the onResume (tjp_0) and onCreate (tjp_1) executions, built once in
     * ajc$preClinit and reused by every JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set by onCreateView and null before it, so inflateIntoContainer throws if it is called
     * earlier.
     */
    private LayoutInflater layoutInflater;
    /**
     * Container found in the base layout; findView and findClickableView search it, and
     * inflateIntoContainer adds to it.
     */
    private LinearLayout containerLayout;
    private TitleBar titleBar;

    static {
        // The static parts must exist before any onCreate or onResume builds a JoinPoint from
        // them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", BaseFragment2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.tencent.cloud.huiyansdkface.facelight.ui.a.a", "", "", "",
                "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.tencent.cloud.huiyansdkface.facelight.ui.a.a",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Real onCreate body, reached only through the closure: it starts tracing under the runtime
     * class name, runs Fragment.onCreate, then marks the end of creation.
     */
    static final void onCreate_aroundBody2(BaseFragment2 fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Real onResume body: it wraps Fragment.onResume between resume-begin and resume-end session
     * calls that share the same two names.
     */
    static final void onResume_aroundBody0(BaseFragment2 fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.a");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.a");
    }

    /**
     * onCreateView中的view添加进来的时候调用在这个方法中调用
     */
    public abstract void initViews();

    @Override
    public void onCreate(Bundle bundle) {
        // The array order must match what BaseFragment2$AjcClosure3.run unpacks; Fragment.onCreate
        // runs only if the handler runs the closure.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        aop.onPageCollectionCreateTimes(new BaseFragment2$AjcClosure3(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The array order must match BaseFragment2$AjcClosure1.run: the fragment first, then the
        // JoinPoint.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResume(new BaseFragment2$AjcClosure1(os).linkClosureAndJoinPoint(69648));
    }

    public <T> T findView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller. A missing id returns null.
        return (T) this.containerLayout.findViewById(id);
    }

    public <T extends View> T findClickableView(int id) {
        // If the id is not found, v is null and the next line throws NullPointerException. Clicks
        // on the view go to this fragment's onClick.
        View v = this.containerLayout.findViewById(id);
        v.setOnClickListener(this);
        return (T) v;
    }

    public View inflateIntoContainer(int id) {
        // The view is inflated without a parent, so the layout params are set by hand; -1, -1
        // means MATCH_PARENT for width and height. The method returns the container, not the
        // inflated view.
        View view = this.layoutInflater.inflate(id, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.containerLayout.addView(view);
        return this.containerLayout;
    }

    public int getColorById(int colorId) {
        // Resources can only be reached while the fragment is attached; when it is not, the method
        // logs and returns 0, which is a fully transparent color.
        if (isAdded()) {
            return getResources().getColor(colorId);
        } else {
            WLogger.e("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    public String getStringById(int strId) {
        // When the fragment is detached, the method returns an empty string instead of throwing.
        if (isAdded()) {
            return getString(strId);
        } else {
            WLogger.e("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the analytics call. Any Exception from that call is swallowed, so
        // the exit hook still runs. Subclasses that override onClick skip this unless they call
        // super.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.a", container);
        this.layoutInflater = inflater;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        this.containerLayout = view.findViewById(R.id.wbcf_contain);
        // findView searches containerLayout, so the title bar must sit inside wbcf_contain.
        this.titleBar = findView(R.id.wbcf_title_bar);
        // This runs after the container and title bar are set, so subclass initViews code can use
        // findView and inflateIntoContainer.
        initViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.tencent.cloud.huiyansdkface.facelight.ui.a.a");
        return view;
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before the superclass onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The superclass onStart is bracketed by the started and start-end session calls.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.tencent.cloud.huiyansdkface.facelight.ui.a.a");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.tencent.cloud.huiyansdkface.facelight.ui.a.a");
    }

    public void hideTitleBar() {
        // This throws NullPointerException if onCreateView has not yet set titleBar.
        this.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported before the superclass stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * These helpers let the static around-bodies reach Fragment's onCreate and onResume, which
     * static code cannot call through super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }
}
