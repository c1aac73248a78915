package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CircleQueryResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<PointData> list;
    }

    /**
     * A TLog point defined on an xpath.
     */
    public static class PointData {
        public String tid;
        public String id;
        public String traceCode;
        public String name;
        //TypeEnum 中的类型
        public String type;
    }

    /**
     * Point types as sent to the server; their first trace-code letters are P, C, S and E.
     */
    public static final class TypeEnum {
        public static final String TYEP_P = "1";
        public static final String TYEP_C = "2";
        public static final String TYEP_S = "3";
        public static final String TYEP_E = "5";
    }
}
