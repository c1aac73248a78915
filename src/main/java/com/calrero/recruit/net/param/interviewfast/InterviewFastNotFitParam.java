/*
 * Holds canId plus two string lists, reasonList and assessList, as package-private @Parma fields;
 * the constructor keeps the list references as passed, so later changes the caller makes to those
 * lists show here too.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class InterviewFastNotFitParam extends BaseParamBean {

    public InterviewFastNotFitParam(long canId, List<String> reasonList, List<String> assessList) {
        this.canId = canId;
        this.reasonList = reasonList;
        this.assessList = assessList;
    }

    @Parma
    long canId;
    @Parma
    List<String> reasonList;
    @Parma
    List<String> assessList;

}
