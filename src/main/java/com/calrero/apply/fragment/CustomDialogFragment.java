/*
 * Base dialog fragment that gives subclasses a title-less, centred dialog with a transparent
 * window background that closes on outside taps. Subclasses supply the content through inflateView
 * and can do extra setup in initView. Each lifecycle callback is wrapped in NBSFragmentSession or
 * NBSTraceEngine begin and end calls keyed by the runtime class name. onCreate and onResume never
 * call their super methods directly: they build an AspectJ join point and closure and pass them to
 * FragmentCreateTimeAop. The static body methods hold the tracing and reach the real super methods
 * through the super$ helpers.
 */
package com.calrero.apply.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calrero.apply.widget.BaseDialogFragment;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定義dialog
 *
 * DialogFragment基类，封装了点击外部取消、透明背景及居中显示
 */
public abstract class CustomDialogFragment extends BaseDialogFragment {

    /**
     * Holds the view returned by inflateView, assigned in onCreateView before initView runs so
     * subclasses can read it there.
     */
    protected View rootView;
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;

    static {
        // Must complete before any instance builds a join point in onCreate or onResume, since
        // both read these static fields.
        initStaticParts();
    }

    /**
     * Builds the two join-point descriptors once, at class load. onResume uses onResumeStaticPart and
     * onCreate uses onCreateStaticPart, so each signature string must match its method.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CustomDialogFragment.java", CustomDialogFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CustomDialogFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CustomDialogFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Starts tracing, runs the base onCreate, then marks the end of creation, all under the
     * subclass's runtime class name.
     */
    static final void onCreateBody(CustomDialogFragment customDialogFragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(customDialogFragment.getClass().getName());
        customDialogFragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(customDialogFragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is reached only through this closure and onCreateBody. The array order
        // (fragment, Bundle, join point) is what CustomDialogFragmentOnCreateClosure unpacks.
        AroundClosure aroundClosure = new CustomDialogFragmentOnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)});
        // Control passes to the aspect here, and onCreate does nothing of its own afterwards.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(aroundClosure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Resume begin and end bracket the base onResume, passing the runtime subclass name first and
     * this base class's name second.
     */
    static final void onResumeBody(CustomDialogFragment customDialogFragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(customDialogFragment.getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment");
        customDialogFragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(customDialogFragment.getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment");
    }

    @Override
    public void onResume() {
        // The array order (fragment, join point) is what CustomDialogFragmentOnResumeClosure unpacks.
        AroundClosure aroundClosure = new CustomDialogFragmentOnResumeClosure(new Object[]{this, Factory.makeJP(onResumeStaticPart, this, this)});
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(aroundClosure.linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment", container);
        // The no-title feature must be requested before the dialog's content is set,
        // which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView runs immediately after inflation, so any work there happens before the view is
        // returned to the framework.
        rootView = inflateView(inflater, container, savedInstanceState);
        initView();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment");
        super.onStart();
        // Dialog window changes come after super.onStart. The dialog closes on outside taps, its
        // background is fully transparent, and it is centred.
        getDialog().setCanceledOnTouchOutside(true);
        // The window is read only after super.onStart, so a transparent drawable and centre
        // gravity replace the window's default background and position.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.apply.fragment.CustomDialogFragment");
    }

    /**
     * Subclasses return the dialog's content view, which is called once for each onCreateView and
     * stored as rootView.
     */
    public abstract View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    /**
     * Optional hook called right after inflateView, and it does nothing by default.
     */
    protected void initView() {
    }

    @Override
    public void onPause() {
        // Pause is reported with the isVisible value read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static onCreateBody, which cannot use super itself, reach the parent onCreate on
     * the given instance.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Same role for onResumeBody, reaching the parent onResume.
     */
    private void super$onResume() {
        super.onResume();
    }

}
