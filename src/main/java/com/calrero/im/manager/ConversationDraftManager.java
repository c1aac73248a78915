/*
 * Saves and reads a per-conversation draft and an optional quoted message in the conversation's
 * local ext JSON. addDraft writes both keys and persists the conversation through the IM client.
 * getDraft and getQuoteBean read them back and return null when the conversation, the ext or the
 * key is absent.
 */
package com.calrero.im.manager;

import com.google.gson.Gson;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.utils.IM;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 会话草稿管理者
 */

public class ConversationDraftManager {

    public static String getDraft(EMConversation emConversation) {
        if (emConversation == null) {
            return null;
        }
        if (emConversation.getLocalExt() != null) {
            JSONObject ext = emConversation.getLocalExt();
            try {
                // getString throws when DRAFT_KEY is missing; the exception is caught, so the
                // method returns null.
                return ext.getString("DRAFT_KEY");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static MsgQuoteBizDataBean getQuoteBean(EMConversation emConversation) {
        MsgQuoteBizDataBean msgQuoteBizDataBean = null;
        if (emConversation == null) {
            return null;
        }
        if (emConversation.getLocalExt() != null) {
            JSONObject ext = emConversation.getLocalExt();
            if (ext.has("QUOTE_KEY")) {
                try {
                    Gson gson = new Gson();
                    String quote = ext.getJSONObject("QUOTE_KEY").toString();
                    // The quote is stored as a nested JSON object and parsed back with Gson; any
                    // failure is caught and gives null.
                    msgQuoteBizDataBean = gson.fromJson(quote, MsgQuoteBizDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return msgQuoteBizDataBean;
    }

    public static void addDraft(EMConversation emConversation, String draft, MsgQuoteBizDataBean msgQuoteBizDataBean) {
        if (emConversation == null) {
            return;
        }
        try {
            JSONObject ext = emConversation.getLocalExt();
            if (ext == null) {
                // The new ext is attached to the conversation before any key is put into it.
                ext = new JSONObject();
                emConversation.setLocalExt(ext);
            }
            // With org.json, a null draft removes DRAFT_KEY instead of storing a null value.
            ext.put("DRAFT_KEY", draft);
            // A null quote leaves any QUOTE_KEY already in ext unchanged.
            if (msgQuoteBizDataBean != null) {
                JSONObject quoteJson = new JSONObject();
                quoteJson.put("msgId", msgQuoteBizDataBean.getMsgId());
                quoteJson.put("msgType", msgQuoteBizDataBean.getMsgType());
                quoteJson.put("msgContent", msgQuoteBizDataBean.getMsgContent());
                quoteJson.put("imId", msgQuoteBizDataBean.getImId());
                ext.put("QUOTE_KEY", quoteJson);
            }

            List<EMConversation> emConversationList = new ArrayList<>();
            emConversationList.add(emConversation);
            // The change goes to the IM client's updateConversations as a one-element list; any
            // exception on the way is caught and printed, not rethrown.
            IM.getClient().updateConversations(emConversationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
