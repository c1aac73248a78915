/*
 * Serializable parameter object holding referer, recId, a success callback string and two flags.
 * The three-argument constructor sets referer, recId and isNewRecommendUrl, leaving the callback
 * and acceptStudentApply to their setters.
 */
package com.calrero.apply.model.bean;

import java.io.Serializable;

public class H5ApplySocialPositionParam implements Serializable {
    private String referer;
    private String recId;
    private String applySuccessCallback;
    /**
     * False unless set through the three-argument constructor or setNewRecommendUrl.
     */
    private boolean isNewRecommendUrl = false;
    /**
     * No constructor sets it, so it is false until setAcceptStudentApply runs.
     */
    private boolean acceptStudentApply;

    public H5ApplySocialPositionParam() {
    }

    public H5ApplySocialPositionParam(String referer, String recId, boolean isNewRecommendUrl) {
        this.referer = referer;
        this.recId = recId;
        this.isNewRecommendUrl = isNewRecommendUrl;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getApplySuccessCallback() {
        return applySuccessCallback;
    }

    public void setApplySuccessCallback(String applySuccessCallback) {
        this.applySuccessCallback = applySuccessCallback;
    }

    /**
     * isNewRecommendUrl and setNewRecommendUrl expose the field isNewRecommendUrl as the bean
     * property newRecommendUrl.
     */
    public boolean isNewRecommendUrl() {
        return isNewRecommendUrl;
    }

    public void setNewRecommendUrl(boolean isNewRecommendUrl) {
        this.isNewRecommendUrl = isNewRecommendUrl;
    }

    public boolean isAcceptStudentApply() {
        return acceptStudentApply;
    }

    public void setAcceptStudentApply(boolean acceptStudentApply) {
        this.acceptStudentApply = acceptStudentApply;
    }
}
