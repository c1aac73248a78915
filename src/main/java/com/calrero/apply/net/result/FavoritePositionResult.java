/*
 * Pages PositionInfoBean items in data.jobForms.
 */
package com.calrero.apply.net.result;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class FavoritePositionResult extends BaseResult {

    public Data data;

    public static class Data {

        public int isHaveNext;
        public List<PositionInfoBean> jobForms;

        /**
         * Only isHaveNext == 1 counts as more; every other int, including the default 0, gives
         * false.
         */
        public boolean hasMore() {
            return isHaveNext == 1;
        }
    }

}
