/*
 * Request parameter for loading organization filter options of one company; only xyCompId is sent.
 */
package com.calrero.company.student.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class StudentOnlineApplicationPositionOrzConditionParam extends BaseParam {

    @Parma
    public long xyCompId;

    /**
     * Valid only when xyCompId > 0, so the presenter skips the request for 0.
     */
    @Override
    public boolean isParamValid() {
        return xyCompId > 0;
    }
}
