/*
 * Plain record of one conversation's state with no base class; it is the element type of
 * ConversationsResult.Data.list and the type of ConversationResult.Data.contact.
 */
package com.calrero.swift.emchat.request.result;

public class ConversationInfo {
    public String imId;
    public String oppositeImId;
    public String direction;
    public String oppositeRead;
    public int unReadCnt = 0;
    public long latestMsgTime;
    public String latestMsgId;
    public String latestMsgType;
    public String latestMsgSendImId;
    public boolean latestMsgIsRevoke;
    public String lastPayload;
    public boolean contact;

    public boolean quiet = false;

    public String chatType;

    public long toptime;
}
