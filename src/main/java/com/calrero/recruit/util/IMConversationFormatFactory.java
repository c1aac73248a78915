/*
 * Wraps each EMConversation in a LetterItem, then formats an item by delegating to
 * LetterItemFormatFactory.checkConversationExt with null as its second argument.
 */
package com.calrero.recruit.util;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IFormatFactory;
import com.calrero.recruit.bean.im.LetterItem;
import com.calrero.swift.emchat.message.EMConversation;

public class IMConversationFormatFactory implements IFormatFactory {
    @Override
    public IBaseConversationInfo create(EMConversation emConversation) {
        return new LetterItem(emConversation);
    }

    @Override
    public void format(IBaseConversationInfo iBaseConversationInfo) {
        LetterItemFormatFactory.checkConversationExt(iBaseConversationInfo, null);
    }
}
