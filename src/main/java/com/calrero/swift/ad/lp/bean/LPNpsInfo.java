/*
 * Questionnaire data carried as an AdInfo: wjId, wjName, type, colour, style and a list of
 * QuestionForm entries.
 */
package com.calrero.swift.ad.lp.bean;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.lp.request.result.QuestionForm;

import java.util.List;

public class LPNpsInfo extends AdInfo {
    public int style;
    public String wjId;
    public String wjName;
    public String type;
    public String colour;
    public List<QuestionForm> questions;

    /**
     * Logs the inherited ad fields and the questionnaire fields; style is left out of the output.
     */
    @Override
    public String toString() {
        return "LPNpsInfo{" +
                "opCode='" + opCode + '\'' +
                ", adId=" + adId +
                ", targetLink='" + targetLink + '\'' +
                ", wjId='" + wjId + '\'' +
                ", wjName='" + wjName + '\'' +
                ", type='" + type + '\'' +
                ", colour='" + colour + '\'' +
                ", questions=" + questions +
                '}';
    }
}
