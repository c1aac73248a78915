/*
 * Shows a centered, borderless prompt with a message, an optional checkbox, and cancel and OK
 * buttons, passing the checkbox state to each button callback. onCreate and onResume hand a
 * closure holding the fragment and a join point to FragmentCreateTimeAop. That closure leads to
 * onCreateAroundBody or onResumeAroundBody and from there to the private super$ helpers.
 * onCreateView reads the message, the labels and isShowTip, so these must be set before the view
 * exists. Toggling the box recolors its text and notifies mCheckBoxListener, and a click on either
 * button ends with the dialog dismissed if it is visible.
 */
package com.calrero.apply.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.util.Utils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 提示Dialog
 */
public class CardDialogWithCheckBoxFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {
    /**
     * Each static part must stay paired with its matching method.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Told the new state on every checkbox toggle. It may be null, and the change listener checks
     * for that before each call.
     */
    private OnCheckListener mCheckBoxListener;
    private CharSequence mMessage;
    private CharSequence mCancelBtnString;
    private CharSequence mOkBtnString;
    private Button mCancelBtn;
    private Button mOkBtn;
    private OnCheckCancelClickListener mCancelL;
    private OnCheckOkClickListener mOkL;
    private TextView mMsgTV;
    private CheckBox mCheckBox;
    /**
     * Must be chosen before onCreateView. True shows the checkbox; false sets it GONE so it takes
     * no space. The box still exists either way, so a hidden box reports false to the button
     * callbacks.
     */
    private boolean isShowTip;

    static {
        initStaticParts();
    }

    /**
     * Runs once from the static block, so both static parts exist before any instance reaches
     * onCreate or onResume.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CardDialogWithCheckBoxFragment.java", CardDialogWithCheckBoxFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment", "",
                        "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Reached through the create closure. Tracing starts before the superclass onCreate, and the
     * create end is reported after it returns.
     */
    static final void onCreateAroundBody(CardDialogWithCheckBoxFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Reached through the resume closure. The session begin and end calls bracket the superclass
     * onResume so its work is timed between them.
     */
    static final void onResumeAroundBody(CardDialogWithCheckBoxFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The creation work runs only when the aspect runs the closure. The state order {fragment,
        // bundle, join point} must match the casts in CardDialogWithCheckBoxFragmentOnCreateClosure.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new CardDialogWithCheckBoxFragmentOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The resume work runs only through the closure. The state order {fragment, join point}
        // must match the casts in CardDialogWithCheckBoxFragmentOnResumeClosure.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new CardDialogWithCheckBoxFragmentOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment", container);
        // The layout is inflated with a null root, so no parent layout parameters apply to it. The
        // window width comes from onStart.
        View view = inflater.inflate(R.layout.dialog_card_with_check_box, null, false);

        mMsgTV = (TextView) view.findViewById(R.id.tv_msg);
        mMsgTV.setText(mMessage);

        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        mCancelBtn.setText(mCancelBtnString);
        mCancelBtn.setOnClickListener(this);

        mOkBtn = (Button) view.findViewById(R.id.btn_ok);
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);

        mCheckBox = (CheckBox) view.findViewById(R.id.cb_not_show_tips);
        // The listener is attached whether or not the box is shown. A listener fires only on
        // changes, so the starting unchecked state is never reported.
        mCheckBox.setOnCheckedChangeListener(mCheckListener);
        if (isShowTip) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment");
        return view;
    }

    /**
     * This is a field initializer, so the listener is built when the fragment is constructed and
     * is non-null by the time onCreateView attaches it. Checked gives orange2 text and true;
     * unchecked gives text_333 and false.
     */
    CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                mCheckBox.setTextColor(getResources().getColor(R.color.orange2));
                if (mCheckBoxListener != null) mCheckBoxListener.onCheckChanged(true);
            }else {
                mCheckBox.setTextColor(getResources().getColor(R.color.text_333));
                if (mCheckBoxListener != null) mCheckBoxListener.onCheckChanged(false);
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, STYLE_NORMAL);
        return dialog;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment");
        super.onStart();

        Window window = getDialog().getWindow();
        //隐藏掉所有边框
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width minus Utils.dip2px(getActivity(), 65). For example, if the
        // screen is 1080 wide and the margin comes to 195, the dialog is 885 wide and centered by
        // gravity.
        int width = Utils.getScreenWidth(getActivity()) - Utils.dip2px(getActivity(), 65.0F);
        lp.width = width;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.fragment.CardDialogWithCheckBoxFragment");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // click tracking must not break the click itself
        }

        // Cancel dismisses first and then calls mCancelL. OK calls mOkL while the dialog is still
        // showing. Each callback gets the button view and the checkbox's checked state.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // The listener and the checkbox must both be non-null. Before onCreateView sets
            // mCheckBox, neither button callback runs.
            if (mCancelL != null && mCheckBox != null) {
                dismiss();
                mCancelL.onCancelClick(v, mCheckBox.isChecked());
            }
        } else if (id == R.id.btn_ok) {
            if (mOkL != null && mCheckBox != null) {
                mOkL.onOkClick(v, mCheckBox.isChecked());
            }
        }

        // Whichever branch ran, a visible dialog is dismissed here. An OK callee therefore cannot
        // keep the dialog open by returning.
        if (isVisible()) {
            dismiss();//没有显示过不能dismiss
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // Passes whether the fragment is visible at pause time, read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The host implements this to follow the box as it is toggled, apart from the state it gets on
     * a button click.
     */
    public interface OnCheckListener {
        /**
         * @param isChecked 是否选中
         */
        void onCheckChanged(boolean isChecked);
    }

    /**
     * Receives the OK button view and whether the box was checked at the moment of the click.
     */
    public interface OnCheckOkClickListener {
        /**
         * @param isChecked 是否选中
         */
        void onOkClick(View v, boolean isChecked);
    }

    /**
     * Called after dismiss has already been requested, with the cancel button view and the
     * checkbox state.
     */
    public interface OnCheckCancelClickListener {
        /**
         * @param isChecked 是否选中
         */
        void onCancelClick(View v, boolean isChecked);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
