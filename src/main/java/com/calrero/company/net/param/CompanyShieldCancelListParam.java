/*
 * Parameter object carrying a list of string company ids; it counts as valid only when
 * ListUtils.isEmpty returns false for that list.
 */
package com.calrero.company.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class CompanyShieldCancelListParam extends BaseParam {

    @Parma
    public List<String> compIds;

    @Override
    public boolean isParamValid() {
        return !ListUtils.isEmpty(this.compIds);
    }
}
