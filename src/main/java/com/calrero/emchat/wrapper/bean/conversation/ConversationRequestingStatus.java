/*
 * Holds the state of one conversation request: a timestamp, the last conversation and its
 * parameters. When cleared, it drops the conversation and parameter references and returns itself
 * to the shared reuse pool for its class.
 */
package com.calrero.emchat.wrapper.bean.conversation;

import com.calrero.emchat.wrapper.bean.params.ConversationParams;
import com.calrero.swift.emchat.message.EMConversation;

public class ConversationRequestingStatus extends ReuseableBean{


	public long timeStamp;
	public EMConversation lastConversation;
	public ConversationParams params;


	@Override
	public void clearSelf() {
		this.lastConversation = null;
		this.params = null;
		recycle(ConversationRequestingStatus.class);
	}
}
