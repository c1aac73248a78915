/*
 * Collects an assessment id, a level, a tag list and a remark. Only a positive assessId is
 * required, so level, tags and remark may all be left unset.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class EvaluationSubmitParam extends BaseParam {
    @Parma
    public long assessId;
    @Parma
    public int level;
    @Parma
    public List<String> tagList;
    @Parma
    public String remark;

    @Override
    public boolean isParamValid() {
        return assessId > 0;
    }

    @Override
    public String toString() {
        return "EvaluationSubmitParam{" +
                "assessId=" + assessId +
                ", level=" + level +
                ", tagList=" + BaseUtils.stringListToOrderedString(tagList) +
                ", remark='" + remark + '\'' +
                '}';
    }
}
