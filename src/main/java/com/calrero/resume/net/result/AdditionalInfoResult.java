/*
 * Response bean whose nested Data carries a single string payload, read as data.data.
 */
package com.calrero.resume.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 附加信息获取结果类
 */
public class AdditionalInfoResult extends BaseResult {
    public Data data;

    public static class Data{
        public String data;
    }
}
