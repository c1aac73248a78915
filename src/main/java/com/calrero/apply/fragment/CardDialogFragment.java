/*
 * Provides a two-button confirmation dialog. The caller stores the message, button texts, click
 * listeners and an optional text size through setters before the view is created. onCreateView
 * copies these into the inflated layout, and onClick runs the matching listener and then dismisses
 * the dialog while it is visible. The lifecycle methods report to the NBS fragment session
 * instrumentation, and onCreate and onResume also hand closures to FragmentCreateTimeAop, whose
 * around-body methods wrap the superclass call with trace begin and end reports.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.widget.BaseDialogFragment;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CardDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private TextView mMsgTV;
    private Button mCancelBtn;
    private Button mOkBtn;


    private CharSequence mMessage;
    private CharSequence mCancelBtnString;
    private CharSequence mOkBtnString;
    private View.OnClickListener mOkL;
    private View.OnClickListener mCancelL;
    /**
     * 0 keeps the button text size from the layout.
     */
    private int textSize;

    static {
        initStaticParts();
    }

    // 页面采集切面的连接点
    private static void initStaticParts() {
        // Builds the join-point descriptions for onResume and onCreate(Bundle) once, in the static
        // initializer.
        Factory factory = new Factory("CardDialogFragment.java", CardDialogFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CardDialogFragment", "", "", "",
                "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CardDialogFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Tracing starts before the superclass onCreate and the create-end is reported after it, both
     * keyed by the runtime class name, so a subclass reports under its own name.
     */
    static final void onCreateAroundBody(CardDialogFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Resume begin and end wrap the superclass onResume, sending both the runtime class name and
     * this class's fixed name.
     */
    static final void onResumeAroundBody(CardDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogFragment");
    }

    // 由页面采集切面包裹执行
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new CardDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }
    // 由页面采集切面包裹执行
    @Override
    public void onCreate(Bundle arg0) {
        // The bundle is recorded as the join point's argument as well as stored in the closure
        // state.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match CardDialogFragmentOnCreateClosure: fragment, then bundle, then join
        // point.
        Object[] state = {this, arg0, point};
        aop.onPageCollectionCreateTimesV4(new CardDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogFragment", container);
        // Inflated without a parent, so root layout attributes that need a parent are not applied.
        View v = inflater.inflate(R.layout.dialog_card_1, null);

        mMsgTV = (TextView) v.findViewById(R.id.tv_msg);
        // Fields are read only here, so setters called after the view exists do not update what is
        // shown.
        mMsgTV.setText(mMessage);

        mCancelBtn = (Button) v.findViewById(R.id.btn_cancel);
        mCancelBtn.setText(mCancelBtnString);
        mCancelBtn.setOnClickListener(this);

        mOkBtn = (Button) v.findViewById(R.id.btn_ok);
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);

        // TextView.setTextSize(float) takes scaled pixels, so a value of 16 gives both buttons
        // 16sp text.
        if (textSize != 0) {
            mOkBtn.setTextSize(textSize);
            mCancelBtn.setTextSize(textSize);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment");
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        return dialog;
    }

    @Override
    public void onStart() {
        // The session start is reported before the superclass onStart and the start end after it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment");
    }

    public void setMessage(CharSequence msg) {
        mMessage = msg;
    }

    public void setCancelBtnString(CharSequence string, View.OnClickListener onClickListener) {
        mCancelBtnString = string;
        mCancelL = onClickListener;
    }

    public void setOkBtnString(CharSequence string, View.OnClickListener onClickListener) {
        mOkBtnString = string;
        mOkL = onClickListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Exceptions from the analytics click hook are swallowed so that button handling still
            // runs.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Ids other than the two buttons run no listener but still reach the dismiss step.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (mCancelL != null) {
                mCancelL.onClick(v);
            }
        } else if (id == R.id.btn_ok) {
            if (mOkL != null) {
                mOkL.onClick(v);
            }
        }
        // Dismisses only while isVisible is true, after the chosen listener has returned.
        if (isVisible()) {

            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // Reports the pause together with the current visibility before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to the instrumentation before it is applied to the fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static around-body methods reach the superclass lifecycle implementations.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }

}
