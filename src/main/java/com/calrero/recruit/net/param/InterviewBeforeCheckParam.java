package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewBeforeCheckParam extends BaseParamBean {
    /*	interviewType	interviewType	Number	是
    面试方式：1 微信面试
	oppositeImId	聊天对方imId	String	是	*/

    @Parma
    private String oppositeImId; //	String	是			oppositeImId

    @Parma
    int interviewType;

    /**
     * Both fields are non-public with no setters, so only this constructor sets them; the note
     * lists interviewType 1 only.
     */
    public InterviewBeforeCheckParam(String oppositeImId, int interviewType) {
        this.oppositeImId = oppositeImId;
        this.interviewType = interviewType;
    }
}
