/*
 * Plain record of one message, the element type of the MessageGetResult and OfflineMsgResult
 * message lists; msgId is a long here.
 */
package com.calrero.swift.emchat.request.result;

import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

public class MsgInfo {
    public String imId;
    public String oppositeImId;
    public long msgId;
    public String msgType;
    public String payload;
    public String readflag;

    public boolean revokeFlag;
    public long msgTime;
    public String direction;
    public String msgSendImId;
    public String oppositeRead;

    /**
     * Defaults are the String forms of ChatType.SINGLE and BussType.COMMON, the same getValue()
     * form MessageSendParam sends.
     */
    public String chatType = ChatType.SINGLE.getValue();
    public String bussType = EMMessage.BussType.COMMON.getValue();

}
