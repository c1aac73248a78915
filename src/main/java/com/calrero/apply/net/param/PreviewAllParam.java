package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 获取验证信息
 */
public class PreviewAllParam extends BaseParamBean {

}
