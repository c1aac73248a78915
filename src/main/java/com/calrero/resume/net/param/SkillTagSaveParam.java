/*
 * Wraps a list of SkillTagBean labels taken from its constructor. Validity only needs a non-null
 * list, so an empty list still passes.
 */
package com.calrero.resume.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

/**
 * 技能标签保存
 */
public class SkillTagSaveParam extends BaseParam {

    @Parma
    public List<SkillTagBean> labels;

    public SkillTagSaveParam(List<SkillTagBean> labels) {
        this.labels = labels;
    }

    @Override
    public boolean isParamValid() {
        return labels != null;
    }
}
