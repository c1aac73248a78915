/*
 * Parameter object that can only be built through its constructor, which takes a company id;
 * isParamValid accepts a strictly positive id, so 0 or a negative id fails.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * description: 关联企业列表
 */
public class RelatedCompanyParam extends BaseParam {

    @Parma
    public long compId;

    public RelatedCompanyParam(long compId) {
        this.compId = compId;
    }

    @Override
    public boolean isParamValid() {
        return compId > 0L;
    }
}
