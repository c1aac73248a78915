/*
 * Log parameter for apply events; onBizId() returns TDApply whatever key the object was built
 * with.
 */
package com.calrero.base.bean.customlogparam;

public class ApplyLogParam extends TDLogBaseParam {
    ApplyLogParam() {

    }

    ApplyLogParam(String key) {
        super(key);
    }

    @Override
    public String onBizId() {
        return "TDApply";
    }
}
