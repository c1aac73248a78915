/*
 * Drives the create-new-job flow. Building the presenter immediately starts a pre-check under
 * scene "2" with no job id or kind. That check shows a dialog for either of two special codes, and
 * otherwise feeds the returned data to inflateData and the view. refresh repeats the pre-check
 * with a chosen jobType. afterCorrect gathers the form through the inherited getters, chooses
 * fields by the view's recruitment type and publishes under scene "2". It shows a Loading overlay
 * around that request and re-enables the caller's button in each callback.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.activity.PublishSuccessActivity;
import com.calrero.recruit.net.param.PublishBeforeCheckParam;
import com.calrero.recruit.net.param.PublishJobParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.net.result.PublishJobResult;
import com.calrero.recruit.util.JobDraftManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.view.BaseCreateJobView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.Arrays;

/**
 * @description: 新建职位
 */
public class CreateNewJobPresenter extends BasePublishNewJobPresenter {

    /**
     * Re-runs the pre-check with a new jobType. For example, refresh("3") sends jobType "3", and
     * because it is non-empty it overwrites the jobType the server returns before inflateData.
     */
    @Override
    public void refresh(String jobType) {
        beforeCheck(jobType);
    }

    public CreateNewJobPresenter(Context context, BaseCreateJobView baseCreateJobView) {
        super(context, baseCreateJobView);
        // The pre-check starts as part of construction with a null jobType, so the server's own
        // jobType is kept the first time.
        beforeCheck(null);
    }

    /**
     * 前置检查
     */
    private void beforeCheck(String jobType) {
        final PublishBeforeCheckParam param = new PublishBeforeCheckParam();
        // Scene "2" marks a new posting here and is sent again on the publish request.
        param.scene = "2";
        param.jobType = jobType;
        // Automatic status checking is turned off so the two special codes are handled before the
        // explicit NetStatus.checkStatus call.
        new ENet<PublishBeforeCheckResult>(mContext)
                .url("/api/com.calrero.job.zzapp.get-publish-info")
                .param(param)
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<PublishBeforeCheckResult>() {
                    @Override
                    public void onSuccess(PublishBeforeCheckResult result) {
                        // Each special code shows its dialog and returns, so beforeCheckComplete
                        // is skipped for both.
                        if ("9000".equals(result.code)) {
                            //企业未认证,或者认证未通过
                            showDesDialog(result.msg);
                            return;
                        }
                        if("9011".equals(result.code)){
                            //超出套餐
                            showOverTopDialog(result.msg);
                            return;
                        }
                        if (NetStatus.checkStatus(result, false)) {
                            // 是否需要自定义当前发布的填写模式
                            if (!TextUtils.isEmpty(param.jobType)) {
                                result.data.jobType = param.jobType;
                            }
                            inflateData(result.data);
                        }
                        // Called even when checkStatus fails, so the view may receive data that
                        // inflateData never saw; with no network it gets null.
                        mView.beforeCheckComplete(result.data);
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        mView.beforeCheckComplete(null);
                    }
                });
    }


    /**
     * 已确认招聘要求
     */
    @Override
    public void afterCorrect(final View button) {
        // The security log is uploaded first and whatever the publish outcome.
        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0001", 2, null, Arrays.asList("A0003")));
        final PublishJobParam param = new PublishJobParam();
        param.descTemplateId=getDescTemplateId();
        param.scene = "2";
        param.jobType = getJobType();
        final PublishJobParam.JobPublishForm jobPublishForm = new PublishJobParam.JobPublishForm();
        //location
        jobPublishForm.address = getAddress();
        jobPublishForm.compId = getCompanyId();
        jobPublishForm.dqCode = getDqCode();
        jobPublishForm.dqName = getDqName();
        jobPublishForm.poiId = getPOIId();
        jobPublishForm.jobDesc = getConnect();
        jobPublishForm.jobName = getJobName();
        jobPublishForm.jobTitleCode = getPositionCode();
        jobPublishForm.skillTags = getJobTags();
        jobPublishForm.matchedCodeList=getMatchedCodeList();
        jobPublishForm.matchedNameList=getMatchedNameList();

        // Coordinates are sent as "longitude,latitude" only when both are at least zero. For
        // example, 113.9 and 22.5 give "113.9,22.5", and a negative latitude leaves coordinate
        // unset.
        if (mLatitude >= 0 && mLongitude >= 0) {
            jobPublishForm.coordinate = mLongitude + "," + mLatitude;
        }
        jobPublishForm.houseNum = mHouseNumber;

        // 招聘形式
        int recruitmentType = mView.getRecruitmentType();
        // Recruitment type 1 adds the monthly salary, salary months, education, headcount and
        // expiry. Type 2 adds the daily salary range, education, schedule, internship days and
        // months, and headcount. Every other value adds the work-year range, monthly salary,
        // education and abroad experience, but no headcount or expiry.
        if (1 == recruitmentType) {
            jobPublishForm.monthSalaryHigh = getSalaryHigh();
            jobPublishForm.monthSalaryLow = getSalaryLow();
            jobPublishForm.salaryMonth = getSalaryMonth();
            jobPublishForm.eduLevelCode = getEduLevelCode();
            jobPublishForm.recruitCnt = getRecruitCnt();
            jobPublishForm.recruitExpireDate = getExpireDate();
        } else if (2 == recruitmentType) {
            jobPublishForm.eduLevelCode = getEduLevelCode();
            jobPublishForm.daySalaryLow = getDaySalaryLow();
            jobPublishForm.daySalaryHigh = getDaySalaryHigh();
            jobPublishForm.detailRegular = getFormatJoberType();
            jobPublishForm.internDay = getInternDays();
            jobPublishForm.internMonth = getInternMonth();
            jobPublishForm.recruitCnt = getRecruitCnt();
        } else {
            jobPublishForm.workYearHigh = getWorkYearHigh();
            jobPublishForm.workYearLow = getWorkYearLow();
            jobPublishForm.monthSalaryHigh = getSalaryHigh();
            jobPublishForm.monthSalaryLow = getSalaryLow();
            jobPublishForm.salaryMonth = getSalaryMonth();
            jobPublishForm.eduLevelCode = getEduLevelCode();
            jobPublishForm.abroadExp = getAbroadExp();
        }
        param.jobPublishForm = jobPublishForm;
        // Shown before the request and removed in onSuccess, onFail and noNet.
        Loading.getInstance().loading(mContext);

        new ENet<PublishJobResult>(mContext)
                .url("/api/com.calrero.job.zzapp.publish")
                .param(param)
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<PublishJobResult>() {
                    @Override
                    public void onSuccess(PublishJobResult result) {
                        Loading.getInstance().remove();
                        // Enabled again before the code checks, so the button works after any of
                        // the limit dialogs.
                        button.setEnabled(true);
                        if ("9000".equals(result.code)) {
                            //超出套餐
                            showOverTopDialog(result.msg);
                            return;
                        }
                        if ("9022".equals(result.code)) {
                            //达到端内上限
                            showReachLimitDialog(result.msg);
                            return;
                        }
                        if ("9023".equals(result.code)) {
                            //达到vip上限
                            showReachVipLimitDialog(result.msg);
                            return;
                        }
                        if (NetStatus.checkStatus(result)) {
                            // After a passed check the draft is cleared and the result is given
                            // the current position code and the refresh-dialog flag. The success
                            // screen opens before this screen finishes.
                            JobDraftManager.clearDraft();
                            result.data.jobTitleCode = getPositionCode();
                            result.data.showFireRefreshDialog = true;
                            PublishSuccessActivity.startActivity(mView.getActivity(), result.data);
                            mView.finish();
                        }
                    }

                    @Override
                    public void onFail(PublishJobResult baseResult) {
                        // The default failure handling runs first, then the button and overlay are
                        // restored; noNet restores them without that default step.
                        super.onFail(baseResult);
                        button.setEnabled(true);
                        Loading.getInstance().remove();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        button.setEnabled(true);
                        Loading.getInstance().remove();
                    }
                });
    }


    @Override
    public void commit(View view) {
        getCorrectingJob(view);
    }
}
