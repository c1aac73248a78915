/*
 * Shows a progress dialog fragment with an optional message. Taps outside the dialog do not
 * dismiss it. setContentView stores the message before the view exists, and onCreateView applies
 * it. onCreate and onResume hand their arguments and a join point to FragmentCreateTimeAop inside
 * closure objects, while onCreateAroundBody and onResumeAroundBody wrap the superclass calls in
 * NBS timing calls. The other lifecycle methods bracket their superclass calls with NBS session
 * calls in the same way.
 */
package com.calrero.resume.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.resume.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ResumeProgressDialog extends AutoTLogAppCompatFragmentDialog {
    /**
     * Filled once by the static initializer before any instance exists; onCreate and onResume
     * build their join points from these.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private String mContent;
    private TextView mContentView;

    static {
        initStaticParts();
    }

    // Join point descriptors for the woven onResume / onCreate advice
    private static void initStaticParts() {
        // makeMethodSig takes modifiers ("1" is public), method name, declaring type, parameter
        // types, parameter names, exception types and return type, in that order.
        Factory factory = new Factory("ResumeProgressDialog.java", ResumeProgressDialog.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.resume.widget.ResumeProgressDialog", "", "", "",
                        "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.resume.widget.ResumeProgressDialog",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Starts fragment tracing, runs the real Fragment onCreate through super$onCreate, then marks
     * the end of create for this class name.
     */
    static final void onCreateAroundBody(ResumeProgressDialog dialog, Bundle arg0, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    /**
     * Brackets the real Fragment onResume with the NBS resume begin and end calls.
     */
    static final void onResumeAroundBody(ResumeProgressDialog dialog, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.resume.widget.ResumeProgressDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.resume.widget.ResumeProgressDialog");
    }

    @Override
    public void onCreate(final Bundle arg0) {
        // super.onCreate runs only when the advice proceeds through the closure. The args order
        // must match what ResumeProgressDialogOnCreateClosure reads: dialog, Bundle, join point.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
        // aspectOf returns the single aspect instance that receives the closure.
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, arg0, joinPoint};
        aspect.onPageCollectionCreateTimesV4(new ResumeProgressDialogOnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // The args order must match what ResumeProgressDialogOnResumeClosure reads: dialog, join
        // point.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aspect = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.onPageCollectionResumeV4(new ResumeProgressDialogOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created by the superclass first; then taps outside it are made not to
        // cancel it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.resume.widget.ResumeProgressDialog", container);
        // attachToRoot is false because the fragment itself attaches the returned view to the
        // dialog.
        View rootView = inflater.inflate(R.layout.resume_progress_dialog_layout, container, false);
        mContentView = (TextView) rootView.findViewById(R.id.resume_dialog_msg_1);
        // The message shows only if setContentView ran before the view was built; a null or empty
        // message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(mContent)){
            mContentView.setText(mContent);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.resume.widget.ResumeProgressDialog");
        return rootView;
    }

    /**
     * Stores the text only; calling this after onCreateView does not update the visible text.
     */
    public void setContentView(String content){
        mContent=content;
    }

    @Override
    public void onStart() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.resume.widget.ResumeProgressDialog");
        super.onStart();
        // The dialog's window is read only after super.onStart; both null checks skip styling when
        // there is no dialog or no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
            // background is visible around the content.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(windowParams);
        }
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.resume.widget.ResumeProgressDialog");
    }

    @Override
    public void onPause() {
        // Reports the pause together with whether the fragment is currently visible, before the
        // superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private bridges that let the static onCreateAroundBody and onResumeAroundBody reach the
     * Fragment superclass methods, since the overridden onCreate and onResume do not call super
     * themselves.
     */
    private void super$onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    private void super$onResume() {
        super.onResume();
    }
}
