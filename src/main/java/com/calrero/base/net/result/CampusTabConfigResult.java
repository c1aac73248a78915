/*
 * A response carrying one integer status code for the campus home page's dedicated section.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CampusTabConfigResult extends BaseResult {

    public Data data;

    public static class Data {
        /**
         * 校招首页专属板块展示状态
         */
        public int showStatus;
    }
}
