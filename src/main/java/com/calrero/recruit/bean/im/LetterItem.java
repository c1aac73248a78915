/*
 * Adapts an EMConversation into a conversation-list entry that implements IBaseConversationInfo.
 * Chat type, unread count and the normal and pinned timestamps are read from and written to the
 * wrapped conversation, so changes made through this item land on that object. Title, subtitle,
 * last message, icon, tag and flags are display values kept only on this item and filled in by
 * callers through the setters. The opposite IM id comes from the conversation at construction and
 * can be replaced later, and it is the only field used for equality and hashing.
 */
package com.calrero.recruit.bean.im;

import com.google.gson.annotations.Expose;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.Objects;

public class LetterItem implements IBaseConversationInfo {

    @Expose
    private final EMConversation mConversation;

    /**
     * Starts as the conversation's to-IM id and can be overridden through setOppositeImId.
     */
    private String mOppositeImId;
    /**
     * Set by callers; while it is 0, setUnReadCount ignores updates.
     */
    private int mConversationType;
    private CharSequence mTitle;
    private CharSequence mSubTitle;
    private CharSequence mLastMessage;
    private String mTimeFormat;
    private boolean mShowReadPoint;
    private boolean mIsValid;
    private String mUserIcon;
    private String mGender;
    private boolean mIsWarning;
    private String mTag;
    private String mUserType;
    private int mMemberCount;
    private boolean mHopeReplyFlag;

    /**
     * With a null conversation, mOppositeImId stays null until setOppositeImId is called.
     */
    public LetterItem(EMConversation conversation) {
        mConversation = conversation;
        if (mConversation != null) {
            mOppositeImId = mConversation.getToImId();
        }
    }

    @Override
    public String imId() {
        return mConversation.getImId();
    }

    @Override
    public String oppositeImId() {
        return mOppositeImId;
    }

    @Override
    public ChatType getChatType() {
        return mConversation.getChatType();
    }

    @Override
    public String userType() {
        return mUserType;
    }

    @Override
    public CharSequence title() {
        return mTitle;
    }

    @Override
    public CharSequence subTitle() {
        return mSubTitle;
    }

    @Override
    public CharSequence lastMessage() {
        return mLastMessage;
    }

    @Override
    public String timeFormat() {
        return mTimeFormat;
    }

    @Override
    public boolean showRedPoint() {
        return mShowReadPoint;
    }

    /**
     * Read live from the conversation, so it reflects any change made to that object.
     */
    @Override
    public int unReadCount() {
        return mConversation.getUnreadCount();
    }

    @Override
    public long conversationTimeStamp() {
        return mConversation.getTime();
    }

    @Override
    public long topConversationTimeStamp() {
        return mConversation.getTopTime();
    }

    @Override
    public int conversationType() {
        return mConversationType;
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }

    @Override
    public String userIco() {
        return mUserIcon;
    }

    @Override
    public boolean isWarning() {
        return mIsWarning;
    }

    @Override
    public CharSequence tag() {
        return mTag;
    }

    @Override
    public EMConversation original() {
        return mConversation;
    }

    /**
     * Writes through to the conversation instead of keeping a copy here.
     */
    @Override
    public void setTopConversationTimeStamp(long timeStamp) {
        mConversation.setTopTime(timeStamp);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    public void setSubTitle(CharSequence subTitle) {
        mSubTitle = subTitle;
    }

    @Override
    public void setLastMessage(CharSequence lastMessage) {
        mLastMessage = lastMessage;
    }

    @Override
    public void setTimeFormat(String timeFormat) {
        mTimeFormat = timeFormat;
    }

    @Override
    public void setShowReadPoint(boolean showReadPoint) {
        mShowReadPoint = showReadPoint;
    }

    public void setConversationType(int type) {
        mConversationType = type;
    }

    @Override
    public void setValid(boolean valid) {
        mIsValid = valid;
    }

    @Override
    public void setUserIcon(String ico) {
        mUserIcon = ico;
    }

    @Override
    public void setWarning(boolean warning) {
        mIsWarning = warning;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    public void setConversationTimeStamp(long lastMsgTime) {
        mConversation.setTime(lastMsgTime);
    }

    public void setOppositeImId(String oppositeImId) {
        mOppositeImId = oppositeImId;
    }

    /**
     * Passes the count to the conversation only when mConversationType is non-zero. For example,
     * type 0 with setUnReadCount(5) leaves unReadCount() unchanged, while type 2 makes it return
     * 5.
     */
    public void setUnReadCount(int unReadCount) {
        if (mConversationType != 0) {
            mConversation.setUnreadCount(unReadCount);
        }
    }

    @Override
    public int memberCount() {
        return mMemberCount;
    }

    @Override
    public void setMemberCount(int memberCount) {
        mMemberCount = memberCount;
    }

    @Override
    public String gender() {
        return mGender;
    }

    @Override
    public boolean isHopeReply() {
        return mHopeReplyFlag;
    }

    @Override
    public void setGender(String gender) {
        mGender = gender;
    }

    @Override
    public void setUserType(String userType) {
        mUserType = userType;
    }

    @Override
    public void setHopeReply(boolean hopeReply) {
        mHopeReplyFlag = hopeReply;
    }

    /**
     * Compares only the exact class and the opposite IM id, so two items for the same peer are
     * equal even when they wrap different conversations or show different text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LetterItem that = (LetterItem) o;
        return Objects.equals(mOppositeImId, that.mOppositeImId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOppositeImId);
    }
}
