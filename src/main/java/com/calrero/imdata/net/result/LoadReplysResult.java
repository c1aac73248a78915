/*
 * Response bean for loading reply phrases, where data wraps one map from each phrase's text to its
 * Boolean flag.
 */
package com.calrero.imdata.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

/**
 * 加载回复语
 */
public class LoadReplysResult extends BaseResult {


    public Data data;

    public class Data {
        /**
         * 获取是否设置置顶回复语 请求 ,返回的map是key每一个回复语，value为是否设置置顶  锁死，不可删除(true为锁死，false为正常回复语
         */
        public Map<String, Boolean> especiallyFavorMap;
    }
}
