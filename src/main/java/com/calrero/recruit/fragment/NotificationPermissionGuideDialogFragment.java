/*
 * Shows a full-screen dialog without a title that asks the user to turn notifications on, and
 * sends the guide button to push registration and then to the matching settings screen. onCreate
 * and onResume do not do their work directly. They pack the fragment and a join point into
 * closures and hand them to FragmentCreateTimeAop, which runs the static around-body methods, and
 * those reach the platform code through the private super$ bridges. The other lifecycle overrides
 * wrap their super calls in NBS session begin and end calls. One onClick switches on the view id,
 * and the guide, cancel, iv_delete and rl_all ids all end in dismiss().
 */
package com.calrero.recruit.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.NotifySettingActivity;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.push.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NotificationPermissionGuideDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set once by the static initializer when the class loads, so both exist before any instance's
     * onCreate or onResume builds a join point from them.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    static {
        initStaticParts();
    }

    // AspectJ join point signatures for onCreate and onResume
    private static void initStaticParts() {
        // makeMethodSig takes, in order, modifiers, method name, declaring type, parameter types,
        // parameter names, exception types and return type, and makeSJP pairs that signature with
        // the execution kind.
        Factory factory = new Factory("NotificationPermissionGuideDialogFragment.java",
                NotificationPermissionGuideDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 0);
        // onResume takes no parameters, so its parameter type and name strings are empty.
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment", "", "", "", "void"), 0);
    }

    /**
     * Actual onResume body, run from NotificationPermissionGuideDialogFragmentOnResumeClosure. Keep the super call between the NBS begin and
     * end calls so the resume time covers only the platform work.
     */
    static final void onResumeAroundBody(NotificationPermissionGuideDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment");
        // A static method cannot use super, so it goes through the private bridge; calling
        // fragment.onResume() here would re-enter the aspect path instead of the platform method.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The real body is in onCreateAroundBody. It is handed to FragmentCreateTimeAop as a
        // closure with the join point, so the aspect controls when it runs. The argument order
        // {this, bundle, point} must match the indexes NotificationPermissionGuideDialogFragmentOnCreateClosure reads.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new NotificationPermissionGuideDialogFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The fragment is recorded as both the executing object and the target, and there are no
        // arguments to capture.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Argument order {this, point} must match the indexes NotificationPermissionGuideDialogFragmentOnResumeClosure reads.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new NotificationPermissionGuideDialogFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    static final void onCreateAroundBody(NotificationPermissionGuideDialogFragment fragment,
            Bundle savedInstanceState, JoinPoint point) {
        // Tracing starts before the super call, so the traced span includes the platform onCreate.
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        // setStyle must be called before the dialog is built later in the lifecycle, which is why
        // it sits in onCreate; passing 0 as the theme keeps the default theme.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment", container);
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.recruit_dialog_guide_open_notification, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }


    /**
     * One listener serves all five views and onClick tells them apart by id; each id must exist in
     * the inflated layout or findViewById returns null and the call throws.
     */
    private void init(View view) {
        view.findViewById(R.id.btn_guide).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_delete).setOnClickListener(this);
        view.findViewById(R.id.rl_msg).setOnClickListener(this);
        view.findViewById(R.id.rl_all).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment");
        super.onStart();
        // initWindow needs the Dialog the DialogFragment creates, so it runs after super.onStart,
        // and it is applied again each time the fragment starts.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment");
    }


    private void initWindow() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // The transparent background and MATCH_PARENT in both directions let the window fill
            // the screen, so the layout alone decides where the visible content sits.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit markers bracket the whole handler; the analytics hook sits in a try
        // so an exception from it does not stop the click from being handled.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.btn_guide) {
            // The flag is checked and then set, so only the first tap that finds it false calls
            // loginPush and saves the notice setting; later taps skip both.
            if (!SDKSafeSpUtils.isAllowInitLPAppPush()) {
                //接收推送
                PushManager.getInstance().loginPush(getContext().getApplicationContext(),
                        REUserInfoManager.getInstance().getUserId());
                SDKSafeSpUtils.setAllowInitLPAppPush(true);
                new NotifySettingPresenter().saveNoticeSettingOnPushAllowed();
            }
            //获取消息通知的开关状态
            if (!NotifySettingPresenter.getNotifyMsgOn()) {
                // The first check wins. With the in-app message switch off, the app's own notify
                // settings screen opens. With it on but system notifications off, the app-details
                // page opens. With both on, nothing opens.
                toNotifySettingActivity();
            } else if (!Utils.isNotificationEnabled(RecruitApplication.getContext())) {
                //去应用详情设置页
                toAPPDetailActivity();
            }
            // dismiss runs on every path of this branch, whether or not a settings screen was
            // started.
            dismiss();
        } else if (id == R.id.cancel || id == R.id.iv_delete || id == R.id.rl_all) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toNotifySettingActivity() {
        startActivity(new Intent(getActivity(), NotifySettingActivity.class));
    }

    private void toAPPDetailActivity() {
        Intent mIntent = new Intent();
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package scheme with this app's package name makes the system settings open this
        // app's own details page; getActivity() must be non-null here.
        mIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(mIntent);
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, together with whether the fragment is
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These bridges let the static around-body methods reach the superclass implementations, which
     * super cannot reach from a static context.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
