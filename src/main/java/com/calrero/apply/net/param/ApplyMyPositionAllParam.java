package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 我的职位/简历投递列表，无参数
 */

public class ApplyMyPositionAllParam extends BaseParamBean {
}
