/*
 * Holds a recommended salary pair as low and high ints, with readable toString output.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RecommendSalaryResult extends BaseResult {

    public Data data;

    @Override
    public String toString() {
        // Relies on Data's own toString. For 8 and 12 the result reads
        // RecommendSalaryResult{data=Data{lowSalaryLow=8, lowSalaryHigh=12}}, and a null data
        // prints data=null.
        return "RecommendSalaryResult{" +
                "data=" + data +
                "}";
    }

    public static class Data {

        public int lowSalaryLow;
        public int lowSalaryHigh;

        @Override
        public String toString() {
            return "Data{" +
                    "lowSalaryLow=" + lowSalaryLow +
                    ", lowSalaryHigh=" + lowSalaryHigh +
                    '}';
        }
    }
}
