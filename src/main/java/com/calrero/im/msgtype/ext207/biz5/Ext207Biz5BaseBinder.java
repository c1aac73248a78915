/*
 * Shared binder for ext 207 / biz 5 messages. formatData parses the message's biz data into
 * bizDataBean and copies the sender, receiver and message ids onto it for later reporting. The
 * subclasses' inflate reads bizDataBean, so it reflects the last message formatted.
 */
package com.calrero.im.msgtype.ext207.biz5;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.bean.message.BaseBinder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

public abstract class Ext207Biz5BaseBinder extends BaseBinder {

    protected Ext207Biz5Bean bizDataBean;

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        // If no bean comes back, the ids are skipped and renderUI later does nothing for this
        // message.
        bizDataBean = IMUtils.getBizData(message, Ext207Biz5Bean.class);
        if (bizDataBean != null) {
            bizDataBean.setImId(message.getImId());
            bizDataBean.setToImId(message.getToImId());
            bizDataBean.setMsgId(message.getMsgId());
        }
        return super.formatData(context, message);
    }
}
