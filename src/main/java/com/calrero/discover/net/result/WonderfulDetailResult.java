/*
 * Response body for a page of live cards, shaped like the label-page result except that
 * hasNextPage is a boxed Boolean.
 */
package com.calrero.discover.net.result;

import com.calrero.discover.bean.LiveCardDtoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class WonderfulDetailResult extends BaseResult {

    public Data data;


    public static class Data {
        public List<LiveCardDtoBean> datas;
        /**
         * Boxed, so unlike a primitive flag it can hold null; unboxing it then throws
         * NullPointerException.
         */
        public Boolean hasNextPage;
    }

}
