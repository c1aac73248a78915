/*
 * Wraps resume view details to decide whether the out-of-date card is shown, and reports the fixed
 * item type 65542.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ResumeDataWrapper;

public class OutDateInfoWrapper implements ResumeDataWrapper {
    private ResumeViewDetailBean mResumeViewDetailBean;

    public OutDateInfoWrapper(ResumeViewDetailBean resumeViewDetailBean) {
        mResumeViewDetailBean = resumeViewDetailBean;
    }

    @Override
    public int getItemType() {
        return 65542;
    }

    /**
     * Reads viewCtrl.showExpiredResTips and returns false when viewCtrl is null; the wrapped bean
     * must not be null, because the constructor stores it without a check.
     */
    public boolean isShowOutDateCard() {
        if (mResumeViewDetailBean.viewCtrl != null) {
            return mResumeViewDetailBean.viewCtrl.showExpiredResTips;
        }
        return false;
    }

}
