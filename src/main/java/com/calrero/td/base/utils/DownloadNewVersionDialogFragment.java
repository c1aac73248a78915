/*
 * Shows in-app download progress for a new app version as a title-less dialog that is not
 * cancelable, nearly full width, with a bottom animation. Lifecycle callbacks wrap their super
 * calls in NBSFragmentSession and NBSTraceEngine begin and end calls. onCreate and onResume pass
 * their bodies to FragmentCreateTimeAop through closures built from static join point parts. Once
 * the view exists, init caches the views and a Handler. Every public setter posts its change
 * through that Handler onto the main thread. show replaces any dialog already added under the same
 * tag.
 */
package com.calrero.td.base.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * description: 应用内下载新版本APK进度显示Dialog
 */
public class DownloadNewVersionDialogFragment extends DialogFragment {

    /**
     * These view references stay null until onViewCreated runs init.
     */
    private TextView tvProgress;
    private TextView tvCurrent;
    private TextView tvMax;
    private ProgressBar progressBar;
    /**
     * Created in init on the thread that runs onViewCreated, which is the main thread, so the
     * posted updates always touch the views there whatever thread calls the setters.
     */
    private Handler viewUpdateHandler;

    static {
        // The two fields below have no initializer, so the values assigned here are not
        // overwritten.
        initStaticParts();
    }
    private static JoinPoint.StaticPart onCreateStaticPart;
    private static JoinPoint.StaticPart onResumeStaticPart;

    /**
     * Builds the join point parts that onCreate and onResume pass to Factory.makeJP, one for
     * onCreate(Bundle) and one for onResume().
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DownloadNewVersionDialogFragment.java", DownloadNewVersionDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.td.base.utils.DownloadNewVersionDialogFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.td.base.utils.DownloadNewVersionDialogFragment", "", "", "", "void"), 0);
    }

    /**
     * Body of onResume that FragmentCreateTimeAop runs through
     * DownloadNewVersionDialogFragmentOnResumeClosure. super.onResume() must stay between the NBS
     * begin and end calls.
     */
    final void onResumeAroundBody(JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment");
    }

    /**
     * The real work is in onCreateAroundBody. FragmentCreateTimeAop decides when it runs,
     * through the closure.
     */
    public void onCreate(Bundle bundle) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The slot order (this, bundle, join point) must match the indexes that
        // DownloadNewVersionDialogFragmentOnCreateClosure reads.
        Object[] objArr = new Object[3];
        objArr[0] = this;
        objArr[1] = bundle;
        objArr[2] = joinPoint;
        aop.onPageCollectionCreateTimesV4(new DownloadNewVersionDialogFragmentOnCreateClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Follows the same pattern as onCreate without a Bundle, so its array has two slots.
     */
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The slot order (this, join point) must match the indexes that
        // DownloadNewVersionDialogFragmentOnResumeClosure reads.
        Object[] objArr = new Object[2];
        objArr[0] = this;
        objArr[1] = joinPoint;
        aop.onPageCollectionResumeV4(new DownloadNewVersionDialogFragmentOnResumeClosure(objArr).linkClosureAndJoinPoint(69648));
    }

    /**
     * Holds the body of onCreate. setStyle must run here, before the dialog is built, for
     * STYLE_NO_TITLE to take effect; theme 0 keeps the default dialog theme.
     */
    final void onCreateAroundBody(Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate=inflater.inflate(R.layout.base_dialog_download_new_version, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment");
        return inflate;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        progressBar=view.findViewById(R.id.progress_bar);
        tvProgress=view.findViewById(R.id.tv_progress);
        tvCurrent=view.findViewById(R.id.tv_current);
        tvMax=view.findViewById(R.id.tv_max);
        viewUpdateHandler = new Handler();
        // Back presses and outside touches no longer dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment");
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the animation, background and width
        // apply to the shown window.
        initWindow();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.td.base.utils.DownloadNewVersionDialogFragment");
    }

    private void initWindow(){
        Window dialogWindow = getDialog().getWindow();
        if(dialogWindow != null){
            dialogWindow.setWindowAnimations(R.style.dialogBottomInBottomOut);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Point p = new Point();
            dialogWindow.getWindowManager().getDefaultDisplay().getSize(p);
            // Leaves a 24dp gap across the width; for example, a 1080 px display at density 3.0
            // gives 1080 - 72 = 1008 px.
            lp.width = p.x - getGap();
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Like every setter below, this posts to viewUpdateHandler, so it needs onViewCreated to have
     * run; the change shows on a later pass of the main looper, not at once.
     */
    public void setMaxString(String max){
        viewUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                tvMax.setText(max);
            }
        });
    }

    public void setCurrentString(String current){
        viewUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                // Appends a slash so the labels read as current/max, for example "12/" beside
                // "40".
                tvCurrent.setText(current.concat("/"));
            }
        });
    }

    public void setPercentString(String progress){
        viewUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                tvProgress.setText(progress);
            }
        });
    }

    /**
     * Posts run in call order, so call setMaxProgress before this; ProgressBar clamps a value
     * above its current max.
     */
    public void updateProgress(int progress){
        viewUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    public void setMaxProgress(int progress){
        viewUpdateHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(progress);
            }
        });
    }

    /**
     * Removes any fragment under this class-name tag and adds this one in the same transaction, so
     * a second call replaces the earlier dialog instead of stacking it; commitAllowingStateLoss
     * also commits after the host has saved state, but then the change is not restored.
     */
    public void show(FragmentManager manager){
        Fragment f = manager.findFragmentByTag(DownloadNewVersionDialogFragment.class.getName());
        FragmentTransaction ft = manager.beginTransaction();
        if (f != null) {
            ft.remove(f);
        }
        ft.add(this, DownloadNewVersionDialogFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    private int getGap(){
        // Converts 24dp to pixels with the display density, for the total horizontal margin in
        // initWindow.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }

    public void onPause() {
        // Reports the pause with the current isVisible value before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }


    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
