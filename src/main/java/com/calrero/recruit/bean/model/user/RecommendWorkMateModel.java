/*
 * Groups three ENet requests, each built from the Context given at construction. loadData fetches
 * a ColleagueListResult, getResumeInfo fetches a BasicResumeInfoResult, and getCommentTags fetches
 * a ResumeEstimateTagResult. Each result goes straight to the caller's callback, and nothing is
 * stored between calls.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.BasicResumeInfoParam;
import com.calrero.recruit.net.param.ColleagueListParam;
import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;
import com.calrero.recruit.net.result.ResumeEstimateTagResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class RecommendWorkMateModel {


    private final Context mContext;

    public RecommendWorkMateModel(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the same field that loadData reads directly, so all three requests use one Context.
     */
    private Context getContext() {
        return mContext;
    }

    public void loadData(ColleagueListParam param, INet.RequestCallBack<ColleagueListResult> requestCallBack) {
        String uriPath = "/api/com.calrero.rresume.crecruit.forward.get-colleague-list";
        new ENet<>(mContext)
                .url(uriPath)
                .param(param)
                .doRequest(requestCallBack);
    }

    public void getResumeInfo(BasicResumeInfoParam param, INet.RequestCallBack<BasicResumeInfoResult> requestCallBack) {

        String uriPath = "/api/com.calrero.rresume.crecruit.forward.get-forward-resume";
        new ENet<>(getContext())
                .url(uriPath)
                .param(param)
                .doRequest(requestCallBack);
    }


    public void getCommentTags(INet.RequestCallBack<ResumeEstimateTagResult> requestCallBack) {
        // Unlike the other two requests, this one sends no parameter object and calls
        // setShowToast(false).
        new ENet<>(getContext())
                .url("/api/com.calrero.rresume.comment.usere.get-assessment-labels")
                .setShowToast(false)
                .doRequest(requestCallBack);
    }


}
