/*
 * Pages CompanySearchResultBean items together with a boxed hasNextPage and tracking data. Data is
 * a non-static inner class.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.base.bean.Tracking2FeInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanySearchResult extends BaseResult {

    public Data data;

    public class Data {
        public List<CompanySearchResultBean> datas;
        /**
         * Boxed, so it can be null, and unboxing a null value throws NullPointerException.
         */
        public Boolean hasNextPage;
        public Tracking2FeInfo passThroughData;
    }

}
