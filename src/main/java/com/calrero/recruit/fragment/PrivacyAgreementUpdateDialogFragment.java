/*
 * Shows a dialog about an updated privacy agreement, with title and digest taken from an
 * AgreementConfigDto stored in the arguments under DATA; the dialog ignores the back key. A
 * caption below gets two clickable ranges that open web pages. Accept notifies the optional
 * OnAccessListener, posts a save request and closes. Reject opens
 * PrivacyAgreementUpdateSecondDialogFragment with the same data and listener, then closes this
 * dialog. onViewCreated runs initView before initData because initData writes into the TextViews
 * that initView finds; lifecycle calls follow the same aspect-closure and session-report pattern
 * as PhoneNumDialogFragment.
 */
package com.calrero.recruit.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.net.param.SaveAccessPrivacyAgreementUpdate;
import com.calrero.recruit.net.result.PrivacyAgreementUpdateCheckResult;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyAgreementUpdateDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the serialized DTO. showNext reuses it in the second dialog's bundle, so
     * both fragments read the same key.
     */
    public final static String DATA = "DATA";

    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private TextView mTitle;
    private TextView mContent;
    private TextView mArgument;
    private TextView mReject;
    /**
     * Optional; set through setAccessListener and handed unchanged to the second dialog by
     * showNext.
     */
    private OnAccessListener mAccessListener;

    /**
     * Filled from the arguments in initData and forwarded as-is by showNext.
     */
    private PrivacyAgreementUpdateCheckResult.AgreementConfigDto mData;

    static {
        initStaticParts();
    }

    /**
     * onCreate pairs onCreateStaticPart with PrivacyAgreementUpdateDialogFragmentOnCreateClosure,
     * and onResume pairs onResumeStaticPart with PrivacyAgreementUpdateDialogFragmentOnResumeClosure.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("PrivacyAgreementUpdateDialogFragment.java",
                PrivacyAgreementUpdateDialogFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment", "android.os.Bundle", "arg0", "",
                "void"), 0);
    }

    /**
     * Unlike PhoneNumDialogFragment, this body sets no dialog style. It only places super.onCreate
     * between the trace-start and create-end reports.
     */
    static final void onCreateAroundBody(PrivacyAgreementUpdateDialogFragment fragment, Bundle savedInstanceState,
            JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Runs when the resume aspect proceeds. The session begin and end reports come before and
     * after super.onResume.
     */
    static final void onResumeAroundBody(PrivacyAgreementUpdateDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order (fragment, bundle, join point) here, and (fragment, join point) in onResume,
        // must match the indices the matching closure classes read.
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new PrivacyAgreementUpdateDialogFragmentOnCreateClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new PrivacyAgreementUpdateDialogFragmentOnResumeClosure(args)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment", container);
        // Inflated against container with attachToRoot false, so the root keeps its XML layout
        // params while the fragment machinery attaches it.
        View view = inflater.inflate(R.layout.recruit_fragment_privacy_agreement_update_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment");
        return view;
    }

    private void initData() {
        // Requires arguments holding a DTO under DATA. A missing bundle or key leaves a null, and
        // the setText calls below then throw NullPointerException.
        mData = (PrivacyAgreementUpdateCheckResult.AgreementConfigDto) getArguments().getSerializable(DATA);
        mTitle.setText(mData.mainTitle);
        mContent.setText(mData.mainDigest);
        // ScrollingMovementMethod lets a digest longer than the view scroll inside the TextView.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        String string = getString(R.string.recruit_privacy_agreement_bottom);

        SpannableString spannableString = new SpannableString(string);

        // The ranges are fixed character offsets into the string resource. Chars 5 to 14 open
        // USER_ARGUMENT and chars 16 to 25 open PRIVACY_PROTOCOL, leaving char 15 plain. A
        // resource text shorter than 26 chars makes setSpan throw, and reworded text moves the
        // links.
        addBeiAanClick(spannableString, 5, 15, ConstantValueH5.USER_ARGUMENT);
        addBeiAanClick(spannableString, 16, 26, ConstantValueH5.PRIVACY_PROTOCOL);

        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the ranges are
        // styled but not clickable.
        mArgument.setMovementMethod(LinkMovementMethod.getInstance());
        mArgument.setText(spannableString);

    }

    private void addBeiAanClick(SpannableString spannableString, int start, int end, final String url) {
        // The end index is exclusive for both spans. EXCLUSIVE_INCLUSIVE on the clickable span
        // means text inserted at its end would join the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                // Analytics failures are swallowed so the web page still opens.
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {}
                CommonWebViewActivity.startActivity(getActivity(), url);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // This span sets the range's text color to the fixed value and turns underlining off.
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0058FF"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title);
        mContent = (TextView) view.findViewById(R.id.content);
        mArgument = (TextView) view.findViewById(R.id.argument);
        mReject = (TextView) view.findViewById(R.id.reject);
        TextView access = (TextView) view.findViewById(R.id.access);
        // OnMultiClickListener wraps both buttons, and their actions live in onMultiClick.
        mReject.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showNext();
            }
        });
        access.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The listener runs first, then the save request is sent, then the dialog closes.
                // When no listener was set, only the listener call is skipped.
                if(mAccessListener != null){
                    mAccessListener.onAccess();
                }
                ENet.OnlyParamRequest(new SaveAccessPrivacyAgreementUpdate(2),
                        "/api/com.calrero.pupa.public.save-agreement-version");
                // dismissAllowingStateLoss avoids an exception if this runs after the activity has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        // getDialog can return null when the fragment is not hosted as a dialog, so the key
        // listener is set only when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // swallow the back key so the dialog cannot be dismissed with it
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and up events of the back key; every
                    // other key falls through to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Hands the same data and listener to a new second dialog through a fresh bundle under DATA.
     */
    private void showNext() {
        PrivacyAgreementUpdateSecondDialogFragment dialogFragment = new PrivacyAgreementUpdateSecondDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, mData);
        dialogFragment.setArguments(bundle);
        dialogFragment.setAccessListener(mAccessListener);
        // With no activity, nothing is shown and this dialog stays open.
        if (getActivity() != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Any earlier second dialog under the same tag is removed in the same transaction, so
            // at most one remains after the commit.
            Fragment lastFragment = supportFragmentManager.findFragmentByTag(
                    PrivacyAgreementUpdateSecondDialogFragment.class.getName());
            if (lastFragment != null) {
                transaction.remove(lastFragment);
            }
            transaction.add(dialogFragment, PrivacyAgreementUpdateSecondDialogFragment.class.getName());
            transaction.commitAllowingStateLoss();
            dismissAllowingStateLoss();
        }
    }


    /**
     * Callback for the user accepting the agreement. showNext passes the same instance on to the
     * second dialog.
     */
    public interface OnAccessListener {
        void onAccess();
    }

    public void setAccessListener(OnAccessListener accessListener) {
        mAccessListener = accessListener;
    }


    @Override
    public void onPause() {
        // Pause is reported before super.onPause, while start has reports both before and after
        // super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These helpers let the static around-body methods reach the superclass onCreate and onResume
     * on the given instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
