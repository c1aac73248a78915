/*
 * Phone-change alert with no fields; validity defers to the always-true parent.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

public class ChangeTelephoneAlertMsgBizDataBean extends AlertMsgBizDataBean {

    @Override
    public boolean isParamValid() {
        return super.isParamValid();
    }
}
