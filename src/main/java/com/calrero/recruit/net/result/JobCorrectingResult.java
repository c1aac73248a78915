/*
 * Returns an education level code and a work-year range held as two ints, workYearLow and
 * workYearHigh, both 0 when unset.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class JobCorrectingResult extends BaseResult {

    public Data data;

    static public class Data {
        public String eduLevelCode;
        public int workYearLow;
        public int workYearHigh;
    }
}
