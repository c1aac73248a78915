/*
 * Shows a full-width dialog at the bottom of the screen with a content text, an optional status
 * label, a tip area and two buttons, all filled from a CustomInfo. The static show() validates
 * that info, replaces any fragment already held under the class-name tag and adds a new instance.
 * onViewCreated binds the info into the inflated layout and onStart sizes the window, and either
 * button dismisses the dialog before calling the listener. onCreate and onResume pass their bodies
 * through AspectJ around-closures so page-timing advice wraps the super calls, while the lifecycle
 * methods report to the NBS session tracker.
 */
package com.calrero.apply.student.fragment.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.apply.R;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

public class ATSPositionApplyDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {


    /**
     * Set only in memory by setCustomInfo before the fragment is added. init and onClick read it
     * without null checks and rely on onViewCreated having returned early when it is null.
     */
    private ATSPositionApplyDialogFragment.CustomInfo customInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end session calls bracket the inflate so the tracker can time view
        // creation for this class.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment", container);
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View view = inflater.inflate(R.layout.student_dialog_apply_ats_position, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // A dialog restored after a recreate has no customInfo, as only show() sets it; it closes.
        if (customInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        init(v);
    }

    private void init(View v) {
        // A tap outside the window closes the dialog, the same way the back key does.
        getDialog().setCanceledOnTouchOutside(true);

        TextView tvContent = v.findViewById(R.id.tv_content);
        View llTipParent = v.findViewById(R.id.ll_tip_parent);
        TextView tvStatus = v.findViewById(R.id.tv_status);
        CustomButton btnLeft = v.findViewById(R.id.btn_left);
        CustomButton btnRight = v.findViewById(R.id.btn_right);
        // isTipLayoutParentViewVisible starts true and no CustomInfo setter changes it, so this
        // branch always picks VISIBLE.
        llTipParent.setVisibility(customInfo.isTipLayoutParentViewVisible ? View.VISIBLE : View.GONE);
        // The label stays GONE unless setStatusViewVisible(true) was called. Its text and colour
        // are still applied, and the default colour 0 is fully transparent ARGB.
        tvStatus.setVisibility(!customInfo.isStatusViewVisible ? View.GONE : View.VISIBLE);
        tvStatus.setText(customInfo.statusViewText);
        tvStatus.setBackgroundColor(customInfo.statusViewBackgroundColor);
        // content is a CharSequence, so styled spans passed to setContent are kept.
        tvContent.setText(customInfo.content);
        // Both buttons share this listener, and onClick tells them apart by view id.
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnLeft.setText(customInfo.leftBtnText);
        btnRight.setText(customInfo.rightBtnText);
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment");
        // super.onStart is where DialogFragment shows the dialog, so initWindow runs after it and
        // its layout applies to the window that is showing.
        super.onStart();
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment");
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout draws a background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Matching the parent's width and wrapping the content's height, together with BOTTOM
            // gravity, makes the dialog a strip along the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics hook is wrapped in try/catch so that a failure in it cannot stop the
        // button from acting.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        int id = v.getId();
        if (id == R.id.btn_left) {
            // The dialog is dismissed first, so the listener runs while the dialog is already
            // closing. With a null listener, each button only closes the dialog.
            dismiss();
            if (customInfo.clickListener != null) {
                customInfo.clickListener.onLeftClick(v);
            }
        } else if (id == R.id.btn_right) {
            dismiss();
            if (customInfo.clickListener != null) {
                customInfo.clickListener.onRightClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCustomInfo(ATSPositionApplyDialogFragment.CustomInfo customInfo) {
        this.customInfo = customInfo;
    }

    /**
     * For example, a CustomInfo with an empty rightBtnText fails isInfoValid: a parameter-error
     * toast is shown and no fragment is added.
     */
    public static void show(FragmentManager manager, ATSPositionApplyDialogFragment.CustomInfo customInfo) {
        if (!customInfo.isInfoValid()) {
            StudentToastUtils.toastParamError();
            return;
        }

        // The class name is the tag, and any earlier instance is removed in the same transaction,
        // so at most one of these dialogs is attached through show().
        Fragment previous = manager.findFragmentByTag(ATSPositionApplyDialogFragment.class.getName());

        FragmentTransaction ft = manager.beginTransaction();
        // Remove previous fragment if it is existed.
        if (previous != null) {
            ft.remove(previous);
        }

        ATSPositionApplyDialogFragment atsPositionApplyDialogFragment = new ATSPositionApplyDialogFragment();
        atsPositionApplyDialogFragment.setCustomInfo(customInfo);
        ft.add(atsPositionApplyDialogFragment, ATSPositionApplyDialogFragment.class.getName());
        // Commits without throwing even after the host has saved its state. If the dialog is later
        // restored, customInfo is absent and onViewCreated closes it.
        ft.commitAllowingStateLoss();
    }

    /**
     * Display settings for the dialog, set through chained setters that each return this. Only
     * content and the two button texts are required.
     */
    public static class CustomInfo {
        private CharSequence content;
        private boolean isStatusViewVisible;
        private boolean isTipLayoutParentViewVisible = true;
        private String leftBtnText;
        private String rightBtnText;
        private OnButtonClickListener clickListener;
        private String statusViewText;
        private int statusViewBackgroundColor;

        public CustomInfo setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public CustomInfo setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public CustomInfo setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        public CustomInfo setStatusViewVisible(boolean statusViewVisible) {
            isStatusViewVisible = statusViewVisible;
            return this;
        }

        public CustomInfo setStatusViewText(String statusViewText) {
            this.statusViewText = statusViewText;
            return this;
        }

        public CustomInfo setStatusViewBackgroundColor(int statusViewBackgroundColor) {
            this.statusViewBackgroundColor = statusViewBackgroundColor;
            return this;
        }

        public CustomInfo setClickListener(OnButtonClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * TextUtils.isEmpty is true for both null and zero length, so an unset content and a
         * content of "" both make the info invalid.
         */
        boolean isInfoValid() {
            return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(leftBtnText) && !TextUtils.isEmpty(rightBtnText);
        }
    }


    /**
     * Receives the clicked button view after the dialog has been dismissed: onLeftClick for
     * btn_left, onRightClick for btn_right.
     */
    public interface OnButtonClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    /////////////////////////////////////////////////////////////////////////
    // put aspect code here
    /////////////////////////////////////////////////////////////////////////
    private static org.aspectj.lang.JoinPoint.StaticPart onResumeJoinPoint;


    /**
     * Static descriptor for the onCreate execution, built once in the static initializer and
     * reused for every join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onCreateJoinPoint;


    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records the source file name and class that the static join-point
        // descriptors belong to.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ATSPositionApplyDialogFragment.java",ATSPositionApplyDialogFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onCreate","com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment","android.os.Bundle","savedInstanceState","","void"),0);
        onResumeJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onResume","com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment","","","","void"),0);
    }

    @Override
    public void onResume() {
        // Builds a join point for this call and hands it, through a closure, to the timing
        // aspect's resume advice. The closure's run calls onResumeAroundBody, so super.onResume
        // runs only when the advice proceeds.
        org.aspectj.lang.JoinPoint anonymous = org.aspectj.runtime.reflect.Factory.makeJP(onResumeJoinPoint,this,this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The index order here must match the casts in the resume closure's run: 0 is the fragment
        // and 1 is the join point.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = anonymous;
        ATSPositionApplyDialogFragmentOnResumeClosure closure = new ATSPositionApplyDialogFragmentOnResumeClosure(state);
        aop.onPageCollectionResumeV4(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Needed because the static around-body cannot make a super call on another object, so it
     * calls this instance method instead.
     */
    private void superOnResume() {
        super.onResume();
    }

    static final void onResumeAroundBody(ATSPositionApplyDialogFragment thisObj,org.aspectj.lang.JoinPoint thisJoinPoint) {
        // The resume begin and end calls bracket the real super.onResume so the tracker can time
        // it.
        NBSFragmentSession.fragmentSessionResumeBegin(thisObj.getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment");

        thisObj.superOnResume();

        NBSFragmentSession.fragmentSessionResumeEnd(thisObj.getClass().getName(),"com.calrero.apply.student.fragment.dialogfragment.ATSPositionApplyDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.aspectj.lang.JoinPoint anonymous = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The array order must match the casts in the create closure's run: the fragment, then the
        // bundle, then the join point.
        ATSPositionApplyDialogFragmentOnCreateClosure closure = new ATSPositionApplyDialogFragmentOnCreateClosure(new Object[]{this, savedInstanceState, anonymous});
        aop.onPageCollectionCreateTimesV4(closure.linkClosureAndJoinPoint(69648));
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static final void onCreateAroundBody(ATSPositionApplyDialogFragment thisObj,Bundle savedInstanceState,org.aspectj.lang.JoinPoint thisJoinPoint) {
        NBSTraceEngine.startTracingInFragment(thisObj.getClass().getName());

        thisObj.superOnCreate(savedInstanceState);
        // Set during onCreate, before the dialog is built, so the title-less style applies; a
        // theme of 0 keeps the default theme.
        thisObj.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        NBSFragmentSession.fragmentOnCreateEnd(thisObj.getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause together with whether the fragment is currently visible, before the
        // superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility hint to the session tracker before the superclass stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
