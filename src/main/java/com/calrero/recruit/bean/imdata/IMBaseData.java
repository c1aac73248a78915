/*
 * Wraps one EMMessage as a card for the chat list. The constructor reads the message's direction
 * and time once and starts a default IMUserInfoData; subclasses supply getIMViewType and, where
 * they have text, getContent. Two cards are equal only when they are the same subclass and hold
 * equal message ids, and the hash uses that id alone. setChangeListener hands its listener
 * straight to the wrapped message.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.Objects;

public abstract class IMBaseData implements IMCard {
    protected IMUserInfoData mIMUserInfoData;
    protected EMMessage mOriginalMessageData;

    protected boolean mIsSender;

    protected long mTimeStamp;
    protected boolean mShowOneMore;    //是否显示长按更多，默认不显示

    //列表中偶尔需要Banner持有的消息
    protected boolean mIsBanner;

    /**
     * msgData must be non-null, because it is dereferenced at once.
     */
    public IMBaseData(EMMessage msgData) {
        this.mOriginalMessageData = msgData;
        // This class reads direction and time only here, so later changes to the message do not
        // reach isSender or getMessageTime.
        this.mIsSender = (mOriginalMessageData.getDirection() == EMMessage.Direct.SEND);
        this.mTimeStamp = mOriginalMessageData.getMsgTime();
        // The user info starts with a default avatar and the name "未知"; setIMUserInfoData can
        // replace it.
        this.mIMUserInfoData = new IMUserInfoData(msgData);
    }

    @Override
    public boolean equals(Object other) {
        boolean isEquals = true;
        if (this == other) {
            return isEquals;
        }

        if (other == null) {
            return false;
        }

        // The class check comes first, so an IMTextData and an IMRevokeData wrapping the same id
        // are not equal.
        if (getClass() != other.getClass()) {
            return false;
        }

        IMBaseData otherKey = (IMBaseData) other;
        // Ids are compared as long values, so two different message objects with the same id count
        // as equal.
        if (mOriginalMessageData.getMsgId() != otherKey.getMessageId()) {
            return false;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // Only the id is hashed, which matches the fields equals checks.
        return Objects.hash(mOriginalMessageData.getMsgId());
    }

    public boolean isSender() {
        return mIsSender;
    }

    public void setIMUserInfoData(IMUserInfoData imUserInfoData) {
        this.mIMUserInfoData = imUserInfoData;
    }

    public IMUserInfoData getIMUserInfoData() {
        return mIMUserInfoData;
    }

    public boolean isBanner() {
        return mIsBanner;
    }

    public EMMessage getOriginalMessageData() {
        return mOriginalMessageData;
    }

    public long getMessageId() {
        return mOriginalMessageData.getMsgId();
    }

    public long getMessageTime() {
        return mTimeStamp;
    }

    public ChatType getChatType() {
        return mOriginalMessageData == null ? null : mOriginalMessageData.getChatType();
    }

    public EMMessage.Direct getDirect() {
        return mOriginalMessageData == null ? null : mOriginalMessageData.getDirection();
    }

    public IMCardUserInfo getUserInfo() {
        return mIMUserInfoData == null ? null : mIMUserInfoData;
    }

    public String getSenderImId() {
        return mOriginalMessageData.getMsgSenderImId();
    }

    /**
     * The base card has no text and returns null; the text card subclasses override this.
     */
    public CharSequence getContent() {
        return null;
    }

    @Override
    public void showOneMore(boolean showOneMore) {
        this.mShowOneMore = showOneMore;
    }

    @Override
    public boolean isShowOneMore() {
        return this.mShowOneMore;
    }

    @Override
    public boolean isSingleChatType() {
        return mOriginalMessageData.getChatType() == ChatType.SINGLE;
    }

    private LPEMMessageChangeListener mMsgChangeListener;

    /**
     * Being final, this cannot be overridden. It keeps the listener and also registers it on the
     * wrapped message.
     */
    public final void setChangeListener(LPEMMessageChangeListener imMsgChangeListener) {
        this.mMsgChangeListener = imMsgChangeListener;
        this.getOriginalMessageData().setChangeListener(mMsgChangeListener);
    }
}
