/*
 * CMD message payload with no fields; its validity check always passes.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

/**
 * CMD消息的bizdata
 **/

public class CMDMsgBizDataBean extends BaseIMBizDataBean {

    @Override
    public boolean isParamValid() {
        return true;
    }
}
