/*
 * Plain text card whose text serves both getText and getContent. View type is 102 when sent and
 * 101 when received.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

public class IMTextData extends IMBaseData {
    /**
     * This is null until setText is called, so getContent returns null before then.
     */
    private CharSequence mText;

    public IMTextData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        return isSender() ? 102 : 101;
    }

    @Override
    public CharSequence getContent() {
        return mText;
    }


    public void setText(CharSequence text) {
        this.mText = text;
    }

    public CharSequence getText() {
        return mText;
    }
}
