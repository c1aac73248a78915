/*
 * Loads resume data for a screen: the detail of one resume card and a list of similar resumes for
 * a hobby id. Each result goes straight to the caller's RequestCallBack.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.net.param.HobbiesParam;
import com.calrero.recruit.net.result.HobbiesPeopleResult;
import com.calrero.recruit.net.result.ResumeViewDetailResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class ResumeInfoModel {
    private final Context mContext;

    public ResumeInfoModel(Context context) {
        this.mContext = context;
    }

    /**
     * The request parameter is read from cardBean.param. Toasts are off, which leaves failure
     * feedback to the callback.
     */
    public void loadResumeDetail(ResumeCardBean cardBean, INet.RequestCallBack<ResumeViewDetailResult> callBack) {
        new ENet<ResumeViewDetailResult>(mContext)
                .param(cardBean.param)
                .setShowToast(false)
                .url("/api/com.calrero.rresume.crecruit.resumeview.detail-v2")
                .doRequest(callBack);
    }

    public void loadRecommendUsers(String hobbyId, INet.RequestCallBack<HobbiesPeopleResult> callBack) {
        // A null or empty hobby id returns before any request is made, and the callback is never
        // called.
        if (TextUtils.isEmpty(hobbyId)) {
            return;
        }
        new ENet<HobbiesPeopleResult>(mContext)
                .param(new HobbiesParam(hobbyId))
                .url("/api/com.calrero.app.recommend.detail-similar-resumes")
                .doRequest(callBack);
    }
}
