/*
 * LetterItem subtype built from an EMConversation; it adds no state and only forwards to the
 * superclass constructor.
 */
package com.calrero.recruit.bean.data;

import com.calrero.recruit.bean.im.LetterItem;
import com.calrero.swift.emchat.message.EMConversation;

public class FavorsConversationData extends LetterItem{
    public FavorsConversationData(EMConversation conversation) {
        super(conversation);
    }
}
