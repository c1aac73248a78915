/*
 * Callbacks for rejecting a job, a job type or a company, passing the id and, for the first two, a
 * feedback reason.
 */
package com.calrero.base.interfaces;

import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;

/**
 * 标记用户不感兴趣后
 */
public interface PositionUninterestedListener {

    void onPositionUninterested(PositionUninterestedFeedBackReasonBean feedBackReason, int jobId);

    void onPositionKindUninterested(PositionUninterestedFeedBackReasonBean feedBackReason, int typeId);

    void onPositionShield(int companyId);

}
