/*
 * Turns an EMConversation into an IBaseConversationInfo and fills an existing one with formatted
 * values.
 */
package com.calrero.imdata.inter;

import com.calrero.swift.emchat.message.EMConversation;

public interface IFormatFactory {

    void format(IBaseConversationInfo baseConversationInfo);

    IBaseConversationInfo create(EMConversation emConversation);
}
