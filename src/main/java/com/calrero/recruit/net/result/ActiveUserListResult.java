/*
 * One page of active candidate cards in datas, with totalCnt as the overall count and hasNextPage
 * and lastId as its paging fields.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 活跃候选人列表
 */

public class ActiveUserListResult extends BaseResult {
    public Data data;

    public static class Data {
        public int totalCnt;
        public List<UserCardItemBean> datas;
        public boolean hasNextPage;
        public long lastId;
    }
}
