/*
 * Result type whose data holds a single list of CompanyShieldBean items under the name comps.
 */
package com.calrero.company.net.result;

import com.calrero.company.bean.CompanyShieldBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyShieldSuggestResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<CompanyShieldBean> comps;
    }

}
