/*
 * Returns the conversation title as the CharSequence itself, instead of the base class's String
 * copy.
 */
package com.calrero.recruit.adapter;

import com.calrero.imdata.inter.IBaseConversationInfo;

public class LetterSearchAdapter extends LetterAdapter {

    @Override
    protected CharSequence getTitle(IBaseConversationInfo item) {
        return item.title();
    }
}
