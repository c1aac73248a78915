/*
 * Shows a text-input dialog with Cancel and OK buttons. onCreateView prefills the EditText from
 * mHint and mContent. afterTextChanged shows the live character count in tv_msg_position. On OK,
 * the entered text is passed to mOkL through the clicked view's tag. Any button click dismisses
 * the dialog, and onDismiss hides the soft keyboard. onStart makes the window transparent and
 * narrower than the screen. onCreate and onResume go through FragmentCreateTimeAop closures, which
 * call the static around-bodies, which reach super through private bridges.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class CardDialogInputFragment extends AutoTLogAppCompatFragmentDialog implements TextWatcher, View.OnClickListener {

    private Button mCancelBtn, mOkBtn;
    private String mCancelBtnString, mOkBtnString;
    private View.OnClickListener mCancelL;
    private View.OnClickListener mOkL;
    private EditText mMsg;
    /**
     * Used only when non-empty, so null or "" keeps the hint from the layout.
     */
    private String mHint;
    /**
     * Prefilled only when non-empty; read once in onCreateView.
     */
    private String mContent;
    private TextView mMsgNum;
    /**
     * Shows the current text length; it stays null until onCreateView, and afterTextChanged checks
     * for that.
     */
    private TextView mMsgPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.calrero.apply.fragment.CardDialogInputFragment",container);
        View view = inflater.inflate(R.layout.dialog_card_2, null);
        mMsg = (EditText) view.findViewById(R.id.et_msg);
        // The first tap sets the hint to empty, and nothing restores it while the view exists.
        mMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                mMsg.setHint("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (!TextUtils.isEmpty(mHint)) {
            mMsg.setHint(mHint);
        }
        // mMsgPosition is looked up before the text listener is attached, so the count can update
        // as soon as text changes.
        mMsgNum = (TextView) view.findViewById(R.id.tv_msg_num);
        mMsgPosition = (TextView) view.findViewById(R.id.tv_msg_position);
        // The listener is attached before setText, so prefilled content updates the counter at
        // once. For example, mContent "abc" triggers afterTextChanged and shows "3".
        mMsg.addTextChangedListener(this);
        if (!TextUtils.isEmpty(mContent)) {
            mMsg.setText(mContent);
        }
        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        mCancelBtn.setText(mCancelBtnString);
        mCancelBtn.setOnClickListener(this);
        mOkBtn = (Button) view.findViewById(R.id.btn_ok);
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.calrero.apply.fragment.CardDialogInputFragment");
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogManager = super.onCreateDialog(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, 0);
        return dialogManager;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.calrero.apply.fragment.CardDialogInputFragment");
        super.onStart();
        // 去掉Dialog默认的padding
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent ARGB, so only the inflated layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus Utils.dip2px(activity, 65). For example, a 1080
        // screen with dip2px returning 195 gives 885.
        lp.width = Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 65);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.calrero.apply.fragment.CardDialogInputFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, whether from a button or another route, so the keyboard never
        // stays up after the dialog closes.
        LPUtilities.hideKeyBoard(getActivity());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (mCancelL != null) {
                // mCancelL is optional; when it is null, Cancel only dismisses.
                mCancelL.onClick(v);
            }
        } else if (id == R.id.btn_ok) {
            if (mOkL != null) {
                // The tag is set only when mOkL exists. It holds the entered text, or "" when the
                // field is empty, so the listener reads v.getTag() as a non-null String.
                v.setTag(!TextUtils.isEmpty(mMsg.getText().toString()) ? mMsg.getText().toString() : "");
                mOkL.onClick(v);
            }
        }
        // Both buttons fall through to here, so each click closes the dialog after its listener
        // returns.
        if (isVisible()) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        //do nothing
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        //do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(mMsgPosition != null) {
            // Counts characters in the Editable; an empty field shows "0".
            int size = s.length();
            mMsgPosition.setText(String.valueOf(size));
        }
    }

    @Override
    public void onPause() {
        // Visibility is reported before super.onPause runs.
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
     * Both are null until preClinit runs from the static initializer.
     */
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    private static void preClinit() {
        Factory factory = new Factory("CardDialogInputFragment.java", CardDialogInputFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CardDialogInputFragment", "android.os.Bundle", "savedInstanceState", "","void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CardDialogInputFragment", "", "", "","void"), 0);

    }

    /**
     * The trace starts before super.onCreate and ends after it, so the timing covers only the real
     * onCreate.
     */
    static final void onCreateAroundBody(CardDialogInputFragment target, Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint) {
        NBSTraceEngine.startTracingInFragment(target.getClass().getName());
        target.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(target.getClass().getName());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);

        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in CardDialogInputFragmentOnCreateClosure.run: fragment,
        // Bundle, join point.
        Object[] state = new Object[]{this, savedInstanceState, linkClosureAndJoinPoint};
        aop.onPageCollectionCreateTimesV4(new CardDialogInputFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Bridge that lets the static onResumeAroundBody reach Fragment.onResume.
     */
    private void superOnResume() {
        super.onResume();

    }

    /**
     * Resume begin and end are reported around the real onResume.
     */
    static final void onResumeAroundBody(CardDialogInputFragment target, org.aspectj.lang.JoinPoint thisJoinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(target.getClass().getName(), "com.calrero.apply.fragment.CardDialogInputFragment");
        target.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(target.getClass().getName(), "com.calrero.apply.fragment.CardDialogInputFragment");

    }

    @Override
    public void onResume() {
        // super.onResume runs only if the aspect invokes the closure built below.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onResumeStaticPart, this, this);

        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in CardDialogInputFragmentOnResumeClosure.run: fragment,
        // then join point.
        Object[] state = new Object[]{this, linkClosureAndJoinPoint};
        aop.onPageCollectionResumeV4(new CardDialogInputFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    static {
        // Fills the static join-point parts before any instance's onCreate or onResume runs.
        preClinit();
    }
}
