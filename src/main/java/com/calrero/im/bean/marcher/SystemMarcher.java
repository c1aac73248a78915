/*
 * Pairs messages whose extension type is exactly 200 with the System binder, in either direction.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 系统提示
 */
public class SystemMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return com.calrero.im.bean.message.System.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // The value 200 also meets the 200-or-more test of both no-support marchers, so such a
        // message passes two tests.
        return IMUtils.getExtType(message) == 200;
    }

}
