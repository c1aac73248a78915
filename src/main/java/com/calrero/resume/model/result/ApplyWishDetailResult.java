/*
 * Wraps a server result whose payload nests an ApplyWishInfoBean beside an item count, so callers
 * read the bean from data.data.
 */
package com.calrero.resume.model.result;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class ApplyWishDetailResult extends BaseResult {


    public Data data;

    public static class Data {

        public ApplyWishInfoBean data;

        /**
         * 新求职意向个数
         */
        public int itemNum;


    }

}
