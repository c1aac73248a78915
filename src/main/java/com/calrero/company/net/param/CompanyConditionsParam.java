/*
 * Parameter object holding one company id, ecompId; isParamValid accepts only a positive id, so
 * the default zero fails.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyConditionsParam extends BaseParam {

    @Parma
    public long ecompId;

    @Override
    public boolean isParamValid() {
        return ecompId > 0L;
    }
}
