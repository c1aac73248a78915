/*
 * Shows a full-screen dialog where the user picks which form of a company's name to display (the
 * full name, an editable short name or an editable vague name) and returns that choice to a
 * listener. Arguments supplied before display set the company name, the initial type code and the
 * current text. onViewCreated binds the views, applies those arguments, then wires the click
 * handlers. The chosen type lives in showNameType, which the three option rows and the save button
 * share; save reads the matching view, validates it and hands a JobNameTypeBean to the
 * ICompleteListener before closing. Lifecycle methods also report to NBSFragmentSession, and
 * onCreate and onResume are routed through FragmentCreateTimeAop advice.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.JobNameTypeBean;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JobSeekerNameDialogFragment extends BaseActivityDialogFragment{

    /**
     * Argument keys read by initData: callers put the full company name, the "0"/"1"/"2" type code
     * and the current display text under them.
     */
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String DATA_NAME_TYPE = "DATA_NAME_TYPE";
    public static final String DATA_NAME = "DATA_NAME";

    /**
     * Static join-point descriptors, built once by the static initializer and reused on every
     * onCreate and onResume call to build the runtime JoinPoint handed to the advice.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private ImageView mIvBack;
    private RecruitCustomButtonV5 mBtnSave;
    private ImageView mIvSelect1;
    private ImageView mIvSelect2;
    private ImageView mIvSelect3;
    private ConstraintLayout mClSelect1;
    private ConstraintLayout mClSelect2;
    private ConstraintLayout mClSelect3;
    private View line1;
    private View line2;
    private View line3;

    private TextView mTvCompanyName;
    private EditText mEtCompanyShortName;
    private EditText mEtCompanyVagueName;

    private String showNameType;/*显示名称类型 : 0 公司名称、1 简称、2 模糊后名称*/

    /**
     * Text returned on save. It starts as the DATA_NAME argument and is overwritten on save from
     * whichever view matches showNameType.
     */
    private String mContent;

    /**
     * Only receiver of the result. If it is never set, save still validates and hides the
     * keyboard, but it neither reports nor closes the dialog.
     */
    private ICompleteListener mCompleteListener;

    static {
        initStaticParts();
    }

    /**
     * The method names, declaring type and parameter strings describe the real onCreate(Bundle)
     * and onResume() signatures, so they must change along with those methods.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("JobSeekerNameDialogFragment.java", JobSeekerNameDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.JobSeekerNameDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.JobSeekerNameDialogFragment", "",
                "", "", "void"), 0);
    }

    /**
     * Brackets the superclass onResume with the resume begin and end hooks. It passes the runtime
     * class name as well as this class's name, so subclasses are reported under their own name.
     */
    static final void onResumeAroundBody(JobSeekerNameDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.JobSeekerNameDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.JobSeekerNameDialogFragment");
    }

    /**
     * Starts fragment tracing, runs the superclass onCreate through the bridge, then marks the end
     * of creation, so the traced span covers the superclass work.
     */
    static final void onCreateAroundBody(JobSeekerNameDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate is routed through FragmentCreateTimeAop. The superclass onCreate runs only when
        // the advice proceeds into JobSeekerNameDialogFragmentOnCreateClosure.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in JobSeekerNameDialogFragmentOnCreateClosure.run: fragment, bundle, join point.
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new JobSeekerNameDialogFragmentOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Unlike onCreate there is no bundle, so the join point carries only the target and the
        // closure gets two arguments.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in JobSeekerNameDialogFragmentOnResumeClosure.run: fragment, join point.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new JobSeekerNameDialogFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end hooks wrap only the inflate call, so the measured view-creation time
        // is the layout inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.JobSeekerNameDialogFragment", container);
        // attachToRoot is false because the dialog framework adds the returned view to its
        // container itself; a view that is already attached would be rejected when it is added
        // again.
        View view = inflater.inflate(R.layout.recruit_fragment_input_jobseeker_name_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.JobSeekerNameDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData and registerListener dereference the view fields that initView
        // assigns, so running either one first would throw NullPointerException.
        initView(view);
        initData();
        registerListener();
    }

    private void initView(View root){
        mIvBack = (ImageView) root.findViewById(R.id.iv_back);
        mBtnSave = (RecruitCustomButtonV5) root.findViewById(R.id.btn_save);
        mIvSelect1 = (ImageView) root.findViewById(R.id.iv_select1);
        mIvSelect2 = (ImageView) root.findViewById(R.id.iv_select2);
        mIvSelect3 = (ImageView) root.findViewById(R.id.iv_select3);
        mClSelect1 = (ConstraintLayout) root.findViewById(R.id.cl_select1);
        mClSelect2 = (ConstraintLayout) root.findViewById(R.id.cl_select2);
        mClSelect3 = (ConstraintLayout) root.findViewById(R.id.cl_select3);
        mTvCompanyName = (TextView) root.findViewById(R.id.tv_company_name);
        mEtCompanyShortName = (EditText) root.findViewById(R.id.et_company_short_name);
        mEtCompanyVagueName = (EditText) root.findViewById(R.id.et_company_vague_name);
        line1 = root.findViewById(R.id.line1);
        line2 = root.findViewById(R.id.line2);
        line3 = root.findViewById(R.id.line3);
    }

    /**
     * With no arguments nothing is applied: showNameType stays null, no option is selected, and
     * save shows the choose-a-name prompt. For type "0" the DATA_NAME text goes into no view, and
     * only the company name row is shown. An unknown code such as "3" selects nothing but still
     * sets the company name.
     */
    private void initData(){
        String companyName;
        Bundle arguments = getArguments();
        if (arguments != null){
            companyName = arguments.getString(COMPANY_NAME);
            showNameType = arguments.getString(DATA_NAME_TYPE);
            mContent = arguments.getString(DATA_NAME);

            if(!TextUtils.isEmpty(showNameType)){
                if(showNameType.equals("0")){
                    mTvCompanyName.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    mIvSelect1.setImageResource(R.drawable.recruit_yellow_selected_ic);
                }else if(showNameType.equals("1")){
                    mEtCompanyShortName.setText(mContent);
                    mEtCompanyShortName.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    mIvSelect2.setImageResource(R.drawable.recruit_yellow_selected_ic);
                }else if(showNameType.equals("2")){
                    mEtCompanyVagueName.setText(mContent);
                    mEtCompanyVagueName.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                    mIvSelect3.setImageResource(R.drawable.recruit_yellow_selected_ic);
                }
            }
            // The company name is set whatever the type, so switching to option 1 later shows it
            // at once. A missing argument gives null, which leaves the TextView empty.
            mTvCompanyName.setText(companyName);
        }
    }

    private void registerListener(){
        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The keyboard is hidden before finish, while the edit texts are still attached
                // and their window tokens are valid.
                hideInputMethod();
                finish();
            }
        });

        mBtnSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                hideInputMethod();

                // Example: with showNameType "1" and "AB" in the short-name field, mContent
                // becomes "AB". If the type is null or unknown, no branch runs and mContent keeps
                // its earlier value.
                if(!TextUtils.isEmpty(showNameType) && showNameType.equals("0")){
                    mContent = mTvCompanyName.getText().toString();
                }else if(!TextUtils.isEmpty(showNameType) && showNameType.equals("1")){
                    mContent = mEtCompanyShortName.getText().toString();

                }else if(!TextUtils.isEmpty(showNameType) && showNameType.equals("2")){
                    mContent = mEtCompanyVagueName.getText().toString();
                }

                // An empty type or empty text shows a prompt asking the user to choose the name to
                // display. For type "2" with text "X" (length 1), the second branch shows the
                // at-least-two-characters prompt. Type "0" is exempt from the length rule, so any
                // non-empty company name passes.
                if(TextUtils.isEmpty(showNameType) || TextUtils.isEmpty(mContent)){
                    LPToast.normal("请选择要展示的名称");
                    return;
                }else if(!TextUtils.isEmpty(showNameType) && !showNameType.equals("0")
                && mContent.length() < 2){
                    LPToast.normal("需输入最少2个字及以上");
                    return;
                }

                if(mCompleteListener != null){
                    JobNameTypeBean jobNameTypeBean = new JobNameTypeBean();
                    jobNameTypeBean.name = mContent;
                    // The type code is returned as the bean's code and the validated text as its
                    // name.
                    jobNameTypeBean.code = showNameType;
                    mCompleteListener.onComplete(jobNameTypeBean);
                    finish();
                }
            }
        });

        // Each option row sets showNameType, then swaps the icons, underline and field visibility
        // so that only its own field is visible. Hidden edit texts keep what was typed, so
        // switching back shows the earlier input.
        mClSelect1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showNameType = "0";
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_selected_ic);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mTvCompanyName.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                mEtCompanyVagueName.setVisibility(View.GONE);
                mEtCompanyShortName.setVisibility(View.GONE);
            }
        });

        mClSelect2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showNameType = "1";
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_selected_ic);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mTvCompanyName.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                mEtCompanyVagueName.setVisibility(View.GONE);
                mEtCompanyShortName.setVisibility(View.VISIBLE);
            }
        });

        mClSelect3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showNameType = "2";
                mIvSelect1.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect2.setImageResource(R.drawable.recruit_yellow_unselect_ic);
                mIvSelect3.setImageResource(R.drawable.recruit_yellow_selected_ic);
                mTvCompanyName.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                mEtCompanyVagueName.setVisibility(View.VISIBLE);
                mEtCompanyShortName.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be called before the user saves. The field is read only inside the save handler.
     */
    public void setOnCompleteListener(ICompleteListener completeListener){
        mCompleteListener = completeListener;
    }

    private void hideInputMethod() {
        // Both edit texts' window tokens are passed, so the keyboard is dismissed whichever field
        // had focus. A null manager is skipped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtCompanyShortName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mEtCompanyVagueName.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before the superclass runs its own pause
        // work.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start hook fires before, and the end hook after, the superclass onStart, so the
        // recorded span covers it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.JobSeekerNameDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.JobSeekerNameDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the superclass stores the new hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Callback that receives the chosen type code and text. It is called once per successful save,
     * right before the dialog finishes.
     */
    public interface ICompleteListener{
        void onComplete(JobNameTypeBean jobNameTypeBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Presentation is set when the fragment attaches: a light status bar, left_in as the enter
        // animation and right_out as the exit animation.
        setStatusBarLight(true);
        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }

    /**
     * These bridges let the static around-body methods reach the superclass implementations.
     * Calling onResume or onCreate there instead would enter the advice again.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
