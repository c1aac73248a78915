/*
 * Parameter object holding a list of company ids as strings; isParamValid accepts it only when
 * ListUtils.isEmpty reports the list as not empty.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class CompanyShieldAddParam extends BaseParam {

    @Parma
    public List<String> compIds;

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(this.compIds);
    }
}
