/*
 * Holds a list of negative feedback reasons, each a code and a name. Both nested classes are
 * non-static inner classes, so each instance is bound to an enclosing result.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class QuickMatchFeedbackListResult extends BaseResult {

    public Data data;

    public class Data {

        public List<QuickMatchFeedbackEntity> negativeFeedBackReason;
    }

    public class QuickMatchFeedbackEntity {

        public String code;
        public String name;
    }

}
