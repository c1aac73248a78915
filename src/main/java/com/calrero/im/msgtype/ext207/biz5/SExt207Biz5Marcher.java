/*
 * Routes sent messages with ext type 207 and biz type 5 to SExt207Biz5Binder; the received ones go
 * to RExt207Biz5Marcher.
 */
package com.calrero.im.msgtype.ext207.biz5;

import com.calrero.im.bean.marcher.Marcher;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

public class SExt207Biz5Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SExt207Biz5Binder.class;
    }

    @Override
    public boolean marcher(EMMessage msg) {
        return IMUtils.getExtType(msg) == 207 && IMUtils.getBizType(msg) == 5 && IMUtils.isSendMsg(msg);
    }

}
