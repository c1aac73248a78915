/*
 * Company homepage response: one CompanyDetailInfoBean plus canEditComp, a primitive flag that
 * reads false until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyDetailInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyHomepageResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean canEditComp;
        public CompanyDetailInfoBean compPageVo;
    }
}
