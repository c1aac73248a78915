/*
 * Result type whose data is a BaseListResultDataBean of CompanyInfoBean items rather than a nested
 * Data class.
 */
package com.calrero.company.net.result;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.net.result.BaseListResultDataBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RelatedCompanyResult extends BaseResult {

    public BaseListResultDataBean<CompanyInfoBean> data;
}
