/*
 * Result of a double chat check, where data.oppositeImIds lists IM ids as plain strings.
 */
package com.calrero.im.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class DoubleChatCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> oppositeImIds;
    }
}
