/*
 * Response carrying a list of default message texts as plain strings under defaultContextList.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ChatSpecialFavourDefaultContextResult extends BaseResult {


    /**
     * err:"描述"
     * data:{
     * defaultContextList:[黄金简历沟通文案1,黄金简历沟通文案2]
     * }
     */

    public Data data;

    public static class Data {
        public List<String> defaultContextList;
    }
}
