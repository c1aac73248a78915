/*
 * Holds the reply to an industry subscription query: a degree flag and a list of industries. Each
 * industry has its code, name, subscribed state, description and whether it can be cancelled.
 */
package com.calrero.apply.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SubscribeResult extends BaseResult {

    public Data data;

    /**
     * Both nested classes are static, so they can be created without an outer SubscribeResult.
     */
    public static class Data {
        public boolean suscribedDegree2;
        public List<IndustryForm> industrySubscribeDtos; // 行业列表

    }

    public static class IndustryForm {
        public String code; // 行业编码
        public String name; // 行业名称
        public boolean subscribed; // 当前订阅行为
        public String info; // 下面的文字描述
        public boolean canCancel; // 是否可以取消订阅
    }

}
