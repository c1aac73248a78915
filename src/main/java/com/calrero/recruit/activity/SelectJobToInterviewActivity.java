/*
 * Lets the user pick one job from a list and returns it to the caller as JSON instead of going on
 * to a chat. It reuses the list screen of SelectToChatJobOthersActivity, overriding which row
 * starts selected, what happens on confirm and the footer. Its Builder packs the job id and the
 * inherited settings into the intent and starts the screen for a result.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.CJobSimpleForm;
import com.calrero.recruit.util.GsonUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class SelectJobToInterviewActivity extends SelectToChatJobOthersActivity {
    /**
     * Private, yet the nested Builder can use it because both share this class.
     */
    private static final String JOB_ID = "job_id";
    public static final String JOB_SIMPLE_FORM = "job_simple_form";
    public NBSTraceUnit _nbs_trace;

    @Override
    public int defaultSelection(List<CJobSimpleForm> list) {
        // Returns the index of the first job whose jobId matches the launching extra, which
        // defaults to 0. Example: for jobs with ids 7, 9 and 12 and an extra of 9, this returns 1.
        // An empty list returns -1.
        long jobIdDef = getIntent().getLongExtra(JOB_ID, 0);
        int i = -1;
        for (CJobSimpleForm jobSimpleForm : list) {
            i++;
            if (jobSimpleForm.jobId == jobIdDef) {
                return i;
            }
        }
        return i;
    }

    @Override
    protected void toChat(CJobSimpleForm mCurrentSelectJob) {
        Intent intent = new Intent();
        // The chosen job is serialized with GsonUtils, so the caller reads a JSON string under
        // JOB_SIMPLE_FORM rather than a parcel.
        intent.putExtra(JOB_SIMPLE_FORM, GsonUtils.toJson(mCurrentSelectJob));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public View newFooterView() {
        // No footer is supplied for this screen.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides report to the NBS trace calls and otherwise defer to the
        // parent.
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

    public static class Builder extends SelectToChatJobOthersActivity.Builder {
        private long jobId;

        public Builder setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        @Override
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        @Override
        public void startActivity(Activity activity) {
            // A null activity makes this a no-op.
            if (activity != null) {
                Intent intent = new Intent(activity, SelectJobToInterviewActivity.class);
                intent.putExtra(JOB_ID, jobId);
                // userId and scene are fields inherited from the parent builder. title and hint
                // come from the setters above, which return this Builder type so chained calls
                // keep access to setJobId.
                intent.putExtra("USER_ID", userId);
                intent.putExtra("HINT", hint);
                intent.putExtra("TITLE", title);
                intent.putExtra("SCENE", scene);
                // Request code 0 identifies the result in the caller's onActivityResult, and the
                // new screen enters with the recruit_bottom_in animation.
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(R.anim.recruit_bottom_in, R.anim.recruit_no_animation);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
