/*
 * Opens a chat, from the top activity, with the user named by toImid in the link's JSON query. The
 * query text comes from SchemeUtils and is URL-decoded as UTF-8 only when it holds a '%', then
 * parsed. An empty or absent toImid ends the call. ChatOpenHelper is given this class's simple
 * name as the origin, along with the chat type and the chat-list flag.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据 toImid 打开聊天页，没有 toImid 时不处理
 */
public class SchemeToChat implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            try {
                String query = SchemeUtils.queryParam(uri.toString());
                if (query.contains("%")) {
                    query = URLDecoder.decode(query, "UTF-8");
                }
                JSONObject jsonObject = new JSONObject(query);
                String toImId = jsonObject.optString("toImid", null);
                if (TextUtils.isEmpty(toImId)) {
                    return;
                }
                // Absent keys fall back to false for the chat-list flag and to -1 for chatType.
                boolean goToChatList = jsonObject.optBoolean("isGotoChatList", false);
                int chatType = jsonObject.optInt("chatType", -1);
                ChatOpenHelper.create().setChatFrom(SchemeToChat.class.getSimpleName()).setToImId(toImId).setChatType(chatType).setGoToChatList(goToChatList).start(topActivity);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
