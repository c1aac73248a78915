/*
 * A response listing recommended companies as CompanyInfoBean entries under Data.datas.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecommendCompanyResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<CompanyInfoBean> datas;
    }
}
