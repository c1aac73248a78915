/*
 * A dialog-style fragment that lists the job-posting rules and is hosted in an activity through
 * BaseDialogActivity. onAttach dims the host window, and onViewCreated wires the close button and
 * calls initData. initData loads the sensitive-word list from BatchTinyConstsManager, shows it as
 * text and caps the sheet height after layout. onCreate and onResume are routed through
 * FragmentCreateTimeAop with prebuilt AspectJ join points: each builds a closure that calls the
 * static createBody or resumeBody, and those reach the fragment's super methods through private
 * helpers. The other lifecycle overrides report timing to NBSFragmentSession around their super
 * calls.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.util.BatchTinyConstsManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 发布规范
 */
public class JobPostingSpecificationDialog extends BaseActivityDialogFragment {
    /**
     * The root container, whose height is capped once the text is laid out.
     */
    private View mParent;
    /**
     * The text view that receives the joined rule list.
     */
    private TextView mConnect;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Gives the host window a translucent dark background, which shows behind the fragment
        // content.
        if (getActivity() != null) {
            getActivity().getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Enter transitions use the bottom-in animation, and every other transition uses the
        // bottom-out one.
        if (enter) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in);
        }
        return AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is bracketed by begin and end markers, so view creation time is recorded under
        // this class name.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.dialog.JobPostingSpecificationDialog", container);
        View view = inflater.inflate(R.layout.recruit_job_posting_specification, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.dialog.JobPostingSpecificationDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click. Exceptions from the
                // analytics hook are swallowed, so finish() still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mParent = view.findViewById(R.id.parent);
        mConnect = view.findViewById(R.id.posting_specification_connect);
        initData();
    }

    private void initData() {
        // When loading fails, nothing changes and the text keeps whatever the layout sets.
        BatchTinyConstsManager.get(getContext(), false, new BatchTinyConstsManager.BatchTinyConstsManagerListener() {
            @Override
            public void loadComplete(BatchTinyResult result) {
                BatchTinyResult.Data data = result.data;
                if (data != null) {
                    List<String> jobDescSensitiveWord = data.jobDescSensitiveWord;
                    StringBuilder builder = new StringBuilder();
                    // Each rule is followed by a blank line, so ["a", "b"] becomes "a\n\nb\n\n".
                    for (String s : jobDescSensitiveWord) {
                        builder.append(s);
                        builder.append("\n\n");
                    }
                    mConnect.setText(builder.toString());

                    // Posted so that it runs after the new text has been laid out and mParent has
                    // its measured height.
                    mConnect.post(new Runnable() {
                        @Override
                        public void run() {
                            // The height limit is the screen height minus 44dp. For example, a
                            // 2000px screen at 3x density gives 2000 - 132 = 1868. A parent of
                            // 1900px gives tempSub -32, so its height is set to 1868, while a
                            // parent of 1500px keeps its own height. The cast requires mParent's
                            // layout params to be FrameLayout params.
                            int screenHeight = ScreenUtils.getScreenHeight();
                            int paddingTop = SizeUtils.dp2px(44);
                            int height = screenHeight - paddingTop;

                            int tempSub = height - mParent.getHeight();
                            if (tempSub < 0) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mParent.getLayoutParams();
                                layoutParams.height = height;
                                mParent.setLayoutParams(layoutParams);
                            }
                        }
                    });
                }
            }

            @Override
            public void loadError() {

            }
        });
    }

    /**
     * Opens a new instance hosted by BaseDialogActivity, so callers hold no reference to it.
     */
    public static void show(Context context) {
        BaseDialogActivity.showDialog(new JobPostingSpecificationDialog(), context);
    }

    static {
        // The join points are built once, when the class loads, before any onCreate or onResume
        // needs them.
        initJoinPoints();
    }

    //埋点需要的对象
    private static JoinPoint.StaticPart resumeJoinPoint;
    private static JoinPoint.StaticPart createJoinPoint;
    //AOP初始化
    private static void initJoinPoints() {
        // The signatures describe public void onResume() and onCreate(Bundle arg0) of this class,
        // matching the overrides below.
        Factory factory = new Factory("JobPostingSpecificationDialog.java", JobPostingSpecificationDialog.class);
        resumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.JobPostingSpecificationDialog", "", "", "", "void"), 0);
        createJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.JobPostingSpecificationDialog", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // 交由页面耗时切面包装执行 createBody
    @Override
    public void onCreate(Bundle bundle) {
        // The join point records this instance as both this and target, plus the bundle. The args
        // order (instance, bundle, join point) is what the create closure reads back.
        JoinPoint joinPoint = Factory.makeJP(createJoinPoint, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, bundle, joinPoint};
        aop.onPageCollectionCreateTimesV4(new JobPostingSpecificationDialogOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real create work run by the aspect: start tracing, run the fragment's own onCreate, then
     * mark creation finished.
     */
    static final void createBody(JobPostingSpecificationDialog instance, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(instance.getClass().getName());
        instance.superOnCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(instance.getClass().getName());
    }

    // 交由页面耗时切面包装执行 resumeBody
    @Override
    public void onResume() {
        // Same wrapping as onCreate, with args in the order instance then join point, which the
        // resume closure reads back in that order.
        JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new JobPostingSpecificationDialogOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Marks the beginning and end of resume around the fragment's own onResume.
     */
    static final void resumeBody(JobPostingSpecificationDialog instance, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(instance.getClass().getName(),"com.calrero.recruit.dialog.JobPostingSpecificationDialog");
        instance.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(instance.getClass().getName(),"com.calrero.recruit.dialog.JobPostingSpecificationDialog");
    }

    /**
     * A static method cannot use super, so these helpers expose the superclass onCreate and
     * onResume to createBody and resumeBody.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnResume() {
        super.onResume();
    }
    public NBSTraceUnit _nbs_trace;
    public void onPause(){
        // Pause is reported with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }
    public void onStart(){
        // Start is reported both before and after the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.dialog.JobPostingSpecificationDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.dialog.JobPostingSpecificationDialog");
    }
    public void setUserVisibleHint(boolean isVisibleToUser){
        // Visibility changes are reported before being passed on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
