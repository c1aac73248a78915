/*
 * Response body for the log on/off switch, with the flag nested under data.
 */
package com.calrero.aegislog.enable;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LogEnableResult extends BaseResult {

    public Data data;

    public static class Data {
        //日志开关
        public boolean enabled;
    }
}
