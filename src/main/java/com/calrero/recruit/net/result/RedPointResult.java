/*
 * Holds four independent string lists, one for each page named in the field comments; any of them
 * may be null, so check each one before reading it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RedPointResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<String> indexPage; // 首页
        public List<String> jobPage; // 职位
        public List<String> imPage; // 沟通
        public List<String> myPage; // 我的
    }
}
