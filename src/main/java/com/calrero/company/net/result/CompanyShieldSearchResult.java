/*
 * Result type whose data carries a hasNextPage flag and a list of CompanyShieldBean items, but no
 * total count.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyShieldSearchResult extends BaseResult {

    public Data data;

    public static class Data {

        public boolean hasNextPage;

        public List<CompanyShieldBean> datas;
    }

}
