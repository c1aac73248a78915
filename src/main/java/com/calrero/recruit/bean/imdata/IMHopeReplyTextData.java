/*
 * Card with settable text that is returned by both getText and getContent. Its view type is always
 * 40001, whatever the direction.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

public class IMHopeReplyTextData extends IMBaseData {

    /**
     * This is null until setText is called, so getContent returns null before then.
     */
    private CharSequence mText;

    public IMHopeReplyTextData(EMMessage msgData) {
        super(msgData);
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

    @Override
    public int getIMViewType() {
        return 40001;
    }
}
