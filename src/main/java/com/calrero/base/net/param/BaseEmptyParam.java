/*
 * Parameter with no fields whose validation always passes.
 */
package com.calrero.base.net.param;

public class BaseEmptyParam extends BaseParam {

    @Override
    public boolean isParamValid() {
        return true;
    }
}
