/*
 * Response body for the device-info collect config, with a string switch and an integer interval
 * nested under data.
 */
package com.calrero.aegislog.logmanagement.net;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class DeviceInfoConfigResult extends BaseResult {

    public Data data;

    public static class Data {
        //是否采集设备信息
        public String status;
        //采集间隔(秒)
        public int interval;
    }
}
