/*
 * Shows a full-screen, bottom-anchored dialog whose panel slides up and offers close, cancel,
 * apply and logout actions. Builder.show removes any fragment already under this class's name tag
 * and adds a fresh instance in one transaction. onCreate and onResume build AspectJ join points
 * from static parts that the static block fills at class load, so they exist before any instance
 * runs. They then hand off to closures, and the static around methods wrap the real super calls
 * between begin and end tracing hooks. Within the view, onViewCreated wires the listeners and
 * starts the slide, and onStart then sizes the window.
 */
package com.calrero.recruit.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 防疫选择弹窗
 */
public class EpidemicSelectMethod extends AppCompatDialogFragment {

    /**
     * Panel that slides in. It is set in initView and read by initWindow, so it is still null
     * until initView has run.
     */
    private View mParent;

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        // super.onCreate runs only when this closure runs, through onCreateAround; the args order
        // {this, arg0, joinPoint} must match the indices read in
        // EpidemicSelectMethodOnCreateClosure.run.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart,this,this,arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, arg0, joinPoint};
        aop.onPageCollectionCreateTimesV4(new EpidemicSelectMethodOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // super.onResume runs only through onResumeAround; args must stay {this, joinPoint} to
        // match EpidemicSelectMethodOnResumeClosure.run.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart,this,this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new EpidemicSelectMethodOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // The begin and end hooks bracket only the inflate call, so the reported span covers
        // layout inflation alone.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod",container);
        // Inflated with a null parent, so the root's layout_* attributes have nothing to resolve
        // against. The full-screen size comes from setLayout in onStart instead.
        View inflate = inflater.inflate(R.layout.recruit_epidemic_dialog_select_mothood, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod");
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initWindow animates mParent, which would still be null if the
        // two calls were swapped.
        initView(view);
        initWindow();
    }

    private void initView(View v){
        mParent = v.findViewById(R.id.ll_animator_parent);
        // The top close, bottom close and cancel buttons only dismiss. dismissAllowingStateLoss
        // lets a tap after the state is saved close the dialog instead of throwing
        // IllegalStateException.
        v.findViewById(R.id.v_top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // The analytics report sits in a try, so an exception from it cannot stop the
                    // dismiss or the exit hook that follow.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        v.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        v.findViewById(R.id.to_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Switches the user to the apply flow before dismissing, while getActivity() is
                // still the host this fragment is attached to.
                ApplyBridgeUtils.changeUserToApply(getActivity());
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // When Utils.isSingleB() is true, the apply button and view l are hidden, so the apply
        // path above cannot be reached even though its listener is still set.
        if (Utils.isSingleB()) {
            v.findViewById(R.id.to_apply).setVisibility(View.GONE);
            v.findViewById(R.id.l).setVisibility(View.GONE);
        }
        v.findViewById(R.id.quit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Logs out with reason BY_USER. Unlike the other buttons, this handler does not
                // dismiss the dialog itself.
                LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void initWindow(){
        // getDialog() is dereferenced without a check; only the window is null-checked before the
        // exit/enter animation style is applied.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.recruit_see_clearly);
        }

        // Moves the panel from 1000 px below its place to 0 over 300 ms. With the animator's
        // default accelerate-decelerate interpolator, the panel is about 500 px from its final
        // spot at 150 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mParent, "translationY",1000,0);
        translationY.setDuration(300);
        translationY.start();
    }

    @Override
    public void onStart() {
        // The session-start hook runs before super.onStart and the end hook after the window
        // setup, so the window changes fall inside the measured span.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod");
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // -1 is MATCH_PARENT for width and height. With a transparent background and bottom
            // gravity, the dialog fills the screen, and only the panel's own layout shows at the
            // bottom.
            window.setLayout(-1, -1);
            window.setGravity(Gravity.BOTTOM);
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod");
    }

    @Override
    public void onPause() {
        // Reports the pause together with isVisible() before super.onPause, so the visibility read
        // comes before the base class handles the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing hook receives the hint before the base class stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The builder makes exactly one fragment in its constructor; show adds that same instance.
     */
    public static class Builder {
        private EpidemicSelectMethod mFragment;

        public Builder(){
            mFragment = new EpidemicSelectMethod();
        }

        public void show(FragmentManager manager){
            // Looks up the tag, which is the class name. Removing an existing match in the same
            // transaction as the add leaves at most one fragment under that tag once the commit
            // runs.
            Fragment fragment = manager.findFragmentByTag(EpidemicSelectMethod.class.getName());
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(mFragment,EpidemicSelectMethod.class.getName());
            // commitAllowingStateLoss lets show be called after the host has saved its state, at
            // the cost of the change possibly not surviving a restore.
            transaction.commitAllowingStateLoss();
        }
    }



    /**
     * JoinPoint初始化
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Both static parts start as null and are filled once by the static block below, before
     * onCreate or onResume can use them in makeJP.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Describes onResume and onCreate as public void method executions of this class, with
        // onCreate taking a Bundle named arg0, so each join point carries a matching signature.
        Factory factory = new Factory("EpidemicSelectMethod.java", EpidemicSelectMethod.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.EpidemicSelectMethod", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.EpidemicSelectMethod", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Runs the real onCreate between startTracingInFragment and fragmentOnCreateEnd, so the trace
     * covers the whole base-class onCreate.
     */
    static final void onCreateAround(EpidemicSelectMethod target, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(target.getClass().getName());
        target.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(target.getClass().getName());
    }

    /**
     * 处理onResume方法配置
     * @param target
     * @param joinPoint
     */
    static final void onResumeAround(EpidemicSelectMethod target, JoinPoint joinPoint) {
        // Same pattern as onCreateAround: resume begin hook, real super.onResume, then the end
        // hook.
        NBSFragmentSession.fragmentSessionResumeBegin(target.getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod");
        target.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(target.getClass().getName(),"com.calrero.recruit.fragment.EpidemicSelectMethod");
    }

    /**
     * The static around methods cannot call super on target, so these private helpers expose
     * super.onCreate and super.onResume to them.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    public NBSTraceUnit _nbs_trace;

}
