/*
 * Result type whose data holds a totalCnt count, a hasNextPage flag and a list of
 * CompanyShieldBean items.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyShieldChildResult extends BaseResult {

    public Data data;

    public static class Data {

        public int totalCnt;

        public boolean hasNextPage;

        public List<CompanyShieldBean> datas;
    }

}
