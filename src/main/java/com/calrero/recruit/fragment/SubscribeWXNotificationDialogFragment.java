/*
 * Shows a full-screen dialog whose guide button checks a third-party SDK, optionally uploads a
 * security log, and then opens a WeChat page; every other clickable view only closes it. Callers
 * set the URL, app id and memo with the chained setters, then call show; the fields are read only
 * later, inside the click callback. Lifecycle callbacks are bracketed by NBS tracing calls.
 * onCreate and onResume hand closures to FragmentCreateTimeAop, and the real work runs in the
 * static AroundBody methods.
 */
package com.calrero.recruit.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.share.wx.WXMiniManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubscribeWXNotificationDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Both join-point descriptors are filled once by the static initializer below. onCreate and
     * onResume pass them to Factory.makeJP, so they must be set before any instance is created.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * The page URL handed to toWXPage. It is set through setOpenWxUrl and read only when the guide
     * button's check callback runs.
     */
    private String mOpenWxUrl;
    /**
     * The memo placed in UploadSecuritySdkParam, and sent only when the SDK check passes.
     */
    private String mMemo;
    private String mWxAppId;
    public NBSTraceUnit _nbs_trace;

    static {
        initStaticParts();
    }

    // Join point descriptors for the page-collection timing aspect
    private static void initStaticParts() {
        // The factory is tied to this source name and class. Each makeSJP describes one observed
        // method by modifier, name, declaring type, parameter types and names, exceptions and
        // return type.
        Factory factory = new Factory("SubscribeWXNotificationDialogFragment.java",
                SubscribeWXNotificationDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment", "", "", "", "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The actual body runs in onCreateAroundBody through the timing aspect
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The closure's argument array holds the fragment, the bundle and the join point, in the
        // same order as onCreateAroundBody's parameters.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(
                new SubscribeWXNotificationDialogFragmentOnCreateClosure(new Object[]{this, savedInstanceState, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    /**
     * This method is static, so the fragment comes in as an argument. Tracing starts before the
     * framework onCreate and ends after the style is set.
     */
    static final void onCreateAroundBody(SubscribeWXNotificationDialogFragment fragment, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // super$onCreate exists because a static method cannot call super on the fragment
        // directly.
        fragment.super$onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it belongs in onCreate. Theme 0 keeps
        // the default dialog theme and only drops the title.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket only the inflation, so the recorded time covers just the
        // layout.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment", container);
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.recruit_dialog_subscribe_wx_notification, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // All five views share this listener. onClick singles out only btn_guide, so cancel,
        // iv_delete, rl_msg and rl_all all just dismiss.
        view.findViewById(R.id.btn_guide).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_delete).setOnClickListener(this);
        view.findViewById(R.id.rl_msg).setOnClickListener(this);
        view.findViewById(R.id.rl_all).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // The session is marked started before super.onStart and ended after the window has been
        // set up.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment");
        super.onStart();
        // This runs after super.onStart, when the dialog's window is available to adjust.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment");
    }

    private void initWindow() {
        // If the window is null, the dialog keeps its default background, size and animations.
        Window window = getDialog().getWindow();
        if (window != null) {
            //dialog背景设为透明
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Filling both dimensions makes the transparent dialog cover the screen, so only the
            // layout's own views are visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is caught, so the click is still routed below.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Only the guide button leads to the SDK check; any other registered view closes the
        // dialog at once.
        if (v.getId() == R.id.btn_guide) {
            shareWXAPP();
        } else {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void shareWXAPP() {
        // The callback's flag decides only whether the log is uploaded. The WeChat page opens and
        // the dialog is dismissed in both cases.
        ThirdSDKManager.checkToLaunch(getContext(), 1, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean check) {
                if (check) {
                    // The title and content come from string resources. The content gets a fixed
                    // prefix before the shared SDK agreement text.
                    Map<String, String> extParams = new HashMap<>();
                    extParams.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                    extParams.put("content", "平台将调用微信" + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                    //调用接口进行上传
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam(mMemo, extParams));
                }
                // mWxAppId and mOpenWxUrl are whatever the setters stored before show; nothing
                // here checks them.
                new WXMiniManager(getContext()).toWXPage(mWxAppId, mOpenWxUrl);
                dismiss();
            }
        });
    }

    /**
     * The class name serves as the tag. Any fragment already holding that tag is removed in the
     * same transaction that adds this one. commitAllowingStateLoss lets the commit go through
     * after the host has saved its state, but then the change may not survive a restore.
     */
    public void show(FragmentManager fragmentManager) {
        Fragment f = fragmentManager.findFragmentByTag(SubscribeWXNotificationDialogFragment.class.getName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (f != null) {
            ft.remove(f);
        }
        ft.add(this, SubscribeWXNotificationDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Each setter returns this for chaining, for example new
     * SubscribeWXNotificationDialogFragment().setOpenWxUrl(url).setWxAppId(id).setMeno(memo).show(fm).
     */
    public SubscribeWXNotificationDialogFragment setOpenWxUrl(String mOpenWxUrl) {
        this.mOpenWxUrl = mOpenWxUrl;
        return this;
    }

    public SubscribeWXNotificationDialogFragment setWxAppId(String wxAppId) {
        this.mWxAppId = wxAppId;
        return this;
    }

    public SubscribeWXNotificationDialogFragment setMeno(String mMemo) {
        this.mMemo = mMemo;
        return this;
    }

    @Override
    public void onResume() {
        // The actual body runs in onResumeAroundBody through the timing aspect
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        // This mirrors onCreate: the closure carries the fragment and the join point for
        // onResumeAroundBody.
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(
                new SubscribeWXNotificationDialogFragmentOnResumeClosure(new Object[]{this, joinPoint})
                        .linkClosureAndJoinPoint(69648));
    }

    /**
     * The resume-begin and resume-end calls wrap only the framework onResume, reached through
     * super$onResume.
     */
    static final void onResumeAroundBody(SubscribeWXNotificationDialogFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(), "com.calrero.recruit.fragment.SubscribeWXNotificationDialogFragment");
    }

    @Override
    public void onPause() {
        // The pause is reported together with the current visibility before the framework pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint goes to NBS before the framework records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These helpers let the static AroundBody methods reach the superclass onResume and onCreate.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
