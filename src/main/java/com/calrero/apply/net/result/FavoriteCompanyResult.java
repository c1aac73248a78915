/*
 * Pages base-package CompanyInfoBean items in data.datas.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class FavoriteCompanyResult extends BaseResult {

    public Data data;

    public static class Data {

        public int isHaveNext;
        public List<CompanyInfoBean> datas;

        /**
         * True only when isHaveNext is exactly 1; 0, 2 or any other value means no more pages.
         */
        public boolean hasMore() {
            return isHaveNext == 1;
        }
    }

}
