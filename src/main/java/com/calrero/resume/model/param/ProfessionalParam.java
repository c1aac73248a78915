/*
 * Carries a keyword and an eduLevel for a major search; isParamValid requires only a non-empty
 * keyword, so a null or empty eduLevel still passes.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 专业搜索
 */
public class ProfessionalParam extends BaseParam {

    /**
     * keyword : 计算机
     * eduLevel : 0
     */
    @Parma
    public String keyword;
    @Parma
    public String eduLevel;

    @Override public boolean isParamValid() {
        return !TextUtils.isEmpty(keyword);
    }

    public ProfessionalParam(String keyword, String eduLevel) {
        this.keyword = keyword;
        this.eduLevel = eduLevel;
    }
}
