/*
 * Serves the publish-success screen. getShareData logs an event and opens a poster share for the
 * new job, and getBusinessData loads exposure data for the job and phase into the view.
 */
package com.calrero.recruit.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.calrero.recruit.bean.LPTLogConstants;
import com.calrero.recruit.bean.PublishPositionSucceedBean;
import com.calrero.recruit.net.param.PublishSuccessParam;
import com.calrero.recruit.net.result.PublishSuccessResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.share.PosterShareUtils;
import com.calrero.recruit.view.PublishSuccessView;

public class PublishSuccessPresenter {

    private PublishSuccessView mView;
    private AppCompatActivity mActivity;

    public PublishSuccessPresenter(AppCompatActivity activity, PublishSuccessView view){
        mActivity = activity;
        mView = view;
    }

    public void getShareData(PublishPositionSucceedBean jobInfo){

        // Nothing is shared when the job is missing, its appJobStatus is "03" or "04", or jobKind
        // is empty.
        if(jobInfo == null || "03".equals(jobInfo.appJobStatus) || "04".equals(jobInfo.appJobStatus) || TextUtils.isEmpty(jobInfo.jobKind)) {
            return;
        }

        LPTLogConstants.TYPE_C.log("C000259284", "job_id", jobInfo.jobId, "job_kind", jobInfo.jobKind);
        // The log entry is written before the share opens, with the job id and kind as its values.
        PosterShareUtils.getPositionPosterShare(mActivity, jobInfo.jobId, jobInfo.jobKind, "B-APP-职位发布成功》分享》职位海报");
    }

    public void getBusinessData(long jobId, String phase) {

        // Only a successful response reaches the view, which gets result.data as it arrives.
        new ENet<PublishSuccessResult>(mActivity)
                .param(new PublishSuccessParam(jobId, phase))
                .url("/api/com.calrero.vas4r.exposure.app.get-business-exposure-data")
                .clazz(PublishSuccessResult.class)
                .doRequest(new INet.RequestCallBack<PublishSuccessResult>() {
                    @Override
                    public void onSuccess(PublishSuccessResult result) {
                        mView.loadSuccess(result.data);
                    }
                });
    }

}
