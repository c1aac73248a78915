/*
 * Stores per-conversation values in two private SharedPreferences files, keyed by conversation id.
 * The remote last-message timestamp goes in emChat and a had-queried flag goes in emChatQuery.
 * Writes use apply, so they return before reaching disk.
 */
package com.calrero.swift.emchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.swift.emchat.utils.config.ChatConfig;

public class SharePreferencesUtils {

    public static void setRemoteLastMsgTime(String conversationId, long timeStamp) {
        SharedPreferences share = ChatConfig.getContext().getSharedPreferences("emChat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        // Replaces any earlier timestamp for the same conversation.
        editor.putLong(conversationId, timeStamp);
        editor.apply();
    }


    public static void setLocalLastMsgTimeHadQuery(String conversationId, boolean hadQuery) {
        SharedPreferences share = ChatConfig.getContext().getSharedPreferences("emChatQuery", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(conversationId, hadQuery);
        editor.apply();
    }

}
