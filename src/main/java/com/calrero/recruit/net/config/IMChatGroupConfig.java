/*
 * Supplies the group-chat endpoint URLs the IM library asks for, each built on
 * LPHttpApi.API_GATEWAY.
 */
package com.calrero.recruit.net.config;

import com.calrero.recruit.util.LPHttpApi;
import com.calrero.swift.emchat.urls.GroupConfig;

public class IMChatGroupConfig implements GroupConfig {

    @Override
    public String getAddGroupMembersUrl() {
        return LPHttpApi.API_GATEWAY + "/api/com.calrero.im.group.add-members";
    }

    @Override
    public String getRemoveGroupMembersUrl() {
        // No URL is configured for removing group members; callers receive null.
        return null;
    }

    @Override
    public String getQuitGroupUrl() {
        // Quitting a group is routed to the remove-my-contact endpoint.
        return LPHttpApi.API_GATEWAY
                + "/api/com.calrero.im.crecruit.base.remove-my-contact";
    }

}
