/*
 * Response to a trace-code suggestion request: data.list holds the matching points, each shown as
 * its trace code plus its name when one is set.
 */
package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SuggestResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<PointData> list;
    }

    public static class PointData {
        public String id;
        public String traceCode;
        public String name;

        /**
         * The text the suggestion list shows.
         */
        @Override
        public String toString() {
            // For example, traceCode "P01" with a null name gives "P01", and with name "Home"
            // gives "P01 Home".
            return name == null ? traceCode : traceCode + " " + name;
        }
    }
}
