/*
 * Response body that carries a list of position items under data.datas.
 */
package com.calrero.position.net.result;

import com.calrero.base.bean.PositionInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SimilarPositionResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<PositionInfoBean> datas;
    }
}
