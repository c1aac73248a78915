/*
 * A fragment shown as a bottom sheet that lets the user either book a video interview or start a
 * video call with the contact whose IM id is held in mOppositeImId. showDialog builds it, stores
 * the id and hands it to BaseDialogActivity for display, and each exit path ends in finish().
 * Booking first asks the server whether an interview already exists, then shows either a hint
 * dialog or the interview creation screen. Calling first requests camera and microphone
 * permissions. onCreate and onResume are routed through AspectJ around-closures, so a page-timing
 * aspect wraps the real bodies, which also emit fragment session tracing.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.calrero.recruit.activity.CreateInterviewOnlyVideoActivity;
import com.calrero.recruit.activity.InterviewDetailActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.param.InterviewBeforeCheckParam;
import com.calrero.recruit.net.result.InterviewBeforeCheckResult;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectVideoMethodDialog extends BaseActivityDialogFragment {
    /**
     * Static join point descriptors, built once in the static initializer and reused on every
     * onCreate and onResume call to describe the intercepted method.
     */
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    public NBSTraceUnit _nbs_trace;
    /**
     * IM id of the other party, set through setOppositeImId before display. It is sent with the
     * interview check request and passed to the video call screen; if it was never set, null is
     * passed along.
     */
    private String mOppositeImId;

    static {
        initJoinPointParts();
    }

    // join point descriptions used by the page-collection aspect
    private static void initJoinPointParts() {
        // These signature strings describe the real onCreate(Bundle) and onResume() so the aspect
        // sees the methods it wraps. They have to be kept in step if those signatures change.
        Factory factory = new Factory("SelectVideoMethodDialog.java", SelectVideoMethodDialog.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.SelectVideoMethodDialog",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.SelectVideoMethodDialog", "", "", "",
                        "void"), 0);
    }

    /**
     * The real onResume body, run by the resume closure when the aspect proceeds. It brackets the
     * superclass onResume with session begin and end calls. It is static and takes the instance so
     * the closure can invoke it.
     */
    static final void onResumeBody(SelectVideoMethodDialog dialog, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SelectVideoMethodDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SelectVideoMethodDialog");
    }

    // lifecycle calls are routed through the page-collection aspect
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instead of calling super directly, the instance, bundle and join point are packed into
        // the closure's state in exactly the order the create closure casts them, and the aspect
        // decides when onCreateBody runs. Reordering this array breaks those casts.
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new SelectVideoMethodDialogOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumePart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // State order here is the instance then the join point, matching the casts in the resume
        // closure.
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new SelectVideoMethodDialogOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Entry point for callers. The id is stored before BaseDialogActivity shows the fragment
     * because the click handlers read it later.
     */
    public static void showDialog(Context context, String imId) {
        SelectVideoMethodDialog dialog = new SelectVideoMethodDialog();
        dialog.setOppositeImId(imId);
        BaseDialogActivity.showDialog(dialog, context);
    }

    @Override
    public Animation onCreateAnimation(int transit,
                                       boolean enter,
                                       int nextAnim) {

        // Slides in on entering and out on leaving, whatever transit and nextAnim hold.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in);
        } else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
        }
    }

    /**
     * The real onCreate body, run through the create closure. Tracing starts before the superclass
     * onCreate, and the create-end mark is recorded after it.
     */
    static final void onCreateBody(SelectVideoMethodDialog dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.SelectVideoMethodDialog", container);
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View contentView = inflater.inflate(R.layout.recruit_select_video_method, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.SelectVideoMethodDialog");
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                NBSActionInstrumentation.onClickEventEnter(view1, this);
                try {
                    AspectExecution.onViewClick(view1);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // getContext is null once the fragment is detached, so a late click does nothing
                // instead of sending a request.
                if (getContext() != null) {
                    toInterview();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                NBSActionInstrumentation.onClickEventEnter(view1, this);
                try {
                    AspectExecution.onViewClick(view1);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                if (getContext() != null) {
                    toChatVideo();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                NBSActionInstrumentation.onClickEventEnter(view1, this);
                try {
                    AspectExecution.onViewClick(view1);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // Cancel closes the page with finish(), the same call used by every other exit
                // path in this class.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns silently when detached. On permission success, the call check screen opens only if
     * the activity is still present and LPPermission.hasPermission accepts the granted list. On
     * failure, a denied-permission dialog is shown instead. Both branches then finish this page.
     */
    public void toChatVideo() {
        if (getActivity() == null) {
            return;
        }
        RPermission.with(getActivity())
                .permission(Permission.CAMERA, Permission.MICROPHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (getActivity() != null && LPPermission.hasPermission(
                                getActivity(), grantPermissions
                        )) {
                            ChatVideoBeforeCheckActivity.toChatBeforeCheck(getActivity(), mOppositeImId);
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        if (getActivity() != null) {
                            Utils.showAlwaysDeniedPermissionDialog(getActivity(),
                                    deniedPermissions);
                        }
                        finish();
                    }
                }).start();
    }

    private void toInterview() {
        // Asks the server whether an interview with this contact already exists, sending the
        // contact id and 2. A nonzero existInterviewId shows the hint and returns without
        // finishing, because the hint's dismiss listener finishes instead. A zero id opens the
        // creation screen with type 0 and default method 2. A failed request and a lost network
        // both finish the page, the latter after a toast.
        new ENet<InterviewBeforeCheckResult>(getContext())
                .url("/api/com.calrero.interview.crecruit.to-interview")
                .param(new InterviewBeforeCheckParam(mOppositeImId, 2))
                .doRequest(new INet.RequestCallBack<InterviewBeforeCheckResult>() {

                    @Override
                    public void onSuccess(InterviewBeforeCheckResult model) {
                        InterviewBeforeCheckResult.Data data = model.data;
                        if (data != null && getContext() != null) {
                            // For example, existInterviewId 15 with type 1 shows the on-site
                            // message, while an id of 0 falls through to the creation screen.
                            if (data.existInterviewId != 0) {
                                // the hint dialog finishes this page when it is dismissed
                                showHintDialog(data.existInterviewId, data.existInterviewType);
                                return;
                            } else {
                                Intent intent = new Intent(getContext(), CreateInterviewOnlyVideoActivity.class);
                                intent.putExtra("INTERVIEW_TYPE", 0);
                                intent.putExtra("INTERVIEW_OPPOSITE_IM_ID", mOppositeImId);
                                intent.putExtra("INTERVIEW_DEFAULT_METHOD", 2);
                                getContext().startActivity(intent);
                            }
                        }
                        // Also reached when data is null or the page has detached, so the page
                        // closes without opening anything.
                        finish();
                    }

                    @Override
                    public void onFail(InterviewBeforeCheckResult stateModel) {
                        finish();
                    }

                    @Override
                    public void noNet(HttpErrorProxy errProxy) {
                        if (getContext() != null) {
                            LPToast.normal(getContext().getString(R.string.recruit_net_not_work));
                        }
                        finish();
                    }
                });
    }

    /**
     * interviewType 1 selects the on-site message; any other value, including 2, selects the video
     * message. The button opens the interview details for interviewId and then dismisses the hint.
     */
    private void showHintDialog(Long interviewId, int interviewType) {
        String text = "";
        if (interviewType == 1) {
            text = "您已和该候选人预约过现场面试，当前不可预约视频面试，如需进行视频面试可取消现场面试再预约视频面试";
        } else {
            text = "您已和该候选人预约过视频面试，不可重复预约";
        }
        BaseOneButtonDialog confirmDialog = new BaseOneButtonDialog(getContext())
                .setConnect(text)
                .setButton("查看已约面试")
                .setAction(new BaseOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), InterviewDetailActivity.class);
                            intent.putExtra("INTERVIEW_ID", interviewId);
                            getContext().startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
        // Finishes the page however the hint is closed, by its button or otherwise. This is why
        // toInterview returns before its own finish in that case.
        confirmDialog.setOnDismissListener(dialog -> {
            finish();
        });
        confirmDialog.show();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SelectVideoMethodDialog() {
    }

    public SelectVideoMethodDialog setOppositeImId(String oppositeImId) {
        mOppositeImId = oppositeImId;
        return this;
    }

//埋点 生命周期 方法生成埋点代码

    @Override
    public void onPause() {
        // The session pause is recorded before the superclass handles the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
            super.onPause();
    }

    @Override
    public void onStart(){
        // The superclass onStart is bracketed by the session start and start-end calls.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.recruit.dialog.SelectVideoMethodDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.recruit.dialog.SelectVideoMethodDialog");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
         // The visibility change is reported to the session before the superclass records it.
         NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
         super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These bridges let the static body methods reach the superclass lifecycle methods, which they
     * cannot call as super. Calling the overrides instead would pass through the aspect again.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
