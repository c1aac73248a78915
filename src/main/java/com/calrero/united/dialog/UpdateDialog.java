/*
 * Shows an update prompt whose title, scrollable content and button text come from the fragment
 * arguments. The button calls Version.download and then dismisses. A close button is shown and
 * wired only when the arguments ask for it. Each lifecycle callback is bracketed by NBS trace or
 * session calls. onCreate and onResume are routed through AspectJ: each builds a JoinPoint from a
 * static part created once at class load, packs it with its arguments into a closure, and passes
 * it to FragmentCreateTimeAop. The matching around-body method then runs the parent callback
 * through a super$ helper.
 */
package com.calrero.united.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.utils.Version;
import com.calrero.united.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UpdateDialog extends BaseDialogFragment{
    /**
     * Both are set once by initStaticParts when the class loads, so they are non-null before any
     * instance callback runs.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initStaticParts();
    }

    // AspectJ join points used to time onCreate/onResume
    private static void initStaticParts() {
        Factory factory = new Factory("UpdateDialog.java", UpdateDialog.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.united.dialog.UpdateDialog", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.united.dialog.UpdateDialog", "android.os.Bundle",
                "arg0", "", "void"), 0);
    }

    /**
     * Body of onCreate, reached only through UpdateDialogOnCreateClosure. Tracing starts before the
     * parent onCreate and ends after it, so the span covers it exactly.
     */
    static final void onCreateAroundBody(UpdateDialog dialog, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    /**
     * Body of onResume, reached only through UpdateDialogOnResumeClosure. The begin and end calls
     * bracket the parent onResume.
     */
    static final void onResumeAroundBody(UpdateDialog dialog, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.united.dialog.UpdateDialog");
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.united.dialog.UpdateDialog");
    }

    /**
     * The parent onCreate runs inside onCreateAroundBody. The argument array order {this,
     * bundle, point} must match what UpdateDialogOnCreateClosure reads.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The JoinPoint carries this as both the this and target objects, plus the bundle as the
        // single argument, matching the signature built in initStaticParts.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        aop.onPageCollectionCreateTimesV4(new UpdateDialogOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same pattern as onCreate, with the array {this, point} read by UpdateDialogOnResumeClosure.
     */
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new UpdateDialogOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket only the inflation, so the recorded span covers layout
        // inflation and nothing else.
        NBSFragmentSession.fragmentOnCreateViewBegin(UpdateDialog.this.getClass().getName(),"com.calrero.united.dialog.UpdateDialog",container);
        View view = inflater.inflate(R.layout.united_unitend_include_update_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(UpdateDialog.this.getClass().getName(),"com.calrero.united.dialog.UpdateDialog");
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, none of the views are filled or wired, so the button and close view
        // do nothing.
        if (bundle != null) {
            ((TextView) view.findViewById(R.id.title)).setText(bundle.getString("TITLE"));
            final TextView content=view.findViewById(R.id.content);
            // ScrollingMovementMethod lets the content TextView scroll its own text when it is
            // taller than its bounds.
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
            content.setText(bundle.getString("CONTENT"));
            final View more=view.findViewById(R.id.more);
            // Posting delays the height check until after layout; read directly here, getHeight
            // would still be 0 and the more view would always be hidden.
            content.post(new Runnable() {
                @Override
                public void run() {
                    // The more view is shown once the laid-out content reaches the
                    // SizeUtils.dp2px(171) threshold, and is hidden when it is shorter.
                    if (content.getHeight() >= SizeUtils.dp2px(171)) {
                        more.setVisibility(View.VISIBLE);
                    } else {
                        more.setVisibility(View.GONE);
                    }
                }
            });
            TextView button = ((TextView) view.findViewById(R.id.button));
            button.setText(bundle.getString("BUTTON"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Any exception from the click analytics hook is swallowed, so download still
                    // runs.
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    download();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Bundle.getBoolean returns false for a missing key, so the close view keeps its
            // layout visibility unless SHOW_CLOSE was put as true.
            if (bundle.getBoolean("SHOW_CLOSE")) {
                View close = view.findViewById(R.id.close);
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        // Dismissing with state loss avoids the IllegalStateException a plain
                        // dismiss throws after the host has saved its state.
                        dismissAllowingStateLoss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * When the fragment is detached, getActivity is null and nothing happens, so the dialog also
     * stays open.
     */
    private void download() {
        FragmentActivity activity=getActivity();
        if(activity!=null){
            Version.download(activity);
            // Dismissal follows the download call, so it happens only when an activity was
            // available to start it.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Drawable getBackground() {
        return new ColorDrawable(Color.parseColor("#77000000"));
    }

    @Override
    public void onPause() {
        // The pause is reported before the parent onPause runs, while isVisible still reflects the
        // state before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The started and end calls bracket the parent onStart so its duration is measured.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.united.dialog.UpdateDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.united.dialog.UpdateDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static around-body methods reach the parent implementation, since super cannot be
     * used from a static context.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
