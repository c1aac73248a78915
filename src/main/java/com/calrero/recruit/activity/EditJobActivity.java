/*
 * Opens the shared job form in edit mode for an existing job. The job id and kind travel in the
 * launch intent, feed the presenter built in createPresenter, and are passed again to the name and
 * detail input sheets. After the base class finishes its pre-publish check, beforeCheckComplete
 * locks the fields the server marks as not editable, both in the presenter and on screen. Both
 * input sheets write their results back into the presenter and the inherited views. The lifecycle
 * overrides only wrap the base calls with tracing hooks.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.InputJobNameModel;
import com.calrero.recruit.bean.LPTLogConstants;
import com.calrero.recruit.fragment.InputJobDetailFragment;
import com.calrero.recruit.fragment.InputJobNameFragment;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.calrero.recruit.presenter.EditJobPresenter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class EditJobActivity extends BaseCreateJobActivity {
    /**
     * Intent extra keys. The id is stored as a long and the kind as a string, and every reader of
     * the id falls back to 0 when it is missing.
     */
    public static final String JOB_ID = "JOB_ID";
    public static final String JOB_KIND = "JOB_KIND";
    public NBSTraceUnit _nbs_trace;

    public static void startActivity(Activity activity, long id, String jobKind) {
        Intent intent = new Intent(activity, EditJobActivity.class);
        intent.putExtra(JOB_ID, id);
        intent.putExtra(JOB_KIND, jobKind);
        activity.startActivity(intent);
        // The event is logged after the start request, with the same id and kind that were put in
        // the intent.
        LPTLogConstants.TYPE_C.log("C000259283", "job_id", id, "job_kind", jobKind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The title views are inherited fields and are set only after the base onCreate has run.
        // The subtitle warns that job name, function and work address cannot be changed after
        // publishing.
        mTitle.setText("编辑职位");
        mSubTitle.setText("职位名称、职能和工作地址发布后不可修改");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void back() {
        // Back closes the screen directly, with no other step in this class.
        finish();
    }

    @Override
    protected BaseCreateJobPresenter createPresenter() {
        // Missing extras give job id 0 and a null kind, and both go to the presenter unchanged.
        return new EditJobPresenter(this, this, getIntent()
                .getLongExtra(JOB_ID, 0l), getIntent().getStringExtra(JOB_KIND));
    }

    @Override
    public void beforeCheckComplete(PublishBeforeCheckResult.Data data) {
        // The base handling runs first, even when data is null; only the locking below is skipped
        // in that case.
        super.beforeCheckComplete(data);
        if(data==null){
            return;
        }
        // Locked fields are greyed with this neutral color and lose their compound drawables. A
        // true flag leaves a field as it is, so fields are only ever locked here, never unlocked.
        // Example: jobNameEditable false with every other flag true locks only the job name.
        int datumColor = getResources().getColor(R.color.color_neutrals_999999);
        if (!data.jobNameEditable) { //职位名称editable
            mPresenter.setJobNameEditable(false);
            mJobName.setTextColor(datumColor);
            mJobName.setCompoundDrawables(null, null, null, null);
        }
        if (!data.jobTitleEditable) { // 职能editable
            mPresenter.setPositionEditable(false);
            mPosition.setTextColor(datumColor);
            mPosition.setCompoundDrawables(null, null, null, null);
        }
        if (!data.dqEditable) { //工作地址editable
            mPresenter.setLocationEditable(false);
            mLocation.setTextColor(datumColor);
            mLocation.setCompoundDrawables(null, null, null, null);
        }

        if (!data.companyEditable) { //公司名称editable
            mPresenter.setCompanyEditable(false);
            mCompany.setTextColor(datumColor);
            mCompany.setCompoundDrawables(null, null, null, null);
        }

        // 职位类别 jobTypeEditAble true 可编辑 false 不可编辑，三个招聘类型一样处理
        mTopTabBar.setEnabled(0, data.jobTypeEditAble);
        mTopTabBar.setEnabled(1, data.jobTypeEditAble);
        mTopTabBar.setEnabled(2, data.jobTypeEditAble);
    }

    @Override
    protected void inputJobName() {
        // The id is passed as text, so a missing id becomes "0".
        InputJobNameFragment.Builder fragment = InputJobNameFragment.create().
                setJobId(String.valueOf(getIntent().getLongExtra(JOB_ID, 0l)))
                .setJobKind(getIntent().getStringExtra(JOB_KIND))
                .setInputCompleteListener(new InputJobNameFragment.InputCompleteListener() {
                    @Override
                    public void inputComplete(InputJobNameModel model) {
                        // A non-empty jobTitle is shown and stored as the job name. Otherwise the
                        // picked name is used, even when it is empty too.
                        if (!TextUtils.isEmpty(model.jobTitle)) {
                            mPresenter.setJobName(model.jobTitle);
                            mJobName.setText(model.jobTitle);
                        } else {
                            mPresenter.setJobName(model.name);
                            mJobName.setText(model.name);
                        }

                        if (!TextUtils.isEmpty(model.name)) {
                            // Existing labels are cleared only when a previous code exists and
                            // differs from the new one. Example: code "A" replaced by "B" clears
                            // the labels, then positionChanged runs with "B". With no previous
                            // code nothing is cleared. An empty name skips both steps and leaves
                            // the position untouched.
                            if (!TextUtils.isEmpty(mPositionCode) && !mPositionCode.equals(model.code)) {
                                clearPositionLabel();
                            }
                            positionChanged(model.name, model.code);
                        }
                    }
                });
        fragment.show(getActivity());
    }

    @Override
    protected void inputConnect() {
        // Only null is rejected; empty strings pass and open the sheet.
        if (mPresenter.getJobName() == null || mPresenter.getPositionName() == null) {
            LPToast.normal("请先填写职位名称或职位类别");
            return;
        }
        InputJobDetailFragment.build()
                .setJobId(String.valueOf(getIntent().getLongExtra(JOB_ID, 0l)))
                .setJobKind(getIntent().getStringExtra(JOB_KIND))
                .setJobTitle(mPresenter.getJobName())
                .setJobCode(mPresenter.getPositionCode())
                .setInput(mPresenter.getConnect())
                .setListener(new InputJobDetailFragment.InputListener() {
                    @Override
                    public void inputComplete(long descTemplateId, String connect) {
                        // The preview drops newlines and tabs, so "a\nb\tc" shows as "abc", while
                        // the presenter keeps the raw text with its line breaks.
                        String display = connect.replace("\n", "").replace("\t", "");
                        mTagsParent.setVisibility(View.VISIBLE);
                        mConnect.setText(display);
                        mPresenter.setConnect(connect);
                        mPresenter.setDescTemplateId(descTemplateId);
                    }
                }).show(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These key and lifecycle overrides call tracing hooks around the base method and
        // otherwise keep the default behaviour.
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
