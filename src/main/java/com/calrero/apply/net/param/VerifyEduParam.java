package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 获取学历验证信息
 */
public class VerifyEduParam extends BaseParamBean {

}
