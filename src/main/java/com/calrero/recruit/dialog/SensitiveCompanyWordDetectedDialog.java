/*
 * Shows a dialog that slides up from the bottom when a company description is rejected for
 * sensitive words. show() packs the rejection reason, the rejected text and the marked word ranges
 * into arguments, then hands the fragment to BaseDialogActivity.showDialog. onViewCreated wires
 * the three buttons and calls initData to render the text. The edit button calls the listener's
 * edit() before finishing, while close and save only finish. Lifecycle callbacks are bracketed by
 * NBS session calls, and onCreate and onResume run through FragmentCreateTimeAop closures that
 * call back into the super$ methods.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 编辑公司描述命中敏感词弹窗
 */
public class SensitiveCompanyWordDetectedDialog extends BaseActivityDialogFragment {

    /**
     * Static join point for onResume; onCreateStaticPart is the one for onCreate. Both are set once in the
     * static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    public NBSTraceUnit _nbs_trace;

    /**
     * Container whose height initData caps after layout; its layout params must be
     * FrameLayout.LayoutParams for that cast to succeed.
     */
    private LinearLayout mParent;
    /**
     * Shows the rejected description, with sensitive words highlighted when marks are given.
     */
    private TextView mConnect;
    private TextView wordRemind;
    /**
     * info and line are shown or hidden together with wordRemind, depending on whether a rejection
     * reason exists.
     */
    private TextView info;
    private View line;
    /**
     * Held only on this instance and not in the arguments, so an instance built without show() or
     * setListener() has it null.
     */
    private SensitiveWordDetectedListener mListener;

    static {
        initStaticParts();
    }

    // Join point descriptors for the page-collection aspect around onResume / onCreate
    private static void initStaticParts() {
        // The file name and class given here go into every signature this factory makes.
        Factory factory = new Factory("SensitiveCompanyWordDetectedDialog.java",
                SensitiveCompanyWordDetectedDialog.class);
        // The method signature arguments are modifiers, name, declaring type, parameter types,
        // parameter names, exceptions and return type; "1" is the public modifier flag.
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog",
                        "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Static body run by the onCreate closure: it starts fragment tracing, runs the superclass
     * onCreate through super$onCreate, then marks the end of creation.
     */
    static final void onCreateAroundBody(SensitiveCompanyWordDetectedDialog dialog, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    /**
     * Static body run by the onResume closure: it wraps the superclass onResume in resume-begin
     * and resume-end session calls.
     */
    static final void onResumeAroundBody(SensitiveCompanyWordDetectedDialog dialog, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate does not call super itself. super.onCreate runs only if FragmentCreateTimeAop
        // proceeds into SensitiveCompanyWordDetectedDialogOnCreateClosure.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must stay dialog, bundle, join point, because SensitiveCompanyWordDetectedDialogOnCreateClosure casts state[0], state[1]
        // and state[2] in exactly this order.
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new SensitiveCompanyWordDetectedDialogOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must stay dialog, join point, to match the casts in SensitiveCompanyWordDetectedDialogOnResumeClosure.
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new SensitiveCompanyWordDetectedDialogOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * A null listener is tolerated, in which case the edit button only closes the dialog.
     */
    public void setListener(SensitiveWordDetectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment may not yet be bound to an activity here; without this check getWindow()
        // would be called on null.
        if (getActivity() == null) {
            return;
        }
        // The dialog lives inside BaseDialogActivity, so dimming that activity's window behind the
        // content gives the modal backdrop; the ARGB string has alpha 0x77.
        getActivity().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#77000000")));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // Entering slides in from the bottom and leaving slides out, whatever transit or nextAnim
        // say.
        if (enter) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in);
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
        }
        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is bracketed by view-creation begin and end calls; attachToRoot is false so
        // the fragment system adds the view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog", container);
        View view = inflater.inflate(R.layout.recruit_sensitive_word_hunter_detected_dialog,container,false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog");
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Save behaves exactly like close here: it records the click and finishes, with no
        // listener call.
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The callback runs before finish(), so the caller's edit handling starts while
                // this dialog is still attached.
                if (mListener != null) {
                    mListener.edit();
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mParent = view.findViewById(R.id.parent);
        mConnect = view.findViewById(R.id.word_sensitive);
        info = view.findViewById(R.id.info);
        wordRemind = view.findViewById(R.id.word_remind);
        line = view.findViewById(R.id.line);
        // initData uses the views looked up just above, so it must run after them.
        initData();
    }

    /**
     * Reads the arguments set by show() and fills the views; with no arguments at all it leaves
     * the layout untouched.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Yields null when the key is missing; the unchecked cast trusts show() to have stored a
        // List<MarkTextForm>.
        List<MarkTextForm> rejectDetail = (List<MarkTextForm>) arguments.getSerializable("rejectDetail");
        String rejectReason = arguments.getString("rejectReason");
        String compDescReject = arguments.getString("compDescReject");

        // Only null closes the dialog; an empty description still goes on and shows an empty text
        // view.
        if (compDescReject == null) {
            finish();
            return;
        }
        mConnect.setVisibility(View.VISIBLE);
        // A null or empty mark list falls back to plain text; otherwise the marked ranges are
        // spanned with 2dp of horizontal and vertical spacing.
        if (!ListUtils.isEmpty(rejectDetail)) {
            mConnect.setText(SpannableStringUtils.getSpanForJobDetailV1(compDescReject,
                    rejectDetail, SizeUtils.dp2px(2), SizeUtils.dp2px(2)));
        } else {
            mConnect.setText(compDescReject);
        }

        // A null or empty reason hides the reason line, the info label and the divider together,
        // so they never show half-filled.
        if (!TextUtils.isEmpty(rejectReason)) {
            // The reason gets a bullet prefix, so "contains contact info" shows as "• contains
            // contact info".
            wordRemind.setText("• " + rejectReason);
            wordRemind.setVisibility(View.VISIBLE);
            info.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            wordRemind.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Cap the dialog height to the screen height minus 44dp
        mConnect.post(new Runnable() {
            @Override
            public void run() {
                final int maxHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(44);
                // Example: a 2000px screen with 44dp = 132px at 3x density gives maxHeight 1868,
                // so a 2100px parent is cut to 1868 while a 1500px parent is left as is.
                if ((maxHeight - mParent.getHeight()) < 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mParent.getLayoutParams();
                    layoutParams.height = maxHeight;
                    mParent.setLayoutParams(layoutParams);
                }
            }
        });

    }



    /**
     * Entry point for callers; any of the strings or the list may be null, and initData handles
     * each case.
     */
    public static void show(Context context, String rejectReason, String compDescReject, List<MarkTextForm> rejectDetail, SensitiveWordDetectedListener listener) {
        SensitiveCompanyWordDetectedDialog dialog = new SensitiveCompanyWordDetectedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rejectReason", rejectReason);
        bundle.putString("compDescReject", compDescReject);
        // The list must itself be Serializable, such as an ArrayList, or this cast throws; null
        // passes through.
        bundle.putSerializable("rejectDetail", (Serializable) rejectDetail);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        BaseDialogActivity.showDialog(dialog,context);
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start is bracketed: the session start is recorded before super.onStart and the end right
        // after it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.dialog.SensitiveCompanyWordDetectedDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported before the superclass applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Extends Serializable so implementations can be stored as serializable values.
     */
    public interface SensitiveWordDetectedListener extends Serializable {
        void edit();
    }

    /**
     * Gives the static around-body a way to reach the superclass onCreate, which a static method
     * cannot call through super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same bridge for onResume, called from onResumeAroundBody.
     */
    private void super$onResume() {
        super.onResume();
    }
}
