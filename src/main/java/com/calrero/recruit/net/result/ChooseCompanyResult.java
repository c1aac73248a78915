/*
 * Company choice list: data.companyList holds CompanyForm entries with names, a logo, an id and a
 * type. Each level has a toString method, and together they build one nested string.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ChooseCompanyResult extends BaseResult {

    public Data data;

    @Override
    public String toString() {
        // Concatenation prints "data=null" when data is missing and otherwise calls Data.toString;
        // this method does not include super.toString().
        return "ChooseCompanyResult{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        public List<CompanyForm> companyList;

        @Override
        public String toString() {
            // companyList prints through the list's own toString, which for JDK lists calls each
            // CompanyForm.toString in turn.
            return "Data{" +
                    "companyList=" + companyList +
                    '}';
        }
    }

    public static class CompanyForm {
        public String compName;
        public String compShowName;
        public String compLogo;
        public int compId;
        public int compType;

        @Override
        public String toString() {
            return "CompanyForm{" +
                    "compName='" + compName + '\'' +
                    ", compShowName='" + compShowName + '\'' +
                    ", compLogo='" + compLogo + '\'' +
                    ", compId=" + compId +
                    ", compType=" + compType +
                    '}';
        }
    }
}
