/*
 * Pairs messages with extension type 207 and bizType 1 with RTel, in either direction.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RTel;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 电话：207，bizType：1
 */
public class RTelMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RTel.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Extension type 207 is shared by several tests: bizType 2 goes to the copy-card test and
        // bizType 3 to the title-button test.
        return IMUtils.getExtType(message) == 207 && IMUtils.getBizType(message) == 1;
    }

}
