/*
 * Abstract dialog fragment that shows a single image ad over a FragmentActivity. Subclasses supply
 * the AlertAdService, the listener and the image binding. The flow is: loadAd stores the activity
 * and OP code and asks the service for data. notifyDataSuccess passes loaded data to loadImage,
 * and showAd then adds the dialog under the OP code as tag. A show is reported each time the host
 * activity resumes, except the first resume after the app returns from background. Clicks and
 * closes go to the service and then the listener, and every way of dismissing runs through
 * closeAd.
 */
package com.calrero.swift.ad.base.view.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.AlertAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class AlertAdFragmentDialog<T extends AdInfo>
        extends DialogFragment implements View.OnClickListener, IAdView {

    // AspectJ join point descriptors for the woven lifecycle methods
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onActivityCreatedStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    static {
        // Runs once when the class loads, so the join point descriptors exist before any onCreate,
        // onResume or onActivityCreated call uses them.
        initStaticParts();
    }

    /**
     * Serves both as the IAdView code and as the fragment tag in showAd.
     */
    private String OPCode;
    /**
     * A weak reference keeps the dialog from holding the activity alive; it is only set by loadAd.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * False unless a subclass calls setCloseAfterClick, so by default an image click leaves the
     * dialog open.
     */
    private boolean closeAfterClick;

    /**
     * These define a 351:402 (width:height) reference box; setSize uses it both as the ratio
     * threshold and as the size limit.
     */
    private final float RATIO_STAND_WIDTH = 351f;
    private final float RATIO_STAND_HEIGHT = 402f;

    /**
     * Set in onCreateView, so setSize must not run before the view exists.
     */
    private ImageView imageView;
    /**
     * Set on process ON_STOP and cleared by the next checkAdShow, which then skips one show
     * report.
     */
    private boolean processHasToBackground;

    private static void initStaticParts() {
        Factory factory = new Factory("AlertAdFragmentDialog.java", AlertAdFragmentDialog.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onActivityCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityCreated",
                        "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 75);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog",
                        "", "", "", "void"), 0);
    }

    /**
     * The real body runs in onCreateAroundBody, reached through the FragmentCreateTimeAop
     * around-advice and AlertAdFragmentDialogOnCreateClosure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        // The state array hands the instance, the bundle and the join point to the closure, which
        // lets the aspect's advice reach onCreateAroundBody.
        aop.onPageCollectionCreateTimesV4(new AlertAdFragmentDialogOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onCreateAroundBody(AlertAdFragmentDialog dialog, Bundle savedInstanceState,
                                           JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        // The style has to be set before super.onCreate because the dialog window is built later
        // from it, giving a frameless dialog.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AdDialoagStyle);

        // Goes through a private helper so this static method can reach the DialogFragment
        // implementation rather than the overriding onCreate.
        dialog.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new AlertAdFragmentDialogOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onResumeAroundBody(AlertAdFragmentDialog dialog, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog");
        // The helper calls DialogFragment.onResume directly; calling dialog.onResume() here would
        // enter the aspect path again.
        dialog.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog", container);

        // Inflating with a null root means the layout's root params are not applied here; the
        // dialog window decides the placement.
        View view = inflater.inflate(R.layout._ad_alert, null);
        view.findViewById(R.id._alert_ad_close).setOnClickListener(this);
        imageView = view.findViewById(R.id._alert_ad_image);
        imageView.setOnClickListener(this);
        // Whatever the service holds right now is bound, so the subclass's showImage must cope
        // with data that is not loaded yet.
        showImage(getService().getData(), imageView);

        // Registered before the activity observer. If the activity is already resumed, adding that
        // observer delivers ON_RESUME at once, so a show is reported as soon as the view is
        // created.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver);
        getActivity().getLifecycle().addObserver(activityObserver);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onActivityCreatedStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionActivityCreatedV4(
                new AlertAdFragmentDialogOnActivityCreatedClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void onActivityCreatedAroundBody(AlertAdFragmentDialog dialog, Bundle savedInstanceState,
                                                    JoinPoint joinPoint) {
        dialog.super$onActivityCreated(savedInstanceState);
        // Making the dialog non-cancelable disables back and outside-touch dismissal, leaving the
        // close button or closeAd as the ways out.
        dialog.setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        // Removing the observers pairs with onCreateView. Without this, later activity resumes
        // would keep reporting shows for a dialog that is gone.
        super.onDestroyView();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processObserver);
        getActivity().getLifecycle().removeObserver(activityObserver);
    }

    protected void loadAd(FragmentActivity activity, String OPCode) {

        // loadAd must be called before showAd, which reads both activityRef and OPCode.
        activityRef = new WeakReference<>(activity);
        this.OPCode = OPCode;
        getService().loadData();
    }

    protected void setCloseAfterClick(boolean close) {
        closeAfterClick = close;
    }

    protected void setSize(double  widScaleWidth, double imageWidth, double imageHeight) {

        // Example: a 1080 px screen with dim_15 at 45 px gives planScreenWidth 990 and
        // planScreenHeight 990 × 402 / 351 = 1133.
        int planScreenWidth = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelSize(R.dimen.dim_15) * 2;
        int planScreenHeight = (int) (planScreenWidth * (double) (RATIO_STAND_HEIGHT / RATIO_STAND_WIDTH));
        int scaleW = (int) (getResources().getDisplayMetrics().widthPixels * widScaleWidth);
        // Continuing the example with widScaleWidth 0.9 and a 600×800 image: scaleW = 972 and
        // scaleH = 972 × 800 / 600 = 1296.
        int scaleH = (int) (scaleW * imageHeight / imageWidth);

        // Images taller than the reference box are limited by height, and the rest by width. In
        // the example, 800/600 = 1.33 is above 1.145, and 1296 is above 1133, so the size becomes
        // 849×1133 with the aspect ratio kept.
        if ((imageHeight / imageWidth) > (RATIO_STAND_HEIGHT / RATIO_STAND_WIDTH)) {
            if (scaleH > planScreenHeight) {
                scaleH = planScreenHeight;
                scaleW = (int) (scaleH / (imageHeight / imageWidth));
            }
        } else {
            if (scaleW > planScreenWidth) {
                scaleW = planScreenWidth;
                scaleH = (int) (scaleW * (imageHeight / imageWidth));
            }
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = scaleW;
        layoutParams.height = scaleH;
        imageView.setLayoutParams(layoutParams);
    }

    public void showAd() {
        // Nothing is shown if the activity has been collected or destroyed, because a transaction
        // on it could not commit.
        if (activityRef.get() == null || activityRef.get().isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = activityRef.get().getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(OPCode);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any fragment already under the same OP code is removed in the same transaction, so at
        // most one dialog per code is attached.
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state.
        fragmentTransaction.add(this, OPCode).commitAllowingStateLoss();
    }

    public void closeAd() {
        // This calls the superclass dismissal directly; calling dismiss() here would come back
        // into closeAd and recurse.
        super.dismissAllowingStateLoss();
        // The service hears about the close before the listener does.
        getService().onAdClose();
        if (getListener() != null) {
            //can dismiss and notify
            getListener().adDismiss(getService().getData());
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss() call through closeAd, so the service and the listener are always
        // told about the close.
        closeAd();
    }

    protected abstract AlertAdService<T> getService();

    @Override
    public void notifyDataSuccess() {

        T t = getService().getData();
        // Images are only requested once the service actually holds data.
        if (t != null) {
            loadImage(t);
        }
    }

    protected abstract void loadImage(T t);

    protected void didLoadSuccess(T data) {
        if (getListener() != null) {
            getListener().adDidLoadSuccess(data);
        }
    }

    @Override
    public void notifyDataFailed(String pointCode, String msg) {

        if (getListener() != null) {
            // The first argument is passed through as the LPAdError code.
            getListener().adDidLoadFailed(new LPAdError(pointCode, msg));
        }
    }

    @Override
    public String getOPCode() {
        return OPCode;
    }

    @Override
    public double getAspectRation() {
        return 0;
    }

    private void checkAdShow() {
        // A resume that follows the app going to background only clears the flag, so returning to
        // the app does not count as a new show.
        if (processHasToBackground) {
            processHasToBackground = false;
            return;
        }
        // The service records the show before the listener is told.
        getService().onAdShow();
        if(getListener()!=null){
            getListener().adShowDetail(getService().getData());
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog("TipAdView" + AlertAdFragmentDialog.this + " send Log show!!!!!");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        try {
            // Exceptions from the click hook are swallowed so that the ad's own click handling
            // still runs.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }

        int id = v.getId();
        if (id == R.id._alert_ad_close) {
            closeAd();
        } else if (id == R.id._alert_ad_image) {
            // The listener gets the click before the service records it, and only then may
            // closeAfterClick close the dialog.
            if (getListener() != null) {
                getListener().adDidClick(getService().getData());
            }

            getService().onAdClick();
            if (closeAfterClick) {
                closeAd();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected abstract AlertAdListener<T> getListener();

    protected abstract void showImage(T t, ImageView imageView);

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.swift.ad.base.view.alert.AlertAdFragmentDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every ON_RESUME of the host activity, from registration until onDestroyView, triggers one
     * checkAdShow.
     */
    private LifecycleObserver activityObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (Lifecycle.Event.ON_RESUME == event) {
                checkAdShow();
            }
        }
    };

    /**
     * Observes the whole process, so ON_STOP here means the app as a whole went to background, not
     * just this activity.
     */
    private LifecycleObserver processObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                processHasToBackground = true;
            }
        }
    };

}
