/*
 * Response body whose data holds the id and trace code the server returns for a point.
 */
package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AddOrUpdateResult extends BaseResult {

    public Data data;

    public static class Data {
        public String id;
        public String traceCode;
    }
}
