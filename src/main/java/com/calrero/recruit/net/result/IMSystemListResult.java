/*
 * Holds one page of UserCardItemBean cards with a headId, a hasNextPage flag that reads false when
 * unset, a long preViewTime and an asFrom string.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 系统名片列表
 **/
public class IMSystemListResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<UserCardItemBean> dataList;
        public String headId;
        public boolean hasNextPage;
        public long preViewTime;
        public String asFrom;
    }
}
