/*
 * Shows a second-step privacy-agreement update dialog built from the AgreementConfigDto passed in
 * its arguments. It has a scrollable digest, two tappable links that open web pages, and reject
 * and accept buttons. onCreate and onResume run inside FragmentCreateTimeAop through closures that
 * call back into the AroundBody methods, while the other lifecycle callbacks report to
 * NBSFragmentSession directly. Both buttons notify the optional access listener first: reject then
 * logs out, and accept saves the agreement version and dismisses the dialog. The back key is
 * consumed, so it cannot close the dialog.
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

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.net.param.SaveAccessPrivacyAgreementUpdate;
import com.calrero.recruit.net.result.PrivacyAgreementUpdateCheckResult;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PrivacyAgreementUpdateSecondDialogFragment extends BaseDialogFragment {
    /**
     * Argument key under which the caller must store the serializable AgreementConfigDto; initData
     * reads it with no null check.
     */
    public static final String DATA = "DATA";

    /**
     * Built once by the static initializer and passed to Factory.makeJP on every onResume and
     * onCreate call.
     */
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart createStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private PrivacyAgreementUpdateCheckResult.AgreementConfigDto mData;
    private TextView mReject;
    private TextView mTitle;
    private TextView mContent;
    private TextView mArgument;
    /**
     * May stay null; both button handlers check for that before calling onAccess.
     */
    private PrivacyAgreementUpdateDialogFragment.OnAccessListener mAccessListener;

    static {
        initJoinPoints();
    }

    // Describes onResume and onCreate for the page-collection aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("PrivacyAgreementUpdateSecondDialogFragment.java",
                PrivacyAgreementUpdateSecondDialogFragment.class);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment", "", "", "", "void"), 0);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment", "android.os.Bundle", "arg0",
                "", "void"), 0);
    }

    /**
     * Real onCreate body, run by PrivacyAgreementUpdateSecondDialogFragmentOnCreateClosure from inside the aspect. super.onCreate sits between
     * the trace start and end markers so that it is measured.
     */
    final void onCreateAroundBody(Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Real onResume body, run by PrivacyAgreementUpdateSecondDialogFragmentOnResumeClosure from inside the aspect.
     */
    final void onResumeAroundBody(JoinPoint point) {
        // The begin and end markers bracket super.onResume, so its time is recorded under this
        // class name.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment");
    }

    // The body runs inside the page-collection aspect, which measures its duration.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point uses this as both the caller and the target, and the bundle as its only
        // argument, which matches the one-parameter signature in createStaticPart.
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        // The state array order (fragment, bundle, join point) must match the indices PrivacyAgreementUpdateSecondDialogFragmentOnCreateClosure
        // reads.
        aop.onPageCollectionCreateTimesV4(new PrivacyAgreementUpdateSecondDialogFragmentOnCreateClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // It has no arguments, which matches the empty parameter list in resumeStaticPart.
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        // The state array order (fragment, join point) must match the indices PrivacyAgreementUpdateSecondDialogFragmentOnResumeClosure reads.
        aop.onPageCollectionResumeV4(new PrivacyAgreementUpdateSecondDialogFragmentOnResumeClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onStart() {
        // The start markers bracket super.onStart in the same way the resume markers bracket
        // super.onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment");
    }

    @Override
    public void onPause() {
        // The pause is reported with the isVisible value from before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment", container);
        // attachToRoot is false because the fragment machinery attaches the returned view; passing
        // container still lets the root's layout attributes resolve against it.
        View inflate = inflater.inflate(R.layout.recruit_fragment_privacy_agreement_update_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.calrero.recruit.fragment.PrivacyAgreementUpdateSecondDialogFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData dereferences mTitle, mContent, mArgument and
        // mReject, which are null until initView assigns them.
        initView(view);
        initData();
    }

    private void initData() {
        // Throws NullPointerException if there is no arguments bundle or no DATA entry, because
        // mData is dereferenced at once.
        mData = (PrivacyAgreementUpdateCheckResult.AgreementConfigDto) getArguments().getSerializable(DATA);
        mTitle.setText(mData.subTitle);
        mContent.setText(mData.subDigest);
        // Resets the digest to its first line; ScrollingMovementMethod then lets the text scroll
        // inside the TextView.
        mContent.scrollTo(0, 0);
        // Replaces the reject button's text from the layout with a fixed label.
        mReject.setText("不同意并退出");
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        String bottom = getString(R.string.recruit_privacy_agreement_bottom);
        SpannableString spannableString = new SpannableString(bottom);
        String user = ConstantValueH5.USER_ARGUMENT;
        // The offsets index characters of the recruit_privacy_agreement_bottom string, with an
        // exclusive end: 5 to 14 links to the user agreement and 16 to 25 to the privacy protocol.
        // If that text changes these must change too, and a string shorter than 26 characters
        // makes setSpan throw IndexOutOfBoundsException.
        addBeiAanClick(spannableString, 5, 15, user);
        String privacy = ConstantValueH5.PRIVACY_PROTOCOL;
        addBeiAanClick(spannableString, 16, 26, privacy);
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // links are drawn but do not respond.
        mArgument.setMovementMethod(LinkMovementMethod.getInstance());
        mArgument.setText(spannableString);
    }

    /**
     * Covers [start, end) with two spans: a ClickableSpan that opens url in CommonWebViewActivity,
     * and an UnderlineSpan subclass that only restyles the range.
     */
    private void addBeiAanClick(SpannableString spannableString, int start, int end, final String url) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The analytics call sits between the enter and exit markers and inside a try, so
                // an exception from it still lets the page open and onClickEventExit run.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                CommonWebViewActivity.startActivity(getActivity(), url);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan bSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Paints the range a fixed blue and turns the underline off, so despite the class
                // it extends, no underline is drawn.
                ds.setColor(Color.parseColor("#0058FF"));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(bSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.title);
        mContent = view.findViewById(R.id.content);
        mArgument = view.findViewById(R.id.argument);
        mReject = view.findViewById(R.id.reject);
        TextView access = view.findViewById(R.id.access);
        // Reject notifies the listener, then logs out with reason BY_USER; it does not dismiss the
        // dialog itself.
        mReject.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mAccessListener != null) {
                    mAccessListener.onAccess();
                }
                LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
            }
        });
        access.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mAccessListener != null) {
                    mAccessListener.onAccess();
                }
                //存协议版本号
                int code = 2;
                // Sends version code 2 to the save-agreement-version path with no callback, so the
                // result is not checked and the dialog closes without waiting for it.
                ENet.OnlyParamRequest(new SaveAccessPrivacyAgreementUpdate(code),
                        "/api/com.calrero.pupa.public.save-agreement-version");
                // Unlike dismiss, dismissAllowingStateLoss does not throw IllegalStateException if
                // the tap arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        // getDialog returns null when the fragment is not shown as a dialog, so the key listener
        // is installed only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for KEYCODE_BACK consumes both its down and up events, so
                    // back never cancels the dialog; other keys return false and get the default
                    // handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * Should be called before the user taps either button; a later call replaces the earlier
     * listener.
     */
    public void setAccessListener(PrivacyAgreementUpdateDialogFragment.OnAccessListener listener) {
        mAccessListener = listener;
    }
}
