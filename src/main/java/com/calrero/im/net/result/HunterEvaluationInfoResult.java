/*
 * Result whose data field carries a single IMEvaluationInfoBean payload.
 */
package com.calrero.im.net.result;

import com.calrero.im.bean.IMEvaluationInfoBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class HunterEvaluationInfoResult extends BaseResult {
    public IMEvaluationInfoBean data;

}
