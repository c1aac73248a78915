/*
 * Second page of the role-switch flow: it gathers the new job wish (current status, salary,
 * labels, industry) and submits it to the switch-with-job-want gateway endpoint. The first entry
 * of the job-status list becomes the default status. Each salary pick is written both to data,
 * which seeds the next dialog, and to submitParam, which is sent. When the user confirms the
 * "switch identity?" popup, the base presenter commits. When validation succeeds, an
 * expected-salary check runs first. It goes on to the base submit if no correction is needed or
 * the user ignores the correction, and it reopens the salary dialog if the user chooses to
 * correct. After the commit succeeds, it switches the role using the start year and month passed
 * in through the arguments.
 */
package com.calrero.resume.fragment.completeinfo;

import android.os.Bundle;
import android.view.View;

import com.calrero.base.R;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.net.result.JobStatusResult;
import com.calrero.base.utils.ApplyStatusUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.resume.model.bean.CompleteApplyWishResultBean;
import com.calrero.resume.model.result.CompleteApplyWishResult;
import com.calrero.resume.mvp.presenter.CorrectSalaryPresenter;
import com.calrero.resume.mvp.presenter.MakeUpInfoPresenter;
import com.calrero.resume.mvp.view.ICorrectSalaryView;
import com.calrero.resume.net.param.CompleteMakeUpSecondParam;
import com.calrero.resume.utils.ResumeSelectLabelUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.model.BaseEvent;

import java.util.ArrayList;
import java.util.List;

public class CompleteMakeUpInfoSecondPageFragment extends CompleteApplyWishBaseFragment<CompleteMakeUpSecondParam, BaseEmptyParam, CompleteApplyWishResult>
        implements ICorrectSalaryView {
    /**
     * Start year and month read from the arguments in initParam and passed to switchRole after the
     * commit.
     */
    String startJob;
    String startJobMonth;

    /**
     * First entry of the loaded status list, used as the preselected current status.
     */
    NameCodeBean nameCodeBeanDefault;
    List<NameCodeBean> nameCodeBeanList;

    private CorrectSalaryPresenter correctSalaryPresenter;
    /**
     * Local copy of the chosen salary and labels; the salary dialog is seeded from it.
     */
    private CompleteApplyWishResultBean data;

    public CompleteMakeUpInfoSecondPageFragment() {
        setNeedTest(false);
    }

    @Override
    protected CompleteMakeUpSecondParam getSubmitParam() {
        return new CompleteMakeUpSecondParam();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The inverse of UserInfoStore.isStudent() is set before super.initData so the flag is in
        // place while the base initialises.
        setIsStudent(!UserInfoStore.isStudent());
        super.initData(savedInstanceState);
        isNeedRefresh = false;
        renderIndustryView(null);
        initIndustryParam(null);
        data = new CompleteApplyWishResultBean();

        // When the job-status list loads, its first entry is shown and written to
        // submitParam.workStatusCode; an empty list leaves both as they are.
        getApplyStatusUtils().setOnRequestListener(new OnRequestListener<JobStatusResult>() {
            @Override
            public void onSuccess(JobStatusResult jobStatusResult) {
                JobStatusResult.Data data = jobStatusResult.data;
                nameCodeBeanList = ApplyStatusUtils.getApplyStatusList(data, true, !UserInfoStore.isStudent());

                if (ListUtils.isEmpty(nameCodeBeanList)) {
                    return;
                }

                nameCodeBeanDefault = nameCodeBeanList.get(0);

                getLlCurrentStatus().setLeftContent(nameCodeBeanDefault.getName());
                submitParam.workStatusCode = nameCodeBeanDefault.getCode();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void initCustomView() {
        super.initCustomView();
        registerListener();
    }

    private void registerListener() {
        getLlSalary().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null getter becomes the sentinel -1, which showSalaryModifyDialog turns back
                // into null so the dialog opens without a preset.
                showSalaryModifyDialog((data.getWantSalaryLow() == null ? -1 : data.getWantSalaryLow()),
                        (data.getWantSalaryHigh() == null ? -1 : data.getWantSalaryHigh()),
                        (data.getWantSalaryMonths() == null ? -1 : data.getWantSalaryMonths()));
            }
        });
    }

    private void showSalaryModifyDialog(int salaryLow, int salaryHigh, int month) {
        SalaryExpectationDialogFragment.Builder builder = new SalaryExpectationDialogFragment.Builder();
        // Negative inputs become null: salary -1 gives no preset, while 0 is kept; months -1 gives
        // null, and 12 stays 12.
        builder.setTitle(getString(com.calrero.resume.R.string.resume_career_salary))
                .setSalaryLow(salaryLow < 0 ? null : salaryLow)
                .setSalaryHigh(salaryHigh < 0 ? null : salaryHigh)
                .setMouths(month >= 0 ? month : null)
                .setSimpleListener(new SalaryExpectationDialogFragment.OnSimpleListener() {
                    @Override
                    public void onClick(int salaryLow, int salaryHigh, int mouths) {
                        // Kept in data so the next dialog opens on these values, and in
                        // submitParam so they are sent.
                        data.setWantSalaryLow(salaryLow);
                        data.setWantSalaryHigh(salaryHigh);
                        data.setWantSalaryMonths(mouths);

                        submitParam.wantSalaryLow = salaryLow;
                        submitParam.wantSalaryHigh = salaryHigh;
                        submitParam.wantSalaryMonths = mouths;
                        // The display text joins the values with "×" and the months string, and
                        // the annual-income line is refreshed from the same three numbers.
                        getLlSalary().setLeftContent(SalaryExpectationDialogFragment.getSalary(salaryLow, salaryHigh, mouths,
                                getString(R.string.resume_months), "×"));
                        getLlSalary().updateAnnualIncome(salaryLow, salaryHigh, mouths, com.calrero.resume.R.string.resume_annual_income_wish);
                    }
                }).create().safeShow(getActivity());
    }

    @Override
    protected String getCodeForExceptFunction() {
        // Non-students send the code "2" and students send an empty code.
        return UserInfoStore.isStudent() ? "" : "2";
    }

    @Override
    protected void initParam() {
        super.initParam();

        Bundle bundle = getArguments();
        // Without arguments both values fall back to ""; with arguments the stored strings,
        // possibly null, are used.
        startJob = bundle != null ? (String) bundle.get("start_job") : "";
        startJobMonth = bundle != null ? (String) bundle.get("start_job_month") : "";
        correctSalaryPresenter = new CorrectSalaryPresenter(this);
    }

    @Override
    protected String onSubmitUrlV1() {
        return BaseUrlConstants.GATE_WAY_SWITCH_WITH_JOB_WANT_V2;
    }

    @Override
    protected Class onSubmitResultType() {
        return BaseResult.class;
    }

    /**
     * Needs at least two values, the year at index 0 and the month at index 1; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public static CompleteMakeUpInfoSecondPageFragment newInstance(String... startJob) {
        CompleteMakeUpInfoSecondPageFragment secondPageFragment = new CompleteMakeUpInfoSecondPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("start_job", startJob[0]);
        bundle.putString("start_job_month", startJob[1]);
        secondPageFragment.setArguments(bundle);
        return secondPageFragment;
    }

    @Override
    protected void initStableUi() {
        super.initStableUi();
        setTitle("请填写以下信息");
        // Hides the subtitle that the base UI shows on this screen.
        tvSubtitle.setVisibility(View.GONE);
        setBottomBtnContent("确认");
        hideBottomTip();
    }

    @Override
    protected void showDia() {
        // The base's dialog hook goes to the switch-identity popup, and the submit happens only
        // through its confirm button.
        popupDia();
    }

    @Override
    public void onValidateSuccess() {
        // Runs the salary check on the values in submitParam; the answer comes back through
        // onCorrectSalaryNoNeed or onCorrectSalaryRequired.
        correctSalaryPresenter.checkCorrectSalary(
                CorrectSalaryPresenter.createCheckExceptSalaryParam(submitParam.id, submitParam.encryResId, submitParam.wantSalaryLow, submitParam.wantSalaryHigh,
                        submitParam.wantSalaryMonths, submitParam.industries, submitParam.dq, submitParam.jobtitle, !UserInfoStore.isStudent()));
    }

    @Override
    public void onCorrectSalaryNoNeed() {
        // Calls the base method directly so the salary check is not run again; that would loop
        // through this override.
        super.onValidateSuccess();
    }

    @Override
    public void onCorrectSalaryRequired(boolean isStudent, int salaryLow, int salaryHigh, int salaryMonths, int envelopeLow, int envelopeHigh) {
        // Shows the correction dialog with the expected range; the user's choice returns through
        // onUserCorrectWantSalary or onUserIgnoreCorrectSalary.
        correctSalaryPresenter.showCorrectSalaryDialog(hostActivity, isStudent, salaryLow, salaryHigh, salaryMonths, envelopeLow, envelopeHigh);
    }

    @Override
    public void onUserCorrectWantSalary(int salaryLow, int salaryHigh, int salaryMonths) {
        // Reopens the salary picker with the suggested values preset.
        showSalaryModifyDialog(salaryLow, salaryHigh, salaryMonths);
    }

    @Override
    public void onUserIgnoreCorrectSalary() {
        // Ignoring the suggestion carries on exactly as if no correction were needed.
        onCorrectSalaryNoNeed();
    }

    @Override
    protected void afterCommitSuccess() {
        // The view's callbacks are empty, so this page does not act on the switchRole result.
        MakeUpInfoPresenter presenter = new MakeUpInfoPresenter(getActivity(), new CompleteMakeUpInfoView() {
        });
        presenter.switchRole(startJob, startJobMonth);
    }

    private void popupDia() {
        TDPopupDialogFragment.Builder builder = new TDPopupDialogFragment.Builder()
                .setTitle("是否切换身份")
                .setContent("原有的求职期望将会被隐藏，我们将结合您的新期望推荐职位")
                .setRightBtnContent("确认");

        builder.setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
            @Override
            public void onRightBtnClick(TDPopupDialogFragment fragment, View rightBtnView) {
                super.onRightBtnClick(fragment, rightBtnView);
                // canSubmit is checked again at confirm time, and the matched type is set before
                // the commit starts.
                if (canSubmit()) {
                    beforeSubmit();
                    presenter.setMatchedType(getMatchedType());
                    presenter.startCommit(submitParam);
                }
            }
        })
                .create()
                .safeShow(getActivity());
    }

    @Override
    protected void beforeSubmit() {
        super.beforeSubmit();

        // The default resume id and the inverted student flag are set after super.beforeSubmit has
        // run.
        submitParam.encryResId = ResumeInfoManager.getInstance().getDefaultResumeId();
        submitParam.isStudent = !UserInfoStore.isStudent();
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // The label result replaces the previous labels rather than adding to them; a null list or
        // a null submitParam is ignored.
        if (ResumeSelectLabelUtils.REQUEST_LABEL_CODE.equals(event.key)) {
            List<String> listResult = (List<String>) event.getValue();
            if (listResult != null && submitParam != null) {
                if (submitParam.labels == null) {
                    submitParam.labels = new ArrayList<>();
                }

                submitParam.labels.clear();
                submitParam.labels.addAll(listResult);

                data.setLabels(listResult);
                // Labels are shown joined with "、".
                getLlLabel().setLeftContent(BaseUtils.generateMarkGapString("、", submitParam.labels));
            }
        }
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected boolean isShowDia() {
        return true;
    }
}
