package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

/**
 * 获取视图预览地址
 */
public class TipPreviewParam extends BaseParamBean {
}
