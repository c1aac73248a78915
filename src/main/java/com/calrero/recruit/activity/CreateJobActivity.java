/*
 * Runs the screen for creating a new job posting, adding draft handling on top of the shared
 * create-job base activity and its presenter. Once the base activity's pre-publish check
 * completes, a stored draft, if present, is offered back through a two-button dialog; choosing to
 * continue clears the stored draft and hands its form and job type to the presenter. Leaving the
 * screen with a job name entered reads every form value from the presenter into a new draft and
 * saves it. The remaining overrides wrap the lifecycle and key callbacks with tracing hooks around
 * the superclass calls.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.calrero.recruit.presenter.CreateNewJobPresenter;
import com.calrero.recruit.util.JobDraftManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class CreateJobActivity extends BaseCreateJobActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Opens the screen with job type index 0.
     */
    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int jobTypeIndex) {
        Intent intent = new Intent(context, CreateJobActivity.class);
        intent.putExtra("job_type_index", jobTypeIndex);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context such as an application or service, so the flag is added only in that case.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole base setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected BaseCreateJobPresenter createPresenter() {
        // The presenter is built here for the base class, which keeps it in mPresenter; this
        // activity passes itself in two roles.
        return new CreateNewJobPresenter(this, this);
    }

    @Override
    public void beforeCheckComplete(PublishBeforeCheckResult.Data data) {
        super.beforeCheckComplete(data);
        // The draft prompt waits until the pre-publish check has finished, so it cannot open
        // before the base screen has handled that result.
        checkDraft();
    }

    private void checkDraft() {
        // The draft is read once and captured, so the continue action restores the form as it was
        // when the dialog opened.
        final PublishBeforeCheckResult.JobPublishForm jobPublishForm = JobDraftManager.getDraft();
        if (jobPublishForm != null && getActivity() != null) {
            // Touching outside the dialog does not close it, so the user must choose between
            // discarding and restoring the draft.
            new BaseTwoButtonDialog(getActivity())
                    .setCancelOnTouchOutside(false)
                    .setContent("检测到有未填写完的职位，是否要继续编辑")
                    .setLeft("重新填写")
                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // Discarding removes the stored draft, so the prompt will not appear
                            // on later openings unless back() saves a new one.
                            JobDraftManager.clearDraft();
                        }
                    })
                    .setRight("继续编辑")
                    .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                            String jobType = JobDraftManager.getJobType();
                            if (TextUtils.isEmpty(jobType)) {
                                // A missing or empty saved job type falls back to "0", the same
                                // default index that startActivity(Context) uses.
                                jobType = "0";
                            }
                            // The stored draft is cleared before it is restored, so it is used
                            // once; if the user leaves again with a job name entered, back() saves
                            // a fresh one.
                            JobDraftManager.clearDraft();
                            mPresenter.draft(jobType, jobPublishForm);
                        }
                    })
                    .show();
        }
    }

    // Saves the unfinished form as a draft when leaving with a job name entered
    @Override
    protected void back() {
        // An empty job name means nothing is saved, and any draft already stored is left
        // unchanged.
        if (!TextUtils.isEmpty(mPresenter.getJobName())) {
            PublishBeforeCheckResult.JobPublishForm jobPublishForm = new PublishBeforeCheckResult.JobPublishForm();
            jobPublishForm.jobName = mPresenter.getJobName();
            jobPublishForm.jobTitleCode = mPresenter.getPositionCode();
            jobPublishForm.jobTitleName = mPresenter.getPositionName();
            jobPublishForm.compId = mPresenter.getCompanyId();
            jobPublishForm.compName = mPresenter.getCompanyName();
            jobPublishForm.dqCode = mPresenter.getDqCode();
            jobPublishForm.dqName = mPresenter.getDqName();
            jobPublishForm.address = mPresenter.getAddress();
            jobPublishForm.eduLevelCode = mPresenter.getEduLevelCode();
            jobPublishForm.workYearLow = mPresenter.getWorkYearLow();
            jobPublishForm.workYearHigh = mPresenter.getWorkYearHigh();
            jobPublishForm.monthSalaryLow = mPresenter.getSalaryLow();
            jobPublishForm.monthSalaryHigh = mPresenter.getSalaryHigh();
            jobPublishForm.salaryMonth = mPresenter.getSalaryMonth();
            jobPublishForm.jobDesc = mPresenter.getConnect();
            jobPublishForm.skillTags = mPresenter.getJobTags();
            jobPublishForm.matchedCodeList = mPresenter.getMatchedCodeList();
            jobPublishForm.matchedNameList = mPresenter.getMatchedNameList();
            jobPublishForm.houseNum = mPresenter.getHouseNumber();
            jobPublishForm.internDay = mPresenter.getInternDays();
            jobPublishForm.detailRegular = mPresenter.getFormatJoberType();
            jobPublishForm.detailRegularDesc = mPresenter.getFormatJoberDesc();
            jobPublishForm.daySalaryLow = mPresenter.getDaySalaryLow();
            jobPublishForm.daySalaryHigh = mPresenter.getDaySalaryHigh();
            jobPublishForm.internMonth = mPresenter.getInternMonth();
            jobPublishForm.recruitCnt = mPresenter.getRecruitCnt();
            jobPublishForm.recruitExpireDate = mPresenter.getExpireDate();
            jobPublishForm.abroadExp = mPresenter.getAbroadExp();
            // A coordinate is stored only when both values are positive, as longitude then
            // latitude; for example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
            if (mPresenter.getLatitude() > 0 && mPresenter.getLongitude() > 0) {
                jobPublishForm.coordinate = mPresenter.getLongitude() + "," + mPresenter.getLatitude();
            }

            JobDraftManager.saveDraft(jobPublishForm);

            String jobType = mPresenter.getJobType();
            if (!TextUtils.isEmpty(jobType)) {
                // The job type is saved only when it is non-empty; checkDraft substitutes "0" when
                // none is found.
                JobDraftManager.saveJobType(jobType);
            }
        }
        // Navigation back runs in every case, after any draft has been written.
        super.back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the base class handles it, and the base result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks surround super.onRestart so the restart is timed.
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
        // The tracking monitor is told the activity has started before super.onStart, and the end
        // hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The tracking monitor is told the activity has stopped before the base class stops it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
