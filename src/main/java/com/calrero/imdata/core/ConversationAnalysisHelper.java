/*
 * Turns SDK conversations into conversation-info objects by handing each one to the supplied
 * format factory. The list overload calls the single overload per item, giving one output per
 * input in input order.
 */
package com.calrero.imdata.core;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IFormatFactory;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationAnalysisHelper {
    public static List<IBaseConversationInfo> analysis(List<EMConversation> conversations, IFormatFactory factory) {
        // An empty input yields an empty list; a null list would throw when iterated.
        List<IBaseConversationInfo> infos = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            infos.add(ConversationAnalysisHelper.analysis(conversation, factory));
        }

        return infos;
    }

    public static IBaseConversationInfo analysis(EMConversation conversation, IFormatFactory factory) {
        IBaseConversationInfo info = factory.create(conversation);
        return info;
    }
}
