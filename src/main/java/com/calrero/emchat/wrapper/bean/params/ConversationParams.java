/*
 * Carries the conversation to load, along with fixed flags and a page size of 30. When cleared, it
 * returns itself to the reuse pool under ConversationParams.class, where obtain can hand it out
 * again.
 */
package com.calrero.emchat.wrapper.bean.params;

import com.calrero.emchat.wrapper.bean.conversation.ReuseableBean;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.swift.emchat.message.EMConversation;

public class ConversationParams<T extends ItemModel> extends ReuseableBean {

	public static final boolean SHOW_UNREAD = true;
	public static final int FORWARD = 0;
	public static final int PAGE_SIZE = 30;

	public EMConversation mConversation;

	@Override
	public void clearSelf() {
		recycle(ConversationParams.class);
	}
}
