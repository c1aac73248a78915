/*
 * Shows a warning page for an account, driven by a code passed in the CODE extra, and is launched
 * through Builder. onCreate sets one shared layout, then picks a WarningPagerProcessor by that
 * code and hands it the activity and window so it can fill in the page. onDestroy gives the same
 * processor its teardown call. The public methods that take a View have the signature an
 * android:onClick layout attribute needs, and the back key is swallowed.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.calrero.recruit.R;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.presenter.AccountDisableProcessor;
import com.calrero.recruit.presenter.HeadhunterAccountDisableProcessor;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.RPermission;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class AuthWarningActivity extends BaseAuthActivity {

    /**
     * Intent extra keys written by Builder.start. CODE selects the processor in onCreate.
     */
    public static final String CODE = "CODE";
    public static final String MSG = "MSG";

    public NBSTraceUnit _nbs_trace;
    /**
     * Null when CODE matches neither known value. Both uses are null-checked, so the page then
     * shows only the bare layout.
     */
    private WarningPagerProcessor mWarningPagerProcessor;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_account_disable_error);
        String code = getIntent().getStringExtra(CODE);
        // "4013" selects AccountDisableProcessor and "4014" selects
        // HeadhunterAccountDisableProcessor. Calling equals on the literal tolerates a null code,
        // which selects neither.
        if ("4013".equals(code)) {
            mWarningPagerProcessor = new AccountDisableProcessor();
        } else if ("4014".equals(code)) {
            mWarningPagerProcessor = new HeadhunterAccountDisableProcessor();
        }
        // Runs after setContentView, so the processor works on an inflated layout.
        if (mWarningPagerProcessor != null)
            mWarningPagerProcessor.onCreate(savedInstanceState, this, getWindow());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Switches the user to the apply side through ApplyBridgeUtils.
     */
    public void toApply(View view) {
        ApplyBridgeUtils.changeUserToApply(this);
    }

    public void loginOut(View view) {
        // The logout is recorded as user-initiated through LogoutReason.BY_USER.
        LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is swallowed on this page
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Processor teardown runs after the activity's own onDestroy.
        if (mWarningPagerProcessor != null)
            mWarningPagerProcessor.onDestroy();
    }

    public void callService(View v) {
        RPermission.call(this, "4000000000");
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

    /**
     * Collects the code and message. Either may be left null, and start writes both into the
     * intent as given.
     */
    public static class Builder {
        private String code;
        private String msg;


        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, AuthWarningActivity.class);
            intent.putExtra(CODE, code);
            intent.putExtra(MSG, msg);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TOP is added so that if an instance already exists in that task, the
            // activities above it are cleared.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Per-code strategy for filling the warning page. onCreate is called once after the layout is
     * set, with the activity and its window, and onDestroy is called when the activity is
     * destroyed.
     */
    public interface WarningPagerProcessor {
        void onCreate(Bundle savedInstanceState, Activity activity, Window window);

        void onDestroy();
    }
}
