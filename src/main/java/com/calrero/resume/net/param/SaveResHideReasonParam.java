/*
 * Extends BaseParamBean with reasonCode and inputReason and, unlike the BaseParam classes here,
 * declares no isParamValid.
 */
package com.calrero.resume.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 设置简历隐藏原因参数
 */
public class SaveResHideReasonParam extends BaseParamBean {

    @Parma
    public String reasonCode;//"find_job","find_job_other","other",//找到工作、其他渠道找工作、其他
    @Parma
    public String inputReason;
}
