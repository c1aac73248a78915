/*
 * Shows a full-screen activity with a transparent status bar that acts as a dialog: a front layout
 * drawn over an optional back layout, both inflated from ids handed over by SmoothDialogInitiator.
 * onCreate pulls the CacheData from the initiator's static map using the key in the Intent. It
 * then builds the views, lets the caller's init callback reach them through the ViewWrapper
 * methods, and plays an enter animation. A root tap (when cancelable) and the back key both go
 * through exit, which normally animates both views away and calls finish when the front animation
 * ends. Lifecycle events are also forwarded to the caller's callbacks when some were given.
 */
package com.calrero.recruit.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.viewbinder.IDisplayInnerPush;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SmoothDialogActivity
        extends AutoTLogAppCompatActivity
        implements ViewWrapper, IDisplayInnerPush
{

    /**
     * Container from R.id.root_view; the back layout is added first and the front after it, so the
     * front draws on top.
     */
    private FrameLayout                             mVRootView;
    private View                                    mVBackLayout;
    private View                                    mVFrontLayout;
    /**
     * Settings from the initiator; stays null when the Intent lacks the key or the soft reference
     * was already cleared, and then no layouts are added at all.
     */
    private SmoothDialogInitiator.CacheData         mCacheData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Portrait is requested on every release except API 26; initWindow repeats the same check.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initWindow();
        setContentView(R.layout.recruit_activity_smooth_dialog);
        // initIntentData must run before initView, which reads mCacheData.
        initIntentData();
        initView();
        // Forwarded after initView, so the callback already sees the inflated and attached views.
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityCreated(this,savedInstanceState);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up the CacheData under the key the initiator wrote into the Intent and removes the map
     * entry, so a second lookup with the same key finds nothing.
     */
    private void initIntentData(){

        String mDataInfo = getIntent().getStringExtra(SmoothDialogInitiator.SMOOTH_DIALOG_KEY);
        if ( mDataInfo != null ) {
            SoftReference<SmoothDialogInitiator.CacheData> mCacheDataSoftReference = SmoothDialogInitiator.sCacheDataMap.get(mDataInfo);
            if ( mCacheDataSoftReference != null ) {
                // get returns null if the soft reference was cleared under memory pressure; the
                // entry is removed either way.
                mCacheData = mCacheDataSoftReference.get();
                SmoothDialogInitiator.sCacheDataMap.remove(mDataInfo);
            }
        }
    }

    private void initView()
    {
        mVRootView = (FrameLayout) findViewById(R.id.root_view);
        if ( mCacheData != null )
        {
            // When cancelable (the builder's default), a tap that reaches the root view calls exit
            // rather than finish, so the exit animation still plays.
            if(mCacheData.mIsCancelAble) {
                mVRootView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SmoothDialogActivity.this.exit();
                    }
                });
            }

            // Zero means no back layout; inflating with a null parent drops the XML root's layout_
            // attributes, so the FrameLayout's default layout params apply.
            if ( mCacheData.mBackLayoutId > 0 ) {
                mVBackLayout = LayoutInflater.from(this).inflate(mCacheData.mBackLayoutId,null);
                mVRootView.addView(mVBackLayout);
            }

            if ( mCacheData.mLayoutId > 0 ) {
                mVFrontLayout = LayoutInflater.from(this).inflate(mCacheData.mLayoutId,null);
                mVRootView.addView(mVFrontLayout);
            }

            // Runs after both layouts are attached, so getFrontView and getBackView already return
            // them inside the callback.
            if ( mCacheData.mOnInitView != null ) {
                mCacheData.mOnInitView.onInitView(this);
            }

            Animation mAnimation;

            if ( mVFrontLayout != null )
            {
                // A SmoothDialogAnimationView whose onAnimation returns true has run its own enter
                // animation, and the default is skipped; any other callback, or a false return,
                // falls through. Only the front view animates in; the back view appears without an
                // animation.
                if ( !(
                        mCacheData.mOnInitView instanceof SmoothDialogInitiator.SmoothDialogAnimationView
                        && ((SmoothDialogInitiator.SmoothDialogAnimationView) mCacheData.mOnInitView).onAnimation(
                                this,
                                mVFrontLayout
                        )
                )) {
                    if (mCacheData.mDialogInAnimation != null) {
                        mAnimation = mCacheData.mDialogInAnimation;
                        mVFrontLayout.startAnimation(mAnimation);
                    } else {
                        // Default enter animation when the builder set none.
                        mAnimation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_in);
                        mVFrontLayout.startAnimation(mAnimation);
                    }
                }

            }


        }
    }

    @Override
    public ViewGroup getRootView() {
        return mVRootView;
    }

    @Override
    public View getBackView() {
        return mVBackLayout;
    }

    @Override
    public View getFrontView() {
        return mVFrontLayout;
    }

    @Override
    public void exit() {
        // With no front layout there is nothing to animate, so the activity finishes at once.
        if ( mVFrontLayout != null ) {
            // If the animation callback's onFinishAnimation returns true, nothing else happens
            // here: neither view is animated and the activity stays open until something calls
            // finish.
            if (!(
                    mCacheData.mOnInitView instanceof SmoothDialogInitiator.SmoothDialogAnimationView
                            && ((SmoothDialogInitiator.SmoothDialogAnimationView) mCacheData.mOnInitView).onFinishAnimation(
                            this,
                            mVFrontLayout
                    )
            )) {
                // The builder's out animation is used when set; finish then runs from its end
                // listener.
                if ( mCacheData != null && mCacheData.mDialogOutAnimation != null ) {
                    mVFrontLayout.startAnimation(mCacheData.mDialogOutAnimation);

                    mCacheData.mDialogOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {

                    Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_out);
                    // Fill-after keeps the front view at the animation's end state until finish,
                    // instead of snapping back when the animation ends.
                    mAnimation.setFillAfter(true);

                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mVFrontLayout.startAnimation(mAnimation);
                }


                // The back view fades at the same time; its animation has no listener, so
                // finishing depends only on the front animation ending.
                if ( mVBackLayout != null ) {
                    Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_alpha_out);
                    mAnimation.setFillAfter(true);

                    mVBackLayout.startAnimation(mAnimation);
                }
            }
        } else {
            finish();
        }

    }

    /**
     * Back is consumed on both down and up, so the default back handling never finishes the
     * activity directly; exit runs only on the up event, once per press. Other keys use the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                exit();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The builder's transition pair is used only when both ids are nonzero; for example, an enter
     * id set with the exit id left at 0 falls back to the alpha pair, the same rule show uses when
     * opening.
     */
    @Override
    public void finish() {
        super.finish();
        if ( mCacheData != null && mCacheData.mEnterAnim != 0 && mCacheData.mExitAnim != 0 ) {
            overridePendingTransition(mCacheData.mEnterAnim, mCacheData.mExitAnim);
        } else {
            overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
        }
    }

    /**
     * LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar. From API 21
     * the window draws the bar background itself and colors it transparent; older releases get a
     * translucent status bar instead.
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Returns false for every pushId.
     */
    @Override
    public boolean shouldDisplayInnerPush(String pushId) {
        return false;
    }

    /**
     * Wraps the FRAGMENT_DATA_INFO extra in a new one-entry map under "key"; the value is null
     * when the builder had no data info.
     */
    @Override
    public Object getDataInfo() {
        String mDataInfo = getIntent().getStringExtra(SmoothDialogInitiator.FRAGMENT_DATA_INFO);
        Map<String, String> mmp =new HashMap<>();
        mmp.put("key",mDataInfo);
        return  mmp;
    }

    //***************生命周期回调***************
    @Override
    protected void onStart() {
        // Each of these overrides calls super first and only then forwards the same event to the
        // builder's ActivityLifecycleCallbacks, skipping them when none were set.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityStarted(this);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityResumed(this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ( mCacheData != null && mCacheData.mLifecycleCallbacks != null )
        {
            mCacheData.mLifecycleCallbacks.onActivitySaveInstanceState(this, outState);
        }
    }

    /**
     * Both return this activity, which is at once the Activity and the Context behind the wrapper.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public  NBSTraceUnit _nbs_trace;
}
