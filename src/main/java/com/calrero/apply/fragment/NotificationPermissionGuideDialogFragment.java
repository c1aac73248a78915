/*
 * Guides the user to turn on notifications: a full-screen, transparent dialog slides in from the
 * bottom, btn_guide opens the app's system detail page through BaseUtils.toAPPDetailActivity, and
 * cancel closes it. When Global.getAppKind() returns 2 the view swaps user_hint for manager_hint,
 * and a show event is queued each time the view is set up. onCreate and onResume hand their work
 * to FragmentCreateTimeAop closures. onCreateAroundBody and onResumeAroundBody take the closure's
 * arguments and wrap the real super calls in NBSFragmentSession timing. The other lifecycle
 * overrides wrap their super calls directly.
 */
package com.calrero.apply.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通知权限引导弹框
 */
public class NotificationPermissionGuideDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {
    /**
     * Join point descriptors built once in the static initializer and reused for every onCreate
     * and onResume call; they are null until initStaticParts has run.
     */
    private static JoinPoint.StaticPart createStaticPart = null;
    private static JoinPoint.StaticPart resumeStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NotificationPermissionGuideDialogFragment.java",
                NotificationPermissionGuideDialogFragment.class);
        // The signature strings must match the real onCreate and onResume declarations of this
        // class, since the join points describe those methods.
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment", "", "", "", "void"), 0);
    }

    /**
     * Replacement body for onResume, with arguments in the closure's order; point is unused.
     * Resume begin and end are keyed by the runtime class name and this fixed name, which differ
     * in a subclass.
     */
    static final void onResumeAroundBody(NotificationPermissionGuideDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state order (fragment, bundle, join point) must match the casts in
        // NotificationPermissionGuideDialogFragmentOnCreateClosure.run.
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new NotificationPermissionGuideDialogFragmentOnCreateClosure(os)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // State order (fragment, join point) must match
        // NotificationPermissionGuideDialogFragmentOnResumeClosure.run.
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new NotificationPermissionGuideDialogFragmentOnResumeClosure(os)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Replacement body for onCreate: it starts tracing, runs the real onCreate, then sets style 1
     * (DialogFragment.STYLE_NO_TITLE) with theme 0, keeping the current theme, before closing the
     * create timing; setStyle has to precede the dialog's creation.
     */
    static final void onCreateAroundBody(NotificationPermissionGuideDialogFragment fragment,
            Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        fragment.setStyle(1, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment", container);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_guide_open_notification_permission, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        view.findViewById(R.id.btn_guide).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // app kind 2: manager app
        if (Global.getAppKind() == 2) {
            // Only kind 2 changes visibility; for any other value both hints keep the visibility
            // set in the layout.
            view.findViewById(R.id.user_hint).setVisibility(View.GONE);
            view.findViewById(R.id.manager_hint).setVisibility(View.VISIBLE);
        }
        // Sent from onViewCreated, so every time the view is built, including after the fragment
        // is recreated, another show event is queued.
        sendDialogShowTLog();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment");
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the background, size and animation
        // are applied to the shown window on each start.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.fragment.NotificationPermissionGuideDialogFragment");
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // 弹框背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 弹框宽高
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With a transparent background and match-parent size, the window covers the whole
            // screen and only the layout's own content is drawn.
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not block the click
        }
        // Enter and exit must pair: both branches and unknown ids fall through to
        // onClickEventExit, and the catch keeps an AspectExecution exception from skipping it.
        int id = v.getId();
        if (id == R.id.btn_guide) {
            // The click is logged before navigating, and only for app kind 1, so the same tap from
            // any other kind sends no event.
            sendOpenSettingActivityTLog();
            // Without an attached activity the settings page is skipped, but the dialog is still
            // dismissed.
            if (getActivity() != null) {
                BaseUtils.toAPPDetailActivity(getActivity());
            }
            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * TLog埋点：弹框展示
     */
    private void sendDialogShowTLog() {
        // Queued on every call with no guard, so repeated view setup sends repeated show events.
        TDAnalyticsUtils.addLogRequest("P000011045");
    }

    /**
     * TLog埋点：跳转到系统设置界面
     */
    private void sendOpenSettingActivityTLog() {
        // app kind 1: user app
        if (Global.getAppKind() == 1) {
            TDAnalyticsUtils.addLogRequest("C000011046");
        }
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
     * Bridges that let the static around-bodies call the DialogFragment implementations, which a
     * static method cannot reach through super.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
