/*
 * Carries a title and a boxed Boolean result under data; the result stays null unless it is set.
 */
package com.calrero.recruit.net.result.recheck;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class NcP2pStatusVo extends BaseResult {

    public Data data;

    public class Data {
        public String title;
        public Boolean result;
    }
}
