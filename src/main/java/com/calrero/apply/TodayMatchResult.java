/*
 * Response body whose data holds a list of CJobBean entries in datas, in addition to the fields of
 * BaseResult.
 */
package com.calrero.apply;

import com.calrero.apply.model.CJobBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class TodayMatchResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<CJobBean> datas;
    }

}
