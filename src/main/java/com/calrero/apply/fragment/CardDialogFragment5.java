/*
 * Shows a dialog with one message and one OK button. onCreateView fills tv_msg and btn_ok from the
 * fields. onCreateDialog makes the dialog non-cancelable and, when isDismissKeyback is set, blocks
 * Back. A click on btn_ok runs mOkL, then the dialog dismisses itself. Lifecycle callbacks report
 * to NBSFragmentSession around their super calls. onCreate and onResume pack their arguments and a
 * JoinPoint into a closure for FragmentCreateTimeAop; the closure calls a static around-body,
 * which reaches super through a private bridge.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class CardDialogFragment5 extends BaseDialogFragment implements View.OnClickListener {
    private TextView mMsgTV;
    private Button mOkBtn;
    /**
     * Read only in onCreateView, so assigning either after the view exists does not change the
     * displayed text.
     */
    private CharSequence mMessage;
    private CharSequence mOkBtnString;
    /**
     * Runs before the self-dismiss when btn_ok is clicked; when null, OK only dismisses.
     */
    private View.OnClickListener mOkL;
    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created to have any
     * effect.
     */
    private boolean isDismissKeyback;
    /**
     * Passed to Button.setTextSize, which takes scaled pixels; 0 means keep the size from the
     * layout.
     */
    private int textSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.calrero.apply.fragment.CardDialogFragment5",container);
        View view = inflater.inflate(R.layout.dialog_card_5, null);
        mMsgTV = (TextView) view.findViewById(R.id.tv_msg);
        mMsgTV.setText(mMessage);
        mOkBtn = (Button) view.findViewById(R.id.btn_ok);
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);
        // Zero is the "unset" value. For example, textSize 16 gives a 16sp label, while 0 leaves
        // the XML size.
        if (textSize != 0) {
            mOkBtn.setTextSize(textSize);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.calrero.apply.fragment.CardDialogFragment5");
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogManager = super.onCreateDialog(savedInstanceState);
        // Back is already unable to cancel because of setCancelable(false); the listener
        // additionally consumes the Back events.
        if (isDismissKeyback) {
            dialogManager.setOnKeyListener(keylistener);
        }
        dialogManager.setCancelable(false);
        dialogManager.setCanceledOnTouchOutside(false);
        this.setStyle(STYLE_NO_TITLE, 0);
        return dialogManager;
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCoder, KeyEvent keyEvent) {
            // getRepeatCount() is 0 for both the down and up events of a single press, so both are
            // consumed; auto-repeated Back events (count 1, 2, ...) return false and pass through.
            if ((keyCoder == KeyEvent.KEYCODE_BACK) && keyEvent.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }

    };
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment5");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment5");
    }

    @Override
    public void onResume() {
        // super.onResume runs only when the aspect invokes the closure, which leads to
        // onResumeAroundBody and then superOnResume.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onResumeStaticPart, this, this);

        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The element order must match the casts in CardDialogFragment5OnResumeClosure.run: index
        // 0 is the fragment, index 1 is the join point.
        Object[] state = new Object[]{this, linkClosureAndJoinPoint};
        aop.onPageCollectionResumeV4(new CardDialogFragment5OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is swallowed, so the button action and dismiss
            // still run.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.btn_ok) {
            if (mOkL != null) {
                mOkL.onClick(v);
            }
        }
        // The listener runs before dismiss, so it still sees the dialog attached; the isVisible
        // check skips dismiss when the fragment is not shown.
        if (isVisible()) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /***************************AutoLog&调试代码注入方法********************************/

    private void superOnCreate(Bundle savedInstanceState) {
        // A static method cannot call super, so onCreateAroundBody reaches Fragment.onCreate
        // through this bridge.
        super.onCreate(savedInstanceState);
    }

    /**
     * Both are null until preClinit runs from the static initializer, which completes before any
     * instance exists.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;

    private static void preClinit() {
        Factory factory = new Factory("CardDialogFragment5.java", CardDialogFragment5.class);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CardDialogFragment5", "", "", "","void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CardDialogFragment5", "android.os.Bundle", "arg0", "","void"), 0);

    }

    /**
     * The order matters: tracing starts, then the real onCreate runs, then the end is reported, so
     * the trace covers only super.onCreate.
     */
    static final void onCreateAroundBody(CardDialogFragment5 target, Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint) {
        NBSTraceEngine.startTracingInFragment(target.getClass().getName());
        target.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(target.getClass().getName());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The state order must match the casts in CardDialogFragment5OnCreateClosure.run:
        // fragment, Bundle, join point.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);

        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = new Object[]{this, savedInstanceState, linkClosureAndJoinPoint};
        aop.onPageCollectionCreateTimesV4(new CardDialogFragment5OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Bridge for onResumeAroundBody, which cannot call super from a static context.
     */
    private void superOnResume() {
        super.onResume();

    }

    static final void onResumeAroundBody(CardDialogFragment5 target, org.aspectj.lang.JoinPoint thisJoinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(target.getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment5");
        target.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(target.getClass().getName(), "com.calrero.apply.fragment.CardDialogFragment5");

    }

    static {
        // Fills the static join-point parts before onCreate or onResume can run.
        preClinit();
    }
}
