/*
 * Read and write view of one row in a conversation list, holding titles, unread count, last
 * message, time, the ids of both sides, icon, flags, member count, and the related EMConversation
 * and ChatType. IFormatFactory creates and formats these from an EMConversation, and the data
 * center and change listeners pass lists of them.
 */
package com.calrero.imdata.inter;

import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

public interface IBaseConversationInfo {
    public CharSequence title();

    void setTitle(CharSequence title);

    public CharSequence subTitle();

    void setUserIcon(String icon);

    /**
     * unReadCount, conversationTimeStamp, oppositeImId, imId and conversationType have no setter
     * in this interface, so only the implementation decides their values.
     */
    public int unReadCount();

    public CharSequence lastMessage();

    public String timeFormat();

    public long conversationTimeStamp();

    public String oppositeImId();

    public String imId();

    public String userIco();

    public boolean isHopeReply();

    public CharSequence tag();

    public boolean isWarning();

    public boolean isValid();

    public String gender();

    public void setSubTitle(CharSequence subTitle);

    public void setUserType(String userType);

    public void setLastMessage(CharSequence lastMessage);

    public void setTimeFormat(String timeFormat);

    public void setHopeReply(boolean isHope);

    public void setTag(String tag);

    public void setGender(String gender);

    public void setWarning(boolean warning);

    public void setValid(boolean valid);

    public int memberCount();

    public void setMemberCount(int memberCount);

    public String userType();

    public long topConversationTimeStamp();

    public void setTopConversationTimeStamp(long topConversationTimeStamp);

    public boolean showRedPoint();
    public void setShowReadPoint(boolean isShowReadPoint);
    public int conversationType();

    public EMConversation original();

    public ChatType getChatType();

}
