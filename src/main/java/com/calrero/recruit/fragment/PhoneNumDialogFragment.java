/*
 * Shows a dialog with a contact's name and phone number, plus buttons that call, text, copy the
 * number or close. The caller supplies the name, number and optional display text through setData,
 * and optional click-tracking data through setButtonDataInfo, before the view is built. initView
 * reads these fields once to fill the title and tag the buttons. onCreate and onResume hand their
 * work to FragmentCreateTimeAop through closures, which come back into onCreateAroundBody,
 * onResumeAroundBody and the super$ helpers. onStart, onPause, onCreateView and setUserVisibleHint
 * report straight to NBSFragmentSession around their superclass calls.
 */
package com.calrero.recruit.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.util.RPermission;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PhoneNumDialogFragment extends BaseDialogFragment implements View.OnClickListener  {

    /**
     * Join-point descriptors built once in the static initializer. onCreate and onResume pass them
     * to Factory.makeJP on every call, so they are set before any instance method can run.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PhoneNumDialogFragment.java", PhoneNumDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.PhoneNumDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.PhoneNumDialogFragment", "", "", "",
                "void"), 0);
    }

    @Override
    protected View getAnimationView() {
        // Returns the view found under R.id.main_menu, which stays null until onCreateView has run
        // initView.
        return mMainMenu;
    }

    /**
     * These are held only in fields, not in arguments or saved state, so setData must be called
     * before the view is created. A fragment instance that the system recreates starts with all
     * three null.
     */
    private View mMainMenu;
    private String mUserName;
    private String mTel;
    private String mPhoneShow;

    /**
     * Attached to the call, message and copy buttons in initView, so it must be set before the
     * view is created. The cancel button never receives it.
     */
    private Map<String, String> mDataInfo;

    /**
     * PhoneNumDialogFragmentOnResumeClosure runs this when the resume aspect proceeds. The session begin and end calls
     * bracket the real super.onResume.
     */
    static final void onResumeAroundBody(PhoneNumDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PhoneNumDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PhoneNumDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        // The aspect receives a closure instead of running onCreate directly. The real work in
        // onCreateAroundBody runs only when the aspect proceeds. The order of args (fragment,
        // bundle, join point) must match the indices PhoneNumDialogFragmentOnCreateClosure reads.
        aop.onPageCollectionCreateTimesV4(new PhoneNumDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        // The order of args (fragment, join point) must match the indices PhoneNumDialogFragmentOnResumeClosure reads.
        aop.onPageCollectionResumeV4(new PhoneNumDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the real onCreate between the trace-start and create-end reports. setStyle comes after
     * super.onCreate, so it is in place before the dialog is built in later lifecycle steps.
     */
    static final void onCreateAroundBody(PhoneNumDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        fragment.setStyle(1, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.PhoneNumDialogFragment", container);

        // Inflated with a null parent, so the root element's XML layout params are not applied.
        // initView must run before the view is returned because it wires every button.
        View view = inflater.inflate(R.layout.recruit_include_phone_num_dialog, null);

        initView(view);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.PhoneNumDialogFragment");
        return view;
    }

    private void initView(View view){

        mMainMenu = view.findViewById(R.id.main_menu);

        TextView title = (TextView)view.findViewById(R.id.tel_title);
        // An empty or null display text falls back to the raw number, so setData(name, tel) alone
        // shows tel. The fallback is written back into mPhoneShow, so it persists for later calls.
        if(TextUtils.isEmpty(mPhoneShow)){
            mPhoneShow = mTel;
        }
        // The title joins the user name, a fixed label, a line break and the shown number. A null
        // name is printed as the text "null" by string concatenation.
        title.setText(mUserName + "的手机号:\n" + mPhoneShow);

        View call = view.findViewById(R.id.call);
        call.setOnClickListener(this);
        View message = view.findViewById(R.id.send_message);
        message.setOnClickListener(this);
        View copy = view.findViewById(R.id.copy);
        copy.setOnClickListener(this);
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        AutoTlogHelper.setClickDataInfo(call,mDataInfo);
        AutoTlogHelper.setClickDataInfo(message,mDataInfo);
        AutoTlogHelper.setClickDataInfo(copy,mDataInfo);
    }

    /**
     * The three-argument form only changes what the title shows; calling, texting and copying
     * still use tel.
     */
    public void setData(String userName, String tel, String phoneshow){
        mUserName = userName;
        mTel = tel;
        mPhoneShow = phoneshow;
    }

    /**
     * The two-argument form leaves mPhoneShow as it was, so a value from an earlier three-argument
     * call is still shown.
     */
    public void setData(String userName, String tel){
        mUserName = userName;
        mTel = tel;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public PhoneNumDialogFragment setButtonDataInfo(Map<String, String> dataInfo) {
        this.mDataInfo = dataInfo;
        return this;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The analytics hook is wrapped so that any exception it throws does not stop the button
        // handling below.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}

        // Each recognised button closes the dialog after its action. A view with an unrecognised
        // id leaves the dialog open.
        int id = v.getId();
        if (id == R.id.call) {
            RPermission.call(getActivity(), mTel);
            dismiss();
        } else if (id == R.id.send_message) {
            RPermission.sms(getActivity(), mTel, null);
            dismiss();
        } else if (id == R.id.copy) {
            // Copies mTel, not the shown text, with the user name as the clip label. If the
            // clipboard service is null, the toast is skipped but the dialog still closes.
            ClipboardManager clip = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            if (clip != null) {
                clip.setPrimaryClip(ClipData.newPlainText(mUserName, mTel));
                LPToast.normal("手机号已成功复制，您可在其他APP中粘贴");
            }

            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause. Start, by contrast, has begin and end reports
        // around super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.PhoneNumDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.PhoneNumDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These helpers let the static around-body methods, which cannot use super themselves, reach
     * the superclass lifecycle methods on the given instance.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
