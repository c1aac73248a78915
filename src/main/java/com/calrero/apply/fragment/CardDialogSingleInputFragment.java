/*
 * Shows a centered, borderless dialog with a title, one text field, and cancel and OK buttons. The
 * OK callback receives the trimmed field text. onCreate and onResume do not call the superclass
 * directly. Each packs the fragment and a join point into a closure for FragmentCreateTimeAop,
 * which leads to onCreateAroundBody or onResumeAroundBody and from there to the private super$
 * helpers. onCreateView fills the views from the string fields, so those fields must be set before
 * the view is created. onStart then sizes the window, and most lifecycle and click paths are
 * bracketed by NBS begin and end calls.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Utils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CardDialogSingleInputFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {

    /**
     * Join point descriptors are built once in the static initializer. Each is passed
     * only to its matching method.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    /**
     * These hold the button labels, title, hint and starting text. They are read only in
     * onCreateView, so a change made after the view exists does not reach the screen.
     */
    private String mCancelBtnString;
    private String mOkBtnString;
    private String mTitle;
    private String mHint;
    private String mContent;

    private TextView mTitleTV;
    private EditText mMsg;

    private Button mCancelBtn;
    private Button mOkBtn;
    /**
     * Cancel runs this plain listener before the dialog dismisses itself. OK calls mOkL and never
     * dismisses, so closing the dialog is up to the callee, which receives this fragment.
     */
    private View.OnClickListener mCancelL;
    private OnOkClickLister mOkL;

    static {
        initStaticParts();
    }

    /**
     * Runs once from the static block, before any instance can reach onCreate or onResume. Both of
     * those pass these static parts to Factory.makeJP, which needs them to exist.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CardDialogSingleInputFragment.java", CardDialogSingleInputFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CardDialogSingleInputFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CardDialogSingleInputFragment", "",
                        "", "", "void"), 0);
    }

    /**
     * Reached through the resume closure. The two session calls bracket the superclass onResume,
     * so its work is timed between them.
     */
    static final void onResumeAroundBody(CardDialogSingleInputFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogSingleInputFragment");
        // A static method cannot use super on another object, so the private super$onResume helper
        // carries the call.
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogSingleInputFragment");
    }

    /**
     * Reached through the create closure. Tracing starts before the superclass onCreate, and the
     * create end is reported only after it returns.
     */
    static final void onCreateAroundBody(CardDialogSingleInputFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The creation work in onCreateAroundBody runs only when the aspect runs the closure.
        // The state order {fragment, bundle, join point} must match the casts in CardDialogSingleInputFragmentOnCreateClosure.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new CardDialogSingleInputFragmentOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The resume work runs only through the closure. The state order {fragment, join point}
        // must match the casts in CardDialogSingleInputFragmentOnResumeClosure.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new CardDialogSingleInputFragmentOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogSingleInputFragment", container);
        // The layout is inflated with a null root, so no parent layout parameters apply to it. The
        // dialog width is set later in onStart instead.
        View view = inflater.inflate(R.layout.dialog_card_3, null, false);

        mTitleTV = (TextView) view.findViewById(R.id.tv_title);
        // Only the title view is null-checked. The field and both buttons are used directly, so
        // dialog_card_3 must contain tv_title's siblings et_msg, btn_cancel and btn_ok.
        if (mTitleTV != null) {
            mTitleTV.setText(mTitle);
        }
        mMsg = (EditText) view.findViewById(R.id.et_msg);
        // The first tap on the field clears its hint for good. The hint does not come back on this
        // view, even if the text is later erased.
        mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click itself
                }
                mMsg.setHint("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // If the hint is null or empty, the layout's own hint stays. Likewise, an empty mContent
        // leaves the layout's text in place.
        if (!TextUtils.isEmpty(mHint)) {
            mMsg.setHint(mHint);
        }

        if (!TextUtils.isEmpty(mContent)) {
            mMsg.setText(mContent);
        }


        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        mCancelBtn.setText(mCancelBtnString);
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        mCancelBtn.setOnClickListener(this);

        mOkBtn = (Button) view.findViewById(R.id.btn_ok);
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogSingleInputFragment");
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, STYLE_NORMAL);
        return dialog;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.apply.fragment.CardDialogSingleInputFragment");
        super.onStart();

        Window window = getDialog().getWindow();
        //隐藏掉所有边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus Utils.dip2px(getActivity(), 65). For example, if the
        // screen is 1080 wide and the margin comes to 195, the dialog is 885 wide and centered.
        int width = Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 65.0F);
        lp.width = width;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogSingleInputFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is hidden after any dismiss, whether it comes from the cancel button, from
        // the OK callee or from outside the buttons.
        LPUtilities.hideKeyBoard(getActivity());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // click tracking must not break the click itself
        }
        // Only the two buttons registered in onCreateView reach either branch. Clicks from any
        // other view just pass through the tracking calls.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (mCancelL != null) {
                // The cancel listener runs before dismiss, so it still sees the dialog on screen.
                mCancelL.onClick(v);
            }
            if (isVisible()) {
                dismiss();//没有显示过不能dismiss
            }
        } else if (id == R.id.btn_ok) {
            if (mOkL != null) {
            	// Null text and empty text both give an empty string. Otherwise surrounding spaces
            	// are trimmed, so "  hi " becomes "hi" and "   " becomes "".
            	String msgStr = "";
                if (!TextUtils.isEmpty(mMsg.getText().toString())) {
                	msgStr = mMsg.getText().toString().trim();
                }
                mOkL.onOkClick(msgStr,this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // Passes whether the fragment is visible at the moment of pausing, read before
        // super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The callee gets the trimmed text and this dialog, so it can check the input and call dismiss
     * itself when it accepts it.
     */
    public interface OnOkClickLister {
        void onOkClick(String msg, CardDialogSingleInputFragment dialog);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
