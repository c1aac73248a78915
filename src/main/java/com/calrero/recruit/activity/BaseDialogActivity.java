/*
 * Hosts a single Fragment in its own dialog-style activity. The static showDialog puts the
 * fragment instance into the shared dialogs list and starts this activity with the fragment's
 * class name and an optional data string. initView then takes the newest queued fragment of that
 * class out of the list and adds it to R.id.body, finishing at once if none matches. Back presses
 * go to a registered listener, or else finish with the configured transition. Lifecycle and key
 * callbacks are wrapped in trace instrumentation calls, and getDataInfo exposes the data string as
 * a one-entry map.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.viewbinder.IDisplayInnerPush;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDialogActivity extends AutoTLogAppCompatActivity implements IDisplayInnerPush {
    protected static final String FRAGMENT_TAG = "FRAGMENT_TAG";
    protected static final String FRAGMENT_DATA_INFO = "FRAGMENT_DATA_INFO";
    /**
     * Shared by all instances. Entries are added in showDialog and removed by the activity that
     * picks one, so each pending fragment is shown once.
     */
    protected static final List<Fragment> dialogs = new ArrayList<>();

    /**
     * When set, it replaces the default back handling entirely, so the activity no longer finishes
     * on back by itself.
     */
    private onBackPressedListener mListener;
    private Fragment mCurrentFragment;
    /**
     * Animation resources for overridePendingTransition on back; both stay 0 unless the setters
     * are called.
     */
    private int mActivityInAnim;
    private int mActivityOutAnim;

    public static void showDialog(Fragment dialog, Context context) {
        showDialog(dialog, context, null);
    }

    /**
     * Only the class name travels in the intent, so the instance itself must be queued first.
     * dataInfo may be null.
     */
    public static void showDialog(Fragment dialog, Context context, String dataInfo) {
        dialogs.add(dialog);
        Intent intent = new Intent(context, BaseDialogActivity.class);
        intent.putExtra(FRAGMENT_TAG, dialog.getClass().getName());
        intent.putExtra(FRAGMENT_DATA_INFO, dataInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass's own setup is inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Window flags and orientation are applied before the layout is inflated.
        initWindow();

        setContentView(R.layout.activity_base_dialog);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        String fragmentTag = getIntent().getStringExtra(FRAGMENT_TAG);
        // Without a class name there is nothing to look up, so the activity closes.
        if (TextUtils.isEmpty(fragmentTag)) {
            finish();
            return;
        }
        // The search runs from the end, so the most recently queued instance wins. For example,
        // with two pending fragments A1 then A2 of the same class, the first activity to run this
        // search takes A2.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (fragmentTag.equals(dialogs.get(i).getClass().getName())) {
                mCurrentFragment = dialogs.remove(i);
                break;
            }
        }
        // No queued instance of that class, for example because the static list was emptied when
        // the process was recreated, so the activity closes instead of showing an empty body.
        if (mCurrentFragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.body, mCurrentFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCurrentFragment != null) {
            // Fragment equality is identity, so only this exact instance is removed, and nothing
            // happens if initView already took it out.
            dialogs.remove(mCurrentFragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onBackPressed();
        } else {
            super.onBackPressed();
            // Applied after super.onBackPressed has finished the activity, so the exit uses the
            // configured animations.
            overridePendingTransition(mActivityInAnim, mActivityOutAnim);
        }
    }

    public void setActivityInAnim(int inAnim) {
        mActivityInAnim = inAnim;
    }

    public void setActivityOutAnim(int outAnim) {
        mActivityOutAnim = outAnim;
    }

    public void setListener(onBackPressedListener listener) {
        mListener = listener;
    }

    private void initWindow() {
        // Orientation is locked to portrait on every release except API 26, where it is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getWindow();
        int mode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(mode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public interface onBackPressedListener {
        /**
         * 重写 onBackPressed()
         */
        void onBackPressed();
    }

    /**
     * Returns false for every id.
     */
    @Override
    public boolean shouldDisplayInnerPush(String infoId) {
        return false;
    }

    @Override
    public Object getDataInfo() {
        // The value is null when showDialog was given no data string; it is always stored under
        // "key".
        String dataInfo = getIntent().getStringExtra(FRAGMENT_DATA_INFO);
        Map<String, String> map = new HashMap<>();
        map.put("key", dataInfo);
        return map;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each instrumented callback reports its begin or action before delegating to super, and
        // most report an end afterwards.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
