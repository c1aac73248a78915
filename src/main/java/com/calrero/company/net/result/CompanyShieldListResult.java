/*
 * Result type whose data carries a hasNextPage flag, a totalCnt count and a list of
 * CompanyShieldBean items.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyShieldListResult extends BaseResult {

    public Data data;

    public static class Data {

        public boolean hasNextPage;

        public int totalCnt;

        public List<CompanyShieldBean> datas;
    }

}
