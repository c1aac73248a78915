package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 谁投简历
 */
public class WhoResumeMyJobParam extends BaseParamBean {

}
