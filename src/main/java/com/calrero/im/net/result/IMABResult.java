/*
 * Result whose data field carries a single IMABBean payload directly.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.IMABBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IMABResult extends BaseResult {
    public IMABBean data;
}
