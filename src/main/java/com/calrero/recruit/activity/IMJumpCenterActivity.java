/*
 * Launcher screen with no layout. It reads a target IM id and a chat type from the extras, hands
 * them to ChatOpenHelper, and finishes within onCreate on both branches, so it never stays on
 * screen. The lifecycle overrides only wrap the superclass calls in tracing hooks.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.ChatOpenHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

// Relays to the chat screen and closes itself; does nothing while a video chat is running.
public class IMJumpCenterActivity extends AppCompatActivity {
    /**
     * Extra keys that callers use to pass the chat target and its type.
     */
    public static final String IMID = "IMID";
    public static final String CHAT_TYPE = "CHAT_TYPE";
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A static flag on ChatVideoActivity; when it is set, the activity closes without opening
        // any chat.
        if (ChatVideoActivity.isVideo) {
            finish();
        } else {
            // A missing chat type arrives as -1 and a missing id as null; both are passed on
            // unchecked.
            int chatType = getIntent().getIntExtra(CHAT_TYPE, -1);
            String toImId = getIntent().getStringExtra(IMID);

            // The chat is started with the application context, not with this activity.
            ChatOpenHelper.create()
                    .setChatFrom(IMJumpCenterActivity.class.getSimpleName())
                    .setToImId(toImId)
                    .setChatType(chatType)
                    .start(RecruitApplication.getContext());
            finish();
        }
        // Runs on both branches, after finish has been requested.
        NBSAppInstrumentation.activityCreateEndIns();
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
}
