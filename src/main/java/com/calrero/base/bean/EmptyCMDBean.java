/*
 * An IM business payload with no fields, which always passes validation.
 */
package com.calrero.base.bean;

public class EmptyCMDBean extends BaseIMBizDataBean {
    @Override
    public boolean isParamValid() {
        return true;
    }
}
