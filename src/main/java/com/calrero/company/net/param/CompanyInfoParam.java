/*
 * Parameter object holding a company id and a checkLogin flag that starts as true; isParamValid
 * checks only that compId is positive, and the flag is never checked.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyInfoParam extends BaseParam {

    @Parma
    public long compId;

    @Parma
    public boolean checkLogin = true;

    @Override
    public boolean isParamValid() {
        return compId > 0;
    }
}
