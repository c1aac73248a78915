/*
 * Called when a conversation info query finishes, with the result and an OnConverstionCallback
 * that can receive it through successBack.
 */
package com.calrero.recruit.inter.im;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.inter.OnConverstionCallback;

/**
 * 查询对话信息结束
 */

public interface GetConversationInfoCompleteListener{
    void getConversationComplete(IBaseConversationInfo conversationInfo, OnConverstionCallback listener);
}
