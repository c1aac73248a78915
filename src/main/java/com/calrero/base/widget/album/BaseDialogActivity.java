/*
 * Hosts one fragment per activity instance. showDialog queues the fragment in the static dialogs
 * list and launches this activity with the fragment's class name. initView takes the newest queued
 * fragment of that class and adds it to the body container, or finishes if none is found. Back
 * presses go to a registered listener when one is set, otherwise to default handling. The window
 * draws behind a transparent status bar, and NBS hooks bracket the lifecycle calls.
 */
package com.calrero.base.widget.album;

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

import com.calrero.base.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDialogActivity extends AutoTLogAppCompatActivity {
    private Fragment mCurrentFragment;
    /**
     * Set by the hosted fragment. While it is non-null it replaces default back handling.
     */
    private onBackPressedListener mListener;
    /**
     * Static, so entries live as long as the process. Each entry is removed by the activity that
     * picks it to show.
     */
    protected static final List<Fragment> dialogs = new ArrayList<>();
    private int mActivityInAnim;
    private int mActivityOutAnim;

    public static void showDialog(Fragment fragment, Context context) {
        showDialog(fragment, context, null);
    }

    public static void showDialog(Fragment fragment, Context context, String dataInfo) {
        // The Intent carries only the class name, and initView finds the instance in dialogs by
        // that name.
        dialogs.add(fragment);
        Intent intent = new Intent(context, BaseDialogActivity.class);
        intent.putExtra("FRAGMENT_TAG", fragment.getClass().getName());
        // dataInfo may be null, and getDataInfo then maps "key" to null.
        intent.putExtra("FRAGMENT_DATA_INFO", dataInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Window flags are set after super.onCreate and before the content view is inflated.
        initWindow();
        setContentView(R.layout.activity_base_album_dialog);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        String tag = getIntent().getStringExtra("FRAGMENT_TAG");
        // A launch without the tag extra finishes at once.
        if (TextUtils.isEmpty(tag)) {
            finish();
            return;
        }

        // Searching from the end picks the newest entry with a matching class name. Example: queue
        // [A1, B, A2] with tag A removes A2 and leaves [A1, B].
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Fragment obj = dialogs.get(i);
            if (tag.equals(obj.getClass().getName())) {
                mCurrentFragment = dialogs.remove(i);
                break;
            }
        }
        // When nothing matches, for example when the static list is empty in a new process, the
        // activity finishes.
        if (mCurrentFragment == null) {
            finish();
            return;
        }
        // commit is asynchronous, so the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.body, mCurrentFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCurrentFragment != null) {
            // This activity's fragment is already out of the list. Other pending entries stay.
            dialogs.remove(mCurrentFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // A listener takes over completely, so neither the default back handling nor the
        // transition override runs.
        if (mListener != null) {
            mListener.onBackPressed();
        } else {
            super.onBackPressed();
            overridePendingTransition(mActivityInAnim, mActivityOutAnim);
        }
    }

    public void setListener(onBackPressedListener listener) {
        mListener = listener;
    }

    private void initWindow() {
        // The orientation is locked to portrait on every SDK level except Oreo (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window window = getWindow();
        // Lets the content lay out under the status bar, keeping stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // From Lollipop on, the window draws a transparent status bar itself; earlier versions use
        // the translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public Object getDataInfo() {
        // Returns a one-entry map from "key" to the launch intent's data info string, which may be
        // null.
        String info = getIntent().getStringExtra("FRAGMENT_DATA_INFO");
        Map<String, Object> map = new HashMap<>();
        map.put("key", info);
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    public interface onBackPressedListener {
        void onBackPressed();
    }
}
