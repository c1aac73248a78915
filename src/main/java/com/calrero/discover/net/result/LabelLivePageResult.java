/*
 * Response body for one page of live cards: data wraps the item list and a primitive flag telling
 * whether more pages exist.
 */
package com.calrero.discover.net.result;

import com.calrero.discover.bean.LiveCardDtoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class LabelLivePageResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<LiveCardDtoBean> datas;
        public boolean hasNextPage;
    }
}
