/*
 * Card for a revoked message. It holds display text, a retained text, an unsupported-message flag
 * and a styled builder, all set from outside. reeditable decides whether the revoke may be edited
 * again. View type is 802 when sent and 801 when received.
 */
package com.calrero.recruit.bean.imdata;

import android.text.SpannableStringBuilder;

import com.calrero.swift.emchat.message.EMMessage;

public class IMRevokeData extends IMBaseData {
    private CharSequence mText;
    private CharSequence mRetainedText;
    private boolean mIsUnSupportMsg;

    /**
     * The window is 300000 ms.
     */
    private final static int UNDO_WAITING_TOTAL = 5 * 60 * 1000;//五分钟
    private SpannableStringBuilder mSpannableStringBuilder;

    public IMRevokeData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        return isSender() ? 802 : 801;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence text) {
        this.mText = text;
    }

    public CharSequence getRetainedText() {
        return mRetainedText;
    }

    public void setRetainedText(CharSequence retainedText) {
        this.mRetainedText = retainedText;
    }

    public boolean isUnSupportMsg() {
        return mIsUnSupportMsg;
    }

    public void setUnSupportMsg(boolean unSupportMsg) {
        mIsUnSupportMsg = unSupportMsg;
    }

    public SpannableStringBuilder getSpannableStringBuilder() {
        return mSpannableStringBuilder;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.mSpannableStringBuilder = spannableStringBuilder;
    }

    public boolean reeditable() {
        // Only text messages qualify, and only when they have no payload extension or their
        // extType is 1; a missing extType is read as 0 and fails.
        boolean smartType = mOriginalMessageData.getMsgType() == EMMessage.Type.TXT
                && (mOriginalMessageData.getPayLoadExt() == null || 1 == mOriginalMessageData.getPayLoadExt().optInt("extType", 0));
        // A negative age, where the message time is ahead of the clock, fails. An age of 299999 ms
        // passes and 300000 ms fails.
        long ms = System.currentTimeMillis() - mTimeStamp;
        boolean validTime = ms >= 0 && ms < UNDO_WAITING_TOTAL;
        return smartType && validTime;
    }
}
