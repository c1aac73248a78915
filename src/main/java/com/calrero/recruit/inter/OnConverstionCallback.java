/*
 * Receives the conversation info once a conversation query succeeds.
 */
package com.calrero.recruit.inter;

import com.calrero.imdata.inter.IBaseConversationInfo;

/**
 * 查询会话信息成功
 */

public interface OnConverstionCallback {
    void successBack(IBaseConversationInfo conversationInfo);
}
