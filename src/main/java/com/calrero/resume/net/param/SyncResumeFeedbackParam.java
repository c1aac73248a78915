/*
 * Pairs a feedbackId with a list of SyncResumeFeedbackItemInfo items.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class SyncResumeFeedbackParam extends BaseParam {

    @Parma
    public String feedbackId;

    @Parma
    public List<SyncResumeFeedbackItemInfo> feedbackItems;

    /**
     * Sets only feedbackId and leaves feedbackItems null until it is assigned.
     */
    public SyncResumeFeedbackParam(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public SyncResumeFeedbackParam(String feedbackId, List<SyncResumeFeedbackItemInfo> feedbackItems) {
        this.feedbackId = feedbackId;
        this.feedbackItems = feedbackItems;
    }

    @Override
    public boolean isParamValid() {
        // Needs a non-empty feedbackId and a feedbackItems list that ListUtils.isEmpty does not
        // report as empty; both conditions must hold.
        return !TextUtils.isEmpty(feedbackId) && !ListUtils.isEmpty(feedbackItems);
    }
}
