package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewBeforeCreateParam extends BaseParamBean {
    /*	interviewType	面试方式	Number	否		interviewType
面试方式：1 微信面试*/
    /*oppositeImId	聊天对方imId	String	是			oppositeImId*/

    @Parma
    public int interviewType;//面试方式	Number	否		interviewType

    @Parma
    public String oppositeImId;//	聊天对方imId	String	是			oppositeImId

    /**
     * Same arguments as the check request; here the note marks interviewType optional while
     * oppositeImId stays required.
     */
    public InterviewBeforeCreateParam(String oppositeImId, int interviewType) {
        this.oppositeImId = oppositeImId;
        this.interviewType = interviewType;
    }
}
