/*
 * Wraps one page of live cards: data holds the card list and a flag for whether more pages follow.
 * Both data and its datas list are null until assigned, so check both before iterating.
 */
package com.calrero.live.bean;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class OrderingLiveResponse extends BaseResult implements Serializable {

    private OrderingLiveResponse.Data data;

    public OrderingLiveResponse.Data getData() {
        return data;
    }

    public static class Data {
        private boolean hasNextPage;
        private List<LiveSquareLiveCardBean> datas;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<LiveSquareLiveCardBean> getDatas() {
            return datas;
        }
    }
}
