/*
 * Holds a list of CompanyRelativeBean items under a nested Data holder; both data and list start
 * out null.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyRelativeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyRelativeResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<CompanyRelativeBean> list;

    }
}
