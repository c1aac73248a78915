/*
 * The request parameters for submitting a survey: a survey id, the time taken to enter the
 * answers, and the answers packed into one string. AdRequest.confirmAnswer sends these to the
 * survey endpoint.
 */
package com.calrero.swift.ad.lp.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NpsParam extends BaseParamBean {

    @Parma
    public String wjId;

    @Parma
    public long inputCostTime;


    @Parma
    public String answers;


    public NpsParam(String wjId, long inputCostTime, String answers) {
        this.wjId = wjId;
        this.inputCostTime = inputCostTime;
        this.answers = answers;

    }

    @Override
    public String toString() {

        return "NpsParam{" +
                "wjId='" + wjId + '\'' +
                "inputCostTime='" + inputCostTime + '\'' +
                ", answers='" + answers + '\'' +
                '}';
    }
}
