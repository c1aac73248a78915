/*
 * Holds salary ranges, each pairing one int salaryLow with a list of boxed Integer highs that may
 * itself be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InternSalariesInfoAllRequirementResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<InternSalariesInfo> salaryRang;
    }

    public static class InternSalariesInfo {
        public int salaryLow;
        public List<Integer> salaryHighList;
    }
}
