/*
 * Result type whose data pairs a totalCnt count with a list of CompanyShieldBean items, with no
 * page flag.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyShieldChildFixSizeResult extends BaseResult {

    public Data data;

    public static class Data {

        public int totalCnt;

        public List<CompanyShieldBean> datas;
    }

}
