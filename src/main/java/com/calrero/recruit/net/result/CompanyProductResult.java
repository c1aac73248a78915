/*
 * Product section response with the same shape as CompanyPhotoResult: effectCnt, maxCnt and a
 * productList. All are private and read only through getters, and getProductList returns the
 * stored list reference directly.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 产品专区返回数据
 */
public class CompanyProductResult extends BaseResult {

    public Data data;

    public static class Data {
        private int effectCnt;
        private int maxCnt;
        private List<CompanyProductInfo> productList;

        public int getEffectCnt() {
            return effectCnt;
        }

        public int getMaxCnt() {
            return maxCnt;
        }

        public List<CompanyProductInfo> getProductList() {
            return productList;
        }
    }
}
