/*
 * Holds an assessment id. The no-argument constructor leaves it at 0, which fails isParamValid
 * until a positive id is assigned.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class HunterEvaluationInfoParam extends BaseParam {

    @Parma
    public long assessId;

    public HunterEvaluationInfoParam() {
    }

    public HunterEvaluationInfoParam(long assessId) {
        this.assessId = assessId;
    }

    @Override
    public boolean isParamValid() {
        return assessId > 0;
    }
}
