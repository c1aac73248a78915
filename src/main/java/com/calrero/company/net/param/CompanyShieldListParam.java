/*
 * Parameter object holding lastId; isParamValid accepts any value that is not negative, so the
 * default 0 is valid.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldListParam extends BaseParam {
    @Parma
    public long lastId;


    @Override
    public boolean isParamValid() {
        return lastId >= 0L;
    }
}
