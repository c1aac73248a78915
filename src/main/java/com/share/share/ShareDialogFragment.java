/*
 * Shows a full-screen, transparent, untitled dialog with one row of share items, and closes it on
 * a tap on view_outside or on cancel. ShareFactory fills the share list and both listeners through
 * the setters before the fragment is added, and onViewCreated then builds the row from that list.
 * Tapping an item first notifies the click listener, then either hands the item and this dialog to
 * the intercept listener or runs the item's share and dismisses. onCreate and onResume reach their
 * real bodies only through closures passed to the timing aspect, and the lifecycle overrides other
 * than onViewCreated call the NBS tracing hooks.
 */
package com.share.share;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.share.R;
import com.share.listener.OnClickListener;
import com.share.listener.OnInterceptClickListener;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareDialogFragment extends AutoTLogAppCompatFragmentDialog {

    /**
     * Static join point parts for onCreate and onResume, filled once by the static initializer and
     * reused for every join point those methods build.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    /**
     * Set by ShareFactory before the fragment is shown; a fragment the framework rebuilds by
     * itself has these null, so init adds no items.
     */
    private List<ShareMethodBase> mShareList;
    private OnClickListener mListener;
    private OnInterceptClickListener interceptClickListener;

    static {
        initStaticParts();
    }

    /**
     * Must run before any onCreate or onResume because both build join points from these parts;
     * the static block makes that happen on class load.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShareDialogFragment.java", ShareDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.share.share.ShareDialogFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.share.share.ShareDialogFragment", "", "", "", "void"), 0);
    }

    // onCreate and onResume run their bodies through the page-collection timing aspect
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nothing of the fragment's own creation runs here; it runs only when the aspect proceeds
        // through the closure, which calls onCreateBody.
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it reaches the superclass onCreate through superOnCreate; setStyle has to come
     * before the dialog is created, giving a no-title dialog with the default theme (0).
     */
    static final void onCreateBody(ShareDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new OnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same pattern as onCreateBody: the superclass onResume runs between the NBS resume begin and
     * end calls.
     */
    static final void onResumeBody(ShareDialogFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.share.share.ShareDialogFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.share.share.ShareDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.share.share.ShareDialogFragment");
        super.onStart();
        // Sizes the window to the whole screen and drops the dialog's default background, so only
        // the inflated layout is drawn.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            //设置窗口的背景
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.share.share.ShareDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.share.share.ShareDialogFragment", container);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.share_fragment_share, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.share.share.ShareDialogFragment");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so init can find child views by id.
        init(view);
    }

    private void init(View view){
        view.findViewById(R.id.view_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is bracketed by the NBS enter and exit calls; any exception
                // from AspectExecution.onViewClick is swallowed so the dismiss below still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // dismissAllowingStateLoss still works after the host has saved its state, where
                // plain dismiss would throw.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The cancel button acts exactly like a tap on view_outside.
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        LinearLayout share_body = (LinearLayout) view.findViewById(R.id.share_body);
        // A null list leaves the body empty, as does an empty one.
        if (mShareList != null){
            for (ShareMethodBase share : mShareList){
                View shareItem = share.getShareItem();
                // Each listener captures its own item, so a tap reports that item's title and
                // resId.
                shareItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        // The click listener is told first, whichever path follows.
                        if (mListener != null){
                            mListener.onClick(v, share.getTitle(), share.getResId());
                        }
                        // With an interceptor, sharing and dismissing are left to it, which is why
                        // it gets this dialog; without one the item shares and the dialog closes.
                        if (interceptClickListener != null){
                            interceptClickListener.onClick(share, ShareDialogFragment.this);
                        }else {
                            share.share();
                            dismissAllowingStateLoss();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Layout params are read only after addView: an item inflated without a parent
                // gets LinearLayout params from this call, and read earlier they could be null and
                // the cast would fail.
                share_body.addView(shareItem);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shareItem.getLayoutParams();
                // Weight 1 on every item splits the row's spare space evenly, e.g. with three
                // items each gets a third.
                layoutParams.weight = 1;
                shareItem.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Keeps the reference itself, so changes to the list made before init also appear in the row.
     */
    public void setShareList(List<ShareMethodBase> mShareList) {
        this.mShareList = mShareList;
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setOnInterceptClickListener(OnInterceptClickListener interceptClickListener) {
        this.interceptClickListener = interceptClickListener;
    }


    @Override
    public void onPause() {
        // Reports the pause and current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These let the static body methods reach the superclass implementations, since Java allows
     * super calls only from instance code.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
