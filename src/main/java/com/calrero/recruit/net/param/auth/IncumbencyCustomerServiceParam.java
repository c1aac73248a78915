/*
 * Carries a company name and a task id. The id is first wrapped in a Body and turned into a string
 * by GsonUtils.toJson, then stored in msgBody.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.recruit.util.GsonUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IncumbencyCustomerServiceParam extends BaseCertificateParam {

    @Parma
   public InputVo incumbencyManualVideoInputVo;

    public static class InputVo{

        /**
         * 公司名称
         */
        @Parma
        public String compName;
        /**
         * 视频认证任务Id
         */
        @Parma
        public String msgBody;
    }

    public static class Body{
        public String taskId;
    }

    public IncumbencyCustomerServiceParam(String compName,int taskId){
        incumbencyManualVideoInputVo=new InputVo();
        incumbencyManualVideoInputVo.compName=compName;
        Body body=new Body();
        // The int is converted to text first, so a taskId of 42 is held as "42" inside Body.
        body.taskId=String.valueOf(taskId);
        incumbencyManualVideoInputVo.msgBody = GsonUtils.toJson(body);
    }
}
