/*
 * Hosts one Fragment in a full-screen, dialog-style activity. A Fragment instance can't travel in
 * an Intent, so showDialog parks it in the static dialogs list and sends only its class name.
 * initView finds the newest entry with that name, removes it and adds it to the R.id.body
 * container, finishing at once if the name is missing or unmatched. Every finish() call runs the
 * optional listener first, and finish and onBackPressed apply the transition animations set
 * through the two setters.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calrero.recruit.R;
import com.calrero.recruit.util.HideKeyBroadUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class PublicJobBaseDialogActivity extends AppCompatActivity {
    protected static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    /**
     * Process-wide list. Each entry is removed by the activity that picks it up.
     * After process death the list is empty, so a recreated activity finds no match and finishes.
     */
    protected static final List<Fragment> dialogs = new ArrayList<>();
    public NBSTraceUnit _nbs_trace;
    private Fragment mCurrentFragment;
    private int mActivityInAnim;
    private int mActivityOutAnim;
    /**
     * Called from finish(), so it fires on every close path that goes through finish, not only on
     * back presses.
     */
    private BaseDialogActivity.onBackPressedListener mListener;

    /**
     * The entry is added before startActivity so it is in the list when the new activity's
     * onCreate searches it. Example: showing fragments A1 then A2 of the same class queues both;
     * whichever activity is created first takes A2, the newest, and the next takes A1.
     */
    public static void showDialog(Fragment dialog, Context context) {
        dialogs.add(dialog);
        Intent intent = new Intent(context, PublicJobBaseDialogActivity.class);
        intent.putExtra(FRAGMENT_TAG, dialog.getClass().getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initWindow();
        // The layout must be set before initView, which adds the fragment into R.id.body.
        setContentView(R.layout.activity_base_dialog);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//除oreo系统之外使用竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String mTag = getIntent().getStringExtra(FRAGMENT_TAG);
        // No class name to match: close without adding anything.
        if (TextUtils.isEmpty(mTag)) {
            finish();
            return;
        }
        // 从后往前查找最近加入的同类Fragment
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Matches on the exact class name, so an instance of a subclass is not picked for its
            // parent's name.
            if (mTag.equals(dialogs.get(i).getClass().getName())) {
                mCurrentFragment = dialogs.remove(i);
                break;
            }
        }
        // No match, for instance when another activity already took the only entry of this class:
        // close with nothing added.
        if (mCurrentFragment == null) {
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // commit() is asynchronous, so the fragment is attached after this method returns.
        fm.beginTransaction().add(R.id.body, mCurrentFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picked instance is already out of the list; other queued fragments of the same
        // class stay in it.
        if (mCurrentFragment != null) {
            dialogs.remove(mCurrentFragment);
        }
    }

    @Override
    public void finish() {
        // The listener runs before super.finish(), including the early finish() calls in initView
        // if a listener was set by then.
        if (mListener != null) {
            mListener.onBackPressed();
        }
        super.finish();
        // Both ids are 0 when the setters were never called, which means no animation.
        overridePendingTransition(mActivityInAnim, mActivityOutAnim);
    }

    @Override
    public void onBackPressed() {
        // The listener runs in finish(), which the back press reaches.
        super.onBackPressed();
        overridePendingTransition(mActivityInAnim, mActivityOutAnim);
    }

    public void setActivityInAnim(int activityInAnim) {
        mActivityInAnim = activityInAnim;
    }

    public void setActivityOutAnim(int activityOutAnim) {
        mActivityOutAnim = activityOutAnim;
    }

    public void setListener(BaseDialogActivity.onBackPressedListener listener) {
        mListener = listener;
    }

    private void initWindow() {

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//除oreo系统之外使用竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getWindow();
        // Lets content lay out under the status bar, with stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // From API 21 the window draws the status bar itself in a transparent color; older
        // versions lack setStatusBarColor, so the translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch passes through HideKeyBroadUtils.hide before normal dispatch; the super
        // result is returned unchanged, so this override never consumes an event itself.
        HideKeyBroadUtils.hide(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides put the instrumentation begin and end hooks around the super
        // call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
