/*
 * Carries a sortType string; isParamValid passes only for the exact values MB_STU_HP_MIX or
 * MB_HP_MIX, so any other string fails.
 */
package com.calrero.apply.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OnlineH5ActivityParam extends BaseParam {

    @Parma
    public String sortType;

    public OnlineH5ActivityParam(String sortType) {
        this.sortType = sortType;
    }

    @Override
    public boolean isParamValid() {
        return BaseUtils.equals(sortType, "MB_STU_HP_MIX") || BaseUtils.equals(sortType, "MB_HP_MIX");
    }
}
