/*
 * Result suggesting company-level and department-level managers, each as a list of SuggestItem.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetCompanyResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<SuggestItem> compMangerSuggestDtoList;
        public List<SuggestItem> deptMangerSuggestDtoList;
    }

    /**
     * One suggested person: name, encoded user id, and email or phone.
     */
    public static class SuggestItem {
        public String name;
        public String usereIdEncode;
        public String emailOrTel;
    }
}
