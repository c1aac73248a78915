package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 获取头像验证信息
 */
public class VerifyAvatarParam extends BaseParamBean {

}
