/*
 * A response whose data is one page of PositionInfoBean items together with a has-next-page flag.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BasePositionListResult extends BaseResult {
    public BaseListResultDataBean<PositionInfoBean> data;
}
