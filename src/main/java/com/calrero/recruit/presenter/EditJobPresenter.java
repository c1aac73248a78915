/*
 * Drives editing of an existing job posting on top of BaseCreateJobPresenter. Construction at once
 * calls beforeCheck, which fetches the job's modifiable data for scene "4". beforeCheck then
 * either shows an over-limit dialog or fills the form through inflateData and hands the data to
 * the view; refresh repeats this with a chosen job type. commit runs checkOperate, which asks for
 * confirmation on code "9019" and otherwise calls publish after a status check. publish hands off
 * to the inherited getCorrectingJob. The overridden afterCorrect builds a PublishJobParam from the
 * base getters, choosing fields by the view's recruitment type, sends it to the modify endpoint,
 * and on success opens PublishSuccessActivity and finishes the view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.PublishSuccessActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.PauseEditJobParam;
import com.calrero.recruit.net.param.PublishBeforeCheckParam;
import com.calrero.recruit.net.param.PublishJobParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.net.result.PublishJobResult;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.BaseCreateJobView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditJobPresenter extends BaseCreateJobPresenter {

    /**
     * Taken from the constructor and used for the operate check, the tracking log and the
     * submitted form; beforeCheck reads its own values from the intent instead.
     */
    private long mJobId;
    private String mJobKind;

    public EditJobPresenter(Context context, BaseCreateJobView view, long jobId, String jobKind) {
        super(context, view);
        mJobId = jobId;
        mJobKind = jobKind;
        // Runs during construction with a null jobType, so mView and mContext from the superclass
        // must already be set, and the result's jobType is left as returned.
        beforeCheck(null);
    }

    private void beforeCheck(final String jobType) {
        // The job id and kind come from the activity's intent extras, not the constructor fields;
        // a missing JOB_ID gives -1, and getActivity must not be null here.
        Intent intent = mView.getActivity().getIntent();
        long jobId = intent.getLongExtra("JOB_ID", -1);
        String jobKind = intent.getStringExtra("JOB_KIND");
        final PublishBeforeCheckParam param = new PublishBeforeCheckParam();
        param.jobId = jobId;
        param.jobKind = jobKind;
        // Scene "4" is also sent by afterCorrect, so both requests describe the same edit flow.
        param.scene = "4";
        param.jobType = jobType;
        // Automatic status checking is off on this request; onSuccess does its own check, first
        // picking out the over-limit codes "9000" and "9011".
        new ENet<PublishBeforeCheckResult>(mContext)
                .param(param)
                .setCheckStatus(false)
                .url("/api/com.calrero.job.zzapp.get-modify-info-with-scene")
                .doRequest(new INet.RequestCallBack<PublishBeforeCheckResult>() {
                    @Override
                    public void onSuccess(PublishBeforeCheckResult result) {
                        if ("9000".equals(result.code) || "9011".equals(result.code)) {
                            showOverTopDialog(result.msg);
                        } else if (NetStatus.checkStatus(result, false)) {
                            // A requested job type overrides the returned one, so after refresh
                            // the data passed to inflateData and the view carries the user's
                            // choice.
                            if (!TextUtils.isEmpty(param.jobType)) {
                                result.data.jobType = param.jobType;
                            }
                            inflateData(result.data);
                            setCanEdit(result.data);
                        }
                    }
                });
    }

    private void setCanEdit(PublishBeforeCheckResult.Data data) {
            mView.beforeCheckComplete(data);
    }

    @Override
    protected boolean fixedName() {
        return true;
    }

    @Override
    public void commit(View view) {
        checkOperate(view);
    }

    @Override
    public void refresh(String jobType) {
        beforeCheck(jobType);
    }

    @Override
    public void selectPosition() {
        int color = mView.getActivity().getResources().getColor(R.color.recruit_color_0058FF);
        List<String> industryCode=new ArrayList<>();
        // A comma-separated code string such as "A,B" becomes the list [A, B]; a null string
        // leaves the list empty.
        if (getCompanyIndustryCode()!=null) {
            String[] split = getCompanyIndustryCode().split(",");
            industryCode.addAll(Arrays.asList(split));
        }
        Position.init().setUserid(UserStore.getDynamicUserId())
                .setRole(2).setLange("0").setIndustryListcode(industryCode)
                .setCursorDrawableRes(R.drawable.position_editext_cus)
                .setThemeColor(color)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> positionList) {
                        // An empty selection or a null first entry is ignored; only the first
                        // PositionForm is used.
                        if (!ListUtils.isEmpty(positionList)&&positionList.get(0)!=null) {
                            setPositionName(positionList.get(0).name);
                            setPositionCode(positionList.get(0).code);
                            NameCodeModel nameCodeModel=new NameCodeModel();
                            nameCodeModel.name=getPositionName();
                            nameCodeModel.code=getPositionCode();
                            mView.selectPositionComplete(nameCodeModel);
                            // The label is cleared after the new position is reported, so old
                            // labels are not kept with the new position.
                            mView.clearPositionLabel();

                            // The tracking event records job id, kind, the "save" operation and
                            // the chosen position's name and code.
                            Map<String, String> param = new HashMap<>();
                            param.put("job_id", String.valueOf(mJobId));
                            param.put("job_kind", mJobKind);
                            param.put("operateType", "save");
                            param.put("content", getPositionName());
                            param.put("jobtitle_code", getPositionCode());
                            LPTLogManager.getInstance().sendTlogC("", "", "C000234901", param);
                        }
                    }
                }).start(mView.getActivity());
    }

    /**
     * Sends PauseEditJobParam with mJobId, mJobKind and 1 as its third argument, with status
     * checking off so code "9019" reaches onSuccess.
     */
    public void checkOperate(final View view) {
        new ENet<BaseResult>(mView.getActivity())
                .url("/api/com.calrero.job.zzapp.check-operate")
                .param(new PauseEditJobParam(mJobId, mJobKind, 1))
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // On "9019" the button is re-enabled and a dialog shows the server
                        // message. The left button "确定" dismisses and publishes, and the right one
                        // "取消" only dismisses. Any other code must pass NetStatus.checkStatus
                        // before publish runs.
                        if ("9019".equals(result.code)) {
                            view.setEnabled(true);
                            BaseTwoButtonTitleDialog dialog = new BaseTwoButtonTitleDialog(mView.getActivity());
                            dialog
                                    .setTitleStr("温馨提示")
                                    .setContent(result.msg)
                                    .setLeft("确定")
                                    .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            publish(view);
                                        }
                                    })
                                    .setRight("取消")
                                    .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else if (NetStatus.checkStatus(result)) {
                            publish(view);
                        }
                    }
                });
    }

    public void publish(final View view) {
        getCorrectingJob(view);
    }

    @Override
    public void afterCorrect(final View view) {
        // A security-agreement log is uploaded before the modify request is built.
        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0119", 2, null, Arrays.asList(new String[]{"A0003"})));
        PublishJobParam param = new PublishJobParam();
        param.descTemplateId = getDescTemplateId();
        param.scene = "4";
        param.jobType = getJobType();
        PublishJobParam.JobPublishForm form = new PublishJobParam.JobPublishForm();
        form.address = getAddress();
        form.compId = getCompanyId();
        form.dqCode = getDqCode();
        form.dqName = getDqName();
        form.poiId = getPOIId();
        form.jobDesc = getConnect();
        form.jobName = getJobName();
        form.jobTitleCode = getPositionCode();
        form.skillTags = getJobTags();
        form.matchedCodeList = getMatchedCodeList();
        form.matchedNameList = getMatchedNameList();
        form.jobId = mJobId;
        form.jobKind = mJobKind;
        // The coordinate is sent as "longitude,latitude" only when both are non-negative: 121.5
        // and 31.2 give "121.5,31.2", while any negative value leaves it unset.
        if (mLatitude>=0 && mLongitude >=0){
            form.coordinate = mLongitude +","+mLatitude;
        }
        form.houseNum = mHouseNumber;
        // Type 1 sends monthly salary, salary months, education, headcount and expiry date. Type 2
        // sends day salary, detailRegular, intern days and months, education and headcount. Any
        // other value sends work-year range, monthly salary, salary months, education and
        // abroadExp.
        int recruitmentType = mView.getRecruitmentType();
        if (1 == recruitmentType) {
            form.monthSalaryHigh = getSalaryHigh();
            form.monthSalaryLow = getSalaryLow();
            form.salaryMonth = getSalaryMonth();
            form.eduLevelCode = getEduLevelCode();
            form.recruitCnt = getRecruitCnt();
            form.recruitExpireDate = getExpireDate();
        } else if (2 == recruitmentType) {
            form.eduLevelCode = getEduLevelCode();
            form.daySalaryLow = getDaySalaryLow();
            form.daySalaryHigh = getDaySalaryHigh();
            form.detailRegular = getFormatJoberType();
            form.internDay = getInternDays();
            form.internMonth = getInternMonth();
            form.recruitCnt = getRecruitCnt();
        } else {
            form.workYearHigh = getWorkYearHigh();
            form.workYearLow = getWorkYearLow();
            form.monthSalaryHigh = getSalaryHigh();
            form.monthSalaryLow = getSalaryLow();
            form.salaryMonth = getSalaryMonth();
            form.eduLevelCode = getEduLevelCode();
            form.abroadExp = getAbroadExp();
        }

        // Business-area and subway code lists are set whatever the recruitment type.
        form.businessCodeList = getBusinessCodeList();
        form.subwayCodeList = getSubwayCodeList();

        param.jobPublishForm = form;
        // The loading indicator shown here is removed in each of the three callbacks below.
        Loading.getInstance().loading(mContext);
        new ENet<PublishJobResult>(mContext)
                .setCheckStatus(false)
                .url("/api/com.calrero.job.zzapp.modify")
                .param(param)
                .doRequest(new INet.RequestCallBack<PublishJobResult>() {
                    @Override
                    public void onSuccess(PublishJobResult result) {
                        // Loading is removed and the button re-enabled before the code is
                        // examined, so even dialog outcomes leave the screen usable.
                        Loading.getInstance().remove();
                        view.setEnabled(true);
                        // "9000"/"9011", "9022" and "9023" each open their own limit dialog; only
                        // a reply passing NetStatus.checkStatus counts as success.
                        if ("9000".equals(result.code) || "9011".equals(result.code)) {
                            showOverTopDialog(result.msg);
                        } else if ("9022".equals(result.code)) {
                            showReachLimitDialog(result.msg);
                        } else if ("9023".equals(result.code)) {
                            showReachVipLimitDialog(result.msg);
                        } else if (NetStatus.checkStatus(result)) {
                            // The reply is stamped with the current position code and marked as an
                            // edit before it is passed to the success screen.
                            result.data.jobTitleCode = getPositionCode();
                            result.data.isEdit = true;
                            PublishSuccessActivity.startActivity(mView.getActivity(), result.data);
                            mView.finish();
                        }
                    }

                    @Override
                    public void onFail(PublishJobResult result) {
                        super.onFail(result);
                        view.setEnabled(true);
                        Loading.getInstance().remove();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // Unlike onFail, this does not call the superclass, so only the button and
                        // loading state are restored.
                        view.setEnabled(true);
                        Loading.getInstance().remove();
                    }
                });
    }
}
