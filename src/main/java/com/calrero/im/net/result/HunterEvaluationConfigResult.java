/*
 * Result holding evaluation configuration, where data.listVo is a list of IMEvaluationConfigBean
 * entries.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.IMEvaluationConfigBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HunterEvaluationConfigResult extends BaseResult {
    public Data data;

    public static class Data{
        public List<IMEvaluationConfigBean> listVo;
    }
}
