/*
 * Decides whether a message is shown with AlertBinder by reading its extension type and bizType
 * through IMUtils, accepting two exact pairs and ignoring direction and SDK message type.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.AlertBinder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 提示消息：extType 202 且 bizType 1，或 extType 206 且 bizType 5
 */
public class AlertMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return AlertBinder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both values are read before testing because each accepted case needs a pair, so 202 with
        // bizType 5 and 206 with bizType 1 both return false.
        int extType = IMUtils.getExtType(message);
        int bizType = IMUtils.getBizType(message);
        if (extType == 202 && bizType == 1) {
            return true;
        } else {
            return extType == 206 && bizType == 5;
        }
    }

}
