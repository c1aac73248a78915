/*
 * Holds the list of reasons a user can give for not being interested in a position.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class NegativeFeedbackReasonResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<PositionUninterestedFeedBackReasonBean> negativeFeedBackReason;
    }
}
