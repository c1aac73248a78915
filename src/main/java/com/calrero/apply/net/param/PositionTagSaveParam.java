/*
 * Wraps a list of PositionTagBean labels; isParamValid passes only when ListUtils.isEmpty reports
 * that list as not empty.
 */
package com.calrero.apply.net.param;

import com.calrero.apply.model.bean.PositionTagBean;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class PositionTagSaveParam extends BaseParam {

    @Parma
    public List<PositionTagBean> labels;

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public PositionTagSaveParam(List<PositionTagBean> labels) {
        this.labels = labels;
    }

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(labels);
    }
}
