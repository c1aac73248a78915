/*
 * A response listing recommended hunters as HunterInfoBean entries under Data.datas.
 */
package com.calrero.base.net.result;

import com.calrero.base.bean.HunterInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecommendHunterResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<HunterInfoBean> datas;
    }
}
