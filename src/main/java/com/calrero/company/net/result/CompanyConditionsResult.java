/*
 * Result type whose data holds lists of name-code options for job titles, work years and salaries,
 * a list of city selection beans, and a showSideBar flag; it declares no methods of its own.
 */
package com.calrero.company.net.result;

import com.calrero.base.bean.CitySelectBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyConditionsResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<NameCodeBean> jobTitles;

        public List<NameCodeBean> workYears;

        public List<NameCodeBean> salaries;

        public List<CitySelectBean> classifiedDqs;

        public boolean showSideBar;

    }
}
