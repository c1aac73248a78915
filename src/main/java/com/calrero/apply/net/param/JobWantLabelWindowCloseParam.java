package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * Parameter type adding nothing to BaseParamBean.
 */
public class JobWantLabelWindowCloseParam extends BaseParamBean {

}
