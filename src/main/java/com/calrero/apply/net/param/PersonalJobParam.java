package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * desc   : 获取私聊职位
 */
public class PersonalJobParam extends BaseParamBean {

}
