/*
 * Shows a card-style dialog with an optional title, a message, an optional cancel button and an OK
 * button. Each button forwards to a listener the caller set, and then the dialog closes. Callers
 * set text and listeners through the setters before the dialog shows, since onCreateView reads
 * them only once. onCreate, onResume and onDestroy route their super calls through
 * FragmentCreateTimeAop closures built from static join-point parts, while the other lifecycle
 * methods report start and end events to NBSFragmentSession around their work. onStart sizes the
 * window to the screen width minus a 65 dp margin.
 */
package com.calrero.resume.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.resume.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CardDialogFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {
    /**
     * The three static parts are built once in the static initializer and reused by every instance
     * to create its per-call join points.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    // woven join points for the page-collection aspect
    private static void initStaticParts() {
        Factory factory = new Factory("CardDialogFragment.java", CardDialogFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.resume.widget.CardDialogFragment", "", "", "",
                "void"), 171);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.resume.widget.CardDialogFragment", "", "", "",
                "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.resume.widget.CardDialogFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Runs super.onCreate between the start of fragment tracing and the create-end report, so the
     * measured span covers the parent's onCreate.
     */
    static final void onCreateAroundBody(CardDialogFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Wraps super.onResume between the resume-begin and resume-end reports.
     */
    static final void onResumeAroundBody(CardDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.resume.widget.CardDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.resume.widget.CardDialogFragment");
    }

    /**
     * Adds no tracing and only calls the parent's onDestroy.
     */
    static final void onDestroyAroundBody(CardDialogFragment fragment, JoinPoint point) {
        fragment.super$onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate is not called directly. It runs only through the closure handed to
        // FragmentCreateTimeAop, which reaches onCreateAroundBody.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order (fragment, bundle, join point) must match the casts in
        // CardDialogFragmentOnCreateClosure.run.
        Object[] state = {this, bundle, point};
        aop.onPageCollectionCreateTimesV4(new CardDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }


    /**
     * As in onCreate, super.onResume runs only inside the closure passed to
     * onPageCollectionResumeV4, which reaches onResumeAroundBody.
     */
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order (fragment, join point) must match the casts in
        // CardDialogFragmentOnResumeClosure.run.
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new CardDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * These view references are assigned in onCreateView and are null before it runs.
     */
    private TextView mMsgTV;
    private TextView mCancelBtn;
    private TextView mOkBtn;
    private TextView cardTitle;
    /**
     * The text and listener fields are plain state that is read once when the view is built.
     * Changing them after onCreateView does not update the views already shown.
     */
    private CharSequence mOkBtnString;
    private CharSequence mCancelBtnString;
    private CharSequence mMessage;
    private CharSequence mTitle;
    private View.OnClickListener mOkL;
    private View.OnClickListener mCancelL;
    private int gravity = Gravity.CENTER;
    private boolean isShowTitle = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.resume.widget.CardDialogFragment", container);
        View contentView = inflater.inflate(R.layout.resume_dialog_card, null);
        cardTitle = (TextView) contentView.findViewById(R.id.tv_title_card);
        // The title row shows when isShowTitle is set or a title was given. With neither, it is
        // removed from the layout with GONE.
        if (isShowTitle || !TextUtils.isEmpty(mTitle)) {
            cardTitle.setVisibility(View.VISIBLE);
            cardTitle.setText(mTitle);
        } else {
            cardTitle.setVisibility(View.GONE);
        }
        mMsgTV = (TextView) contentView.findViewById(R.id.tv_msg);
        mMsgTV.setText(mMessage);
        mMsgTV.setGravity(gravity);
        mCancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        // An empty or null cancel text hides the button and attaches no listener, so a one-button
        // dialog only needs setOkBtnString.
        if(TextUtils.isEmpty(mCancelBtnString)){
            mCancelBtn.setVisibility(View.GONE);
        }else {
            mCancelBtn.setText(mCancelBtnString);
            mCancelBtn.setOnClickListener(this);
        }
        mOkBtn = (TextView) contentView.findViewById(R.id.btn_ok);
        // The OK button is always shown and clickable, even without text or a listener. In that
        // case a click only dismisses the dialog.
        mOkBtn.setText(mOkBtnString);
        mOkBtn.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.resume.widget.CardDialogFragment");

        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Touches outside the card do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.resume.widget.CardDialogFragment");
        super.onStart();
        Window window = getDialog().getWindow();
        // A fully transparent window background means only the inflated layout is drawn, without
        // the window's default background.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Example: a 1080 px wide screen at density 3.0 gives 65 * 3.0 + 0.5 = 195.5, truncated to
        // 195, so the dialog is 885 px wide.
        attributes.width = getScreenWidth(getActivity()) - dip2px(getActivity(), 65f);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.resume.widget.CardDialogFragment");
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setMessage(CharSequence msg) {
        mMessage = msg;
    }

    public void setCancelBtnString(CharSequence string, View.OnClickListener onClickListener) {
        mCancelBtnString = string;
        mCancelL = onClickListener;
    }

    public void setOkBtnString(CharSequence string, View.OnClickListener onClickListener) {
        mOkBtnString = string;
        mOkL = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to NBSActionInstrumentation on entry and exit, and all handling
        // happens in between.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // Any exception from the analytics hook is caught and ignored, so the button handling
            // below still runs.
            AspectExecution.onViewClick(v);
        } catch(Exception e) {
        }
        // The caller's listener runs while the dialog is still showing. A null listener skips
        // straight to dismissing.
        if (v.getId() == R.id.btn_cancel) {
            if (mCancelL != null) {
                mCancelL.onClick(v);
            }
        } else if (v.getId() == R.id.btn_ok) {
            if (mOkL != null) {
                mOkL.onClick(v);
            }
        }
        // dismiss is called only while the fragment is visible, so a click that arrives after the
        // dialog is hidden does nothing further.
        if (isVisible()) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 before the int cast to round to
     * the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the full pixel width of the default display from the window service.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * As in onCreate, the parent's onDestroy runs only through the closure passed to
     * onPageCollectionDestroyV4.
     */
    @Override
    public void onDestroy() {
        // The order (fragment, join point) must match the casts in
        // CardDialogFragmentOnDestroyClosure.run.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionDestroyV4(new CardDialogFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // Reports the pause, with the current visibility, before calling the parent's onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * callback when page is visible or invisible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These private helpers let the static around-body methods call the parent implementations,
     * which those methods cannot reach through super themselves.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
