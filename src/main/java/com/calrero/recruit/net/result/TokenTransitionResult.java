/*
 * Returns a list of file id strings in data.fileIds, which is null when absent.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class TokenTransitionResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> fileIds;
    }
}
