/*
 * Holds a single certifyTemplate string under data, null until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class DownLoadTempResult extends BaseResult {

    public Data data;

    public static class Data {
        public String certifyTemplate;
    }
}
