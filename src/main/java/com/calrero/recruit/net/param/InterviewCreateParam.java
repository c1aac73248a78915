package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * interviewId is a boxed Long: 0 or null for a new interview, the existing id when re-issuing one.
 */
public class InterviewCreateParam extends BaseParamBean {

 /*- interviewId
    - inputForm {interviewType,address,interviewTime,jobId,jobKind,comment}
    - usercId
  */

    /*面试id：修改面试需要带上面试id；创建面试不需要带
    若为新建，则该参数传0或不传，若为重新发起，则传interviewId值
     */
    @Parma
    public Long interviewId; //	long	否	0

    /**
     * Stays null until a caller assigns a form; no constructor creates one.
     */
    @Parma
    public InterviewInputForm inputForm;

    @Parma
    public String usercId;//	聊天对方userId	String	否	0

    /**
     * Interview details; per the field notes every field except comment is required.
     */
    public static class InterviewInputForm{
        /*interviewType	面试方式	Number	是
        面试方式：1 微信面试*/
        @Parma
        public int interviewType;//	面试方式	Number	是


        /*address	地址	String	是
        地址*/
        @Parma
        public String address;//	地址	String	是

        /* 时间	String	是*/
         @Parma
        public String interviewTime;//	面试时间	String	是

        /*jobId	职位id	long	是
        职位id*/
        @Parma
        public long jobId;//	职位id	long	是

        /*jobKind	职位kind	String	是
        职位kind*/
        @Parma
        public String jobKind;//	职位kind	String	是

        /*comment	备注	String	否	空
        备注信息*/
        @Parma
        public String comment;//	备注信息	String	否	空
    }
}
