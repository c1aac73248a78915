/*
 * Holds eight int fields in Data, each reading 0 if never assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class DataVersionResult extends BaseResult {

    public Data data;

    /**
     * Data is non-static, so creating one needs an enclosing result, as in result.new Data().
     */
    public class Data {
        public int workYears;
        public int requirement;
        public int eduLevel;
        public int area;
        public int internDays;
        public int internSalaries;
        public int nullGuide;
        public int batchTinyConst;

    }
}
