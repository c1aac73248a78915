/*
 * Parameter object holding a list of string company ids; isParamValid always returns true, so even
 * a null or empty list is accepted.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class CompanyShieldConfirmParam extends BaseParam {

    @Parma
    public List<String> compIds;

    @Override
    public boolean isParamValid() {
        return true;
    }
}
