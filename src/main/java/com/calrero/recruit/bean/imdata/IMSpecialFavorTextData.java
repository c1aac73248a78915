/*
 * Card with settable text that is returned by both getText and getContent. Its view type is always
 * 30001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.swift.emchat.message.EMMessage;

public class IMSpecialFavorTextData extends IMBaseData {
    /**
     * This is null until setText is called.
     */
    private CharSequence mText;

    public IMSpecialFavorTextData(EMMessage msgData) {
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
        return 30001;
    }
}
