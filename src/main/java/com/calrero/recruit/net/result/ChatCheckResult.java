/*
 * Result of the check made before a chat request: a needRights flag plus the counts leftRights and
 * costRights as ints.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Exp  :快捷短信相关，发送聊天请求前的校验，返回的校验结果
 */
public class ChatCheckResult extends BaseResult {

    /**
     * err:"描述",
     * errno:"错误码",
     * data:{
     * needRights:true,
     * leftRights:10,//暂时未用到
     * costRights:2 //3步面试时，套餐购买到的面试流程直接拉取权益
     * }
     */
    public Data data;

    public static class Data {
        public boolean needRights;
        public int leftRights;
        public int costRights;
    }
}
