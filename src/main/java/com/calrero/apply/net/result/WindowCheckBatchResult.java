/*
 * data wraps a map from string keys to WindowCheckBean. Lookups therefore go through
 * result.data.data.get(key), which returns null for a key that is not present.
 */
package com.calrero.apply.net.result;

import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

/**
 * Description 用户依据jobId返回聊窗验证信息
 */

public class WindowCheckBatchResult extends BaseResult {

    public Data data;

    public static class Data {

        public Map<String, WindowCheckBean> data;
    }
}
