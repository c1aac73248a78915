/*
 * Result whose data field carries a single EvaluationInfoBean payload.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.EvaluationInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LoadEvaluationInfoResult extends BaseResult {
    public EvaluationInfoBean data;
}
