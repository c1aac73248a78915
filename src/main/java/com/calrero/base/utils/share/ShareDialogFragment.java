/*
 * Full-screen share dialog whose row of share targets comes from the ShareMethodBase list set
 * before its view is created. Each target's view is added to the share_body layout. Tapping a
 * target asks PermissionManager for the NAME_SDK_WX_SHARE consent on the top activity. Only after
 * consent does it notify the optional OnClickListener, run the target's share and dismiss.
 * onCreate and onResume are routed through an AspectJ join point and a closure handed to
 * FragmentCreateTimeAop, with their real bodies in the static around-body methods; the other
 * lifecycle methods add instrumentation calls around the framework behaviour.
 */
package com.calrero.base.utils.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareDialogFragment extends AutoTLogAppCompatFragmentDialog {
    /**
     * Join-point descriptions for onCreate and onResume, built once when the class loads and
     * shared by every instance.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private OnClickListener mListener;
    private List<ShareMethodBase> mShareList;
    private String mSaveScene;
    private String mUrl;

    static {
        initStaticParts();
    }

    /**
     * Describes each method as an AspectJ method-execution signature: modifier code, name,
     * declaring type, parameter types, parameter names, exception types and return type.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShareDialogFragment.java", ShareDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.utils.share.ShareDialogFragment",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.utils.share.ShareDialogFragment", "", "", "",
                        "void"), 0);
    }

    /**
     * The actual onCreate body, run through ShareDialogFragmentOnCreateClosure. setStyle is called in
     * onCreate, before the dialog is built, so the no-title style takes effect.
     */
    static final void onCreateAroundBody(ShareDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        // The framework onCreate runs first, so setStyle and the create-end mark follow the base
        // setup.
        fragment.super$onCreate(savedInstanceState);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * The actual onResume body, run through ShareDialogFragmentOnResumeClosure.
     */
    static final void onResumeAroundBody(ShareDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.utils.share.ShareDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.utils.share.ShareDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The join point carries this fragment as both the this and target objects, with the
        // bundle as its single argument.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in ShareDialogFragmentOnCreateClosure.run: fragment, bundle,
        // join point.
        Object[] state = {this, savedInstanceState, point};
        // This call is the whole of onCreate here; super.onCreate and setStyle run only through
        // the closure, in onCreateAroundBody.
        aop.onPageCollectionCreateTimesV4(new ShareDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match ShareDialogFragmentOnResumeClosure.run: fragment, then join point.
        Object[] state = {this, point};
        // As with onCreate, super.onResume runs only through the closure, inside
        // onResumeAroundBody.
        aop.onPageCollectionResumeV4(new ShareDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.utils.share.ShareDialogFragment", container);
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.basemodule_fragment_share, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.utils.share.ShareDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The share list is read here, so setShareList must be called before the view is created;
        // later changes do not add items.
        init(view);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.base.utils.share.ShareDialogFragment");
        super.onStart();
        // After super.onStart, which shows the dialog, the window is stretched to fill the screen
        // and given a transparent background, so the layout draws the whole visible area itself.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.utils.share.ShareDialogFragment");
    }

    /**
     * Wires the cancel and outside-area views to dismiss, then builds one weighted item per share
     * target; with a null list, only the dismiss views respond.
     */
    private void init(View view) {
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // dismissAllowingStateLoss also works after the host has saved its state, where
                // plain dismiss would throw.
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.share_body);
        if (mShareList != null) {
            for (final ShareMethodBase share : mShareList) {
                // Each target supplies the view shown for it in the row.
                final View item = share.getShareItem();
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // The permission request runs against the current top activity from the
                        // stack manager, not necessarily this fragment's host; if that activity
                        // fails isActivitySafe or is not a FragmentActivity, the tap does nothing
                        // and the dialog stays open.
                        Activity activity = LPActivityStackManager.getInstance().getTopActivity();

                        if (BaseUtils.isActivitySafe(activity) && activity instanceof FragmentActivity) {
                            // The scene is "job" only when the top activity has exactly the class
                            // name checked here and empty otherwise; mSaveScene and mUrl are
                            // passed as the setters stored them, possibly null.
                            PermissionManager.requestSDKPermission((FragmentActivity) activity,
                                    "NAME_SDK_WX_SHARE",
                                    PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"),
                                    activity.getClass().getName().equals("com.calrero.apply.activity.JobDetailFragmentActivity") ? "job" : "",
                                    mSaveScene, mUrl, new ICommonCallback<Boolean>() {
                                        @Override
                                        public void onCommonCallback(Boolean agree) {
                                            // A null or false answer shares nothing and leaves the
                                            // dialog open; on true, the listener hears of the tap
                                            // first, then the target shares, then the dialog
                                            // closes.
                                            if (agree != null) {
                                                if (agree) {
                                                    if (mListener != null) {
                                                        mListener.onClick(v, share.getTitle(), share.getResId());
                                                    }
                                                    share.share();
                                                    dismissAllowingStateLoss();
                                                }
                                            }
                                        }
                                    });
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // addView gives the item LinearLayout params, creating defaults if it has none or
                // converting other kinds, so the cast below depends on addView coming first.
                layout.addView(item);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                // Weight 1 on every item splits the layout's spare space evenly among the targets.
                params.weight = 1.0f;
                share.setAutoTlog(item);
                item.setLayoutParams(params);
            }
        }
    }

    /**
     * The list is read only in onViewCreated, so setting it after the view exists does not change
     * the shown items.
     */
    public void setShareList(List<ShareMethodBase> list) {
        mShareList = list;
    }

    /**
     * The listener is optional; when it is null, consented taps still share and dismiss.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The scene and the URL below are passed unchanged to PermissionManager.requestSDKPermission
     * on each tap.
     */
    public void setSaveScene(String scene) {
        this.mSaveScene = scene;
    }

    public void setUrlForAgreementSDKLog(String url) {
        this.mUrl = url;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These private bridges let the static around-body methods reach the superclass onResume and
     * onCreate, which a static method cannot call with super.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
