/*
 * Request parameter bean that adds no fields of its own to its base class.
 */
package com.calrero.live.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public class LiveSquareDetailParam extends BaseParamBean {
}
