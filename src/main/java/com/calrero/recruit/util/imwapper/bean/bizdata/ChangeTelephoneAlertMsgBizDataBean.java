/*
 * Alert bean with no fields of its own; validation always passes.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

public class ChangeTelephoneAlertMsgBizDataBean extends AlertMsgBizDataBean {
    @Override
    public boolean isParamValid() {
        return super.isParamValid();
    }
}
