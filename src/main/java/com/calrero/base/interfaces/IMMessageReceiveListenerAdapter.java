/*
 * Abstract adapter for received IM message callbacks whose default bodies only log the IM id and
 * the message through BaseLog. Subclasses override the callbacks whose messages they actually
 * handle.
 */
package com.calrero.base.interfaces;

import com.calrero.base.log.BaseLog;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public abstract class IMMessageReceiveListenerAdapter implements LPReceiveEMMessageListener {

    @Override
    public void onMessageReceive(String emID, EMMessage EMMessage) {
        BaseLog.i("IMMessageReceiveListenerAdapter：onMessageReceive：EMMessage：" + EMMessage + ",  imid：" + emID);
    }

    @Override
    public void onReceiveOfflineMessage(String emID, List<EMMessage> list) {
        // For an empty list the log shows placeholder text rather than reading element 0;
        // otherwise only the first offline message is logged, not the whole list.
        BaseLog.i("IMMessageReceiveListenerAdapter：onReceiveOfflineMessage：list：" + (ListUtils.isEmpty(list) ? "ListUtils.isEmpty(list)" : list.get(0)) + ",  imid：" + emID);
    }

    @Override
    public void onCMDMessageReceive(String emID, EMMessage EMMessage) {
        BaseLog.i("IMMessageReceiveListenerAdapter：onCMDMessageReceive：EMMessage：" + EMMessage + ",  imid：" + emID);
    }

}
