/*
 * Result whose data is a single ExchangeTopBtnBean rather than a nested holder.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.ExchangeTopBtnBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ExchangeContactInfoResult extends BaseResult {
    public ExchangeTopBtnBean data;


}
