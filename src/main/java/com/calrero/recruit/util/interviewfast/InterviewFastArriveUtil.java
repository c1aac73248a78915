/*
 * Sends an arrival-confirmation report for one candidate and, when the server accepts it, opens
 * the handled-finish screen. sendArrive posts the candidate id with setCheckStatus(false), and its
 * onSuccess checks the status itself through NetStatus.checkStatus. A rejected status is passed to
 * onFail, where the server message, if any, is shown as a toast. skipHandleFinish is public, so
 * callers can also open the finish screen without sending a report.
 */
package com.calrero.recruit.util.interviewfast;

import android.app.Activity;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.interviewfast.InterviewFastHandleFinishActivity;
import com.calrero.recruit.net.param.interviewfast.InterviewFastReportParam;
import com.calrero.recruit.net.result.interviewfast.InterviewFastShareResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class InterviewFastArriveUtil {

    private final Activity mActivity;
    //候选人id
    private final Long canId;

    public InterviewFastArriveUtil(Activity mActivity, Long canId) {
        this.mActivity = mActivity;
        this.canId = canId;
    }

    public void sendArrive() {
        new ENet<InterviewFastShareResult>(mActivity)
                .locker(this)
                .param(new InterviewFastReportParam(canId))
                .url("/api/com.calrero.god.candidate.b.confirm-interview")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<InterviewFastShareResult>() {
                    @Override
                    public void onSuccess(InterviewFastShareResult response) {
                        // A response that arrives but carries a failed status goes through onFail,
                        // so the user sees the same message handling as for a failed request.
                        if (NetStatus.checkStatus(response)) {
                            skipHandleFinish();

                        } else {
                            onFail(response);
                        }
                    }

                    @Override
                    public void onFail(InterviewFastShareResult response) {
                        super.onFail(response);
                        // A toast appears only when the response is non-null and has a non-empty
                        // message; otherwise nothing shows beyond what super.onFail does.
                        if (null != response && !TextUtils.isEmpty(response.getMsg())) {
                            LPToast.normal(response.getMsg());
                        }
                    }

                    // With no network, nothing happens: no toast and no navigation.
                    @Override
                    public void noNet(HttpErrorProxy reason) {
                    }
                });
    }

    /**
     * 跳转到到场已处理完成 页面
     */
    public void skipHandleFinish() {
        String tips = mActivity.getResources().getString(R.string.recruit_interview_fast_report_tips);
        // The finish screen gets the localized tips text plus a fixed message meaning arrival
        // confirmed.
        InterviewFastHandleFinishActivity.startInterviewFastHandleFinishActivity(mActivity, tips, "确认到场成功");
    }


}
