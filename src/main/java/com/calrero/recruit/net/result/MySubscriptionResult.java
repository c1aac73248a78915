/*
 * Keeps today's and history recommendation lists of UserCardForm apart, with a historyText string,
 * an int cscId and a boolean hasNext.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MySubscriptionResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<UserCardForm> todayRecommends;
        public List<UserCardForm> historyRecommends;
        public String historyText;
        public int cscId;
        public boolean hasNext;
    }
}
