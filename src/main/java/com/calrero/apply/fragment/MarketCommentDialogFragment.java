/*
 * Shows a bottom-sliding prompt with three choices: tv_like opens the market through
 * BaseUtils.toMarket, tv_dislike opens FeedBackActivity, and tv_nothing only closes, and every
 * choice dismisses the dialog. onCreate and onResume do not call their super methods directly.
 * Each builds a JoinPoint and packs it, with the fragment and arguments, into a closure handed to
 * FragmentCreateTimeAop. onCreateAroundBody and onResumeAroundBody take the same arguments as that
 * closure state and reach the real DialogFragment methods through superOnCreate and superOnResume,
 * between NBSFragmentSession and NBSTraceEngine timing calls. The other lifecycle overrides wrap
 * their super calls with the same timing calls.
 */
package com.calrero.apply.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.activity.FeedBackActivity;
import com.calrero.base.utils.BaseUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户Market评论的提示框
 */
public class MarketCommentDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {
    /**
     * Join point descriptors for onCreate and onResume, built once by the static initializer and
     * reused by Factory.makeJP on every call; they are null until initStaticParts has run.
     */
    private static JoinPoint.StaticPart createStaticPart = null;
    private static JoinPoint.StaticPart resumeStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MarketCommentDialogFragment.java", MarketCommentDialogFragment.class);
        // The signature strings must stay in step with the real onCreate and onResume
        // declarations, including the class name, parameter type and return type, since the join
        // points describe those methods.
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.MarketCommentDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.MarketCommentDialogFragment", "", "",
                "", "void"), 0);
    }

    /**
     * Replacement body for onResume, with arguments in the closure's order; point is not read
     * here. Resume begin and end are keyed by both the runtime class name and this fixed class
     * name, which differ when a subclass runs it.
     */
    static final void onResumeAroundBody(MarketCommentDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.MarketCommentDialogFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.MarketCommentDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The closure state order (fragment, bundle, join point) must match the casts in
        // MarketCommentDialogFragmentOnCreateClosure.run. The real body, and with it super.onCreate,
        // runs only when the aspect runs the closure.
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new MarketCommentDialogFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // State order (fragment, join point) must match the casts in
        // MarketCommentDialogFragmentOnResumeClosure.run.
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new MarketCommentDialogFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Replacement body for onCreate: it starts fragment tracing, runs the real onCreate, then
     * calls setStyle with 1 (DialogFragment.STYLE_NO_TITLE) and theme 0, which keeps the current
     * theme. setStyle must run before the dialog is built, which is why it sits in the create
     * path.
     */
    static final void onCreateAroundBody(MarketCommentDialogFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        fragment.setStyle(1, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.MarketCommentDialogFragment", container);
        // attachToRoot is false because the dialog fragment adds the returned view itself; the
        // timing calls bracket only this inflation.
        View view = inflater.inflate(R.layout.dialog_fragment_market_comment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.fragment.MarketCommentDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        view.findViewById(R.id.tv_like).setOnClickListener(this);
        view.findViewById(R.id.tv_dislike).setOnClickListener(this);
        view.findViewById(R.id.tv_nothing).setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        // getWindow can return null, and then no animation style is set and the dialog uses its
        // default animations.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.MarketCommentDialogFragment");
        super.onStart();
        // Runs on every start, before any button is pressed, so Global.setToMarketCommented is
        // called even if the user closes the dialog with tv_nothing or never answers.
        Global.setToMarketCommented();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.fragment.MarketCommentDialogFragment");
    }

    @Override
    public void onClick(View v) {
        // Enter and exit must pair: every branch below falls through to onClickEventExit, and the
        // catch keeps an AspectExecution exception from skipping it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        int id = v.getId();
        // Each handled id runs its action first and then dismisses; an id outside these three does
        // nothing and leaves the dialog open.
        if (id == R.id.tv_like) {
            BaseUtils.toMarket();
            dismiss();
        } else if (id == R.id.tv_dislike) {
            FeedBackActivity.startActivity(getActivity());
            dismiss();
        } else if (id == R.id.tv_nothing) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // isVisible is read before super.onPause, so the session records visibility as it was when
        // the pause began.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Bridges that let the static around-bodies reach the DialogFragment implementations, which a
     * static method cannot call through super.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
