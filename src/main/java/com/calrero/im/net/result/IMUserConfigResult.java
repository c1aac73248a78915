/*
 * Result whose data field carries a single IMUserConfigBean payload.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.IMUserConfigBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IMUserConfigResult extends BaseResult {
    public IMUserConfigBean data;
}
