/*
 * Result whose data is an IMConfigBean, which loadImConfig in IMProviderImpl hands on to its
 * listener.
 */
package com.calrero.im.net.result;

import com.calrero.base.bean.IMConfigBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IMConfigResult extends BaseResult {
    public IMConfigBean data;
}
