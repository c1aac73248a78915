/*
 * Reads and writes business data kept in a text message's payload extension. The payload holds
 * "extType" and "extBody", and extBody holds "bizType" and "bizData". getBizDataBeanFromMsg picks
 * a bean class from extType, and for some types bizType, then deserializes bizData with Gson.
 * setBizData and updateLocalTxtMsg write bizData back, then persist the message through
 * MessageOperateUtil.updateMessage. Also extracts text bodies, resolves picture URIs to file
 * paths, and copies text to the clipboard.
 */
package com.calrero.recruit.util.imwapper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.BaseIMBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.CAskResumeAlertMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.ChangeTelephoneAlertMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionAlertMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.UserCardMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.VideoMeetingTextMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgUtil {

    /**
     * Writes obj as bizData regardless of the message's extType, creating the payload if absent.
     * The message is persisted afterwards.
     */
    public static void setBizData(EMMessage message, JsonElement obj) {
        if (message == null) {
            return;
        }

        try {
            JSONObject payload = message.getPayLoadExt();
            if (payload == null) {
                payload = new JSONObject();
                message.setPayLoadExt(payload);
            }
            JsonObject extBodyJson = null;
            try {
                // optString returns a nested object as its JSON text, so this parses extBody
                // whether it was stored as a string or an object. A missing extBody gives "",
                // which Gson parses to JsonNull; getAsJsonObject then throws
                // IllegalStateException, so a fresh object is used instead. Prior fields are lost
                // only when extBody was unreadable.
                extBodyJson = new JsonParser().parse(payload.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }
            if (extBodyJson == null) {
                extBodyJson = new JsonObject();
            }
            extBodyJson.add("bizData", obj);
            // Stored as an org.json object, so it serializes as a nested object, not a string.
            payload.put("extBody", new JSONObject(extBodyJson.toString()));
            MessageOperateUtil.updateMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseIMBizDataBean> T getBizDataBeanFromMsg(EMMessage msg) {
        // Only TXT messages carry bizData; every other type yields null.
        if (msg == null || EMMessage.Type.TXT != msg.getMsgType()) {
            return null;
        }
        JSONObject payloadJson = msg.getPayLoadExt();
        if (payloadJson == null) {
            return null;
        }
        // A missing extType defaults to 0, which no case matches, so the method returns null.
        int extType = payloadJson.optInt("extType", 0);
        String extBodyStr = payloadJson.optString("extBody");
        if (TextUtils.isEmpty(extBodyStr)) {
            return null;
        }
        JsonObject extBodyObj;
        try {
            JsonElement extBodyElement = new JsonParser().parse(extBodyStr);
            // A non-object extBody, such as a bare string or array, is rejected here rather than
            // throwing from getAsJsonObject.
            if (extBodyElement == null || !extBodyElement.isJsonObject()) {
                return null;
            }
            extBodyObj = extBodyElement.getAsJsonObject();
            if (extBodyObj == null) {
                return null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }


        String bizType = GsonUtils.optString(extBodyObj, "bizType");
        JsonObject bizDataObj = GsonUtils.optJsonObject(extBodyObj, "bizData");

        // Maps extType to a bean class: 200 system, 201 position, 203 user card, 204 telephone.
        // 202 and 205 are further split by bizType, and plain text (1) has no bean. The (T) cast
        // is unchecked, so a caller expecting the wrong subtype gets a ClassCastException at its
        // own assignment, not here.
        switch (extType) {
            case 1: //普通文本消息
                break;
            case 200: //系统消息
                SystemMsgBizDataBean systemMsgBizDataBean = (SystemMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, SystemMsgBizDataBean.class);
                return (T) systemMsgBizDataBean;
            case 201://职位消息
                PositionMsgBizDataBean positionMsgBizDataBean = (PositionMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, PositionMsgBizDataBean.class);
                return (T) positionMsgBizDataBean;
            case 202://系统通知：
                switch (bizType) {
                    case "1":
                        PositionAlertMsgBizDataBean positionAlertMsgBizDataBean = (PositionAlertMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, PositionAlertMsgBizDataBean.class);
                        return (T) positionAlertMsgBizDataBean;
                    case "2":
                        ChangeTelephoneAlertMsgBizDataBean changeTelephoneBizDataBean = (ChangeTelephoneAlertMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, ChangeTelephoneAlertMsgBizDataBean.class);
                        return (T) changeTelephoneBizDataBean;
                    case "3":
                        CAskResumeAlertMsgBizDataBean cAskResumeAlertMsgBizDataBean = (CAskResumeAlertMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, CAskResumeAlertMsgBizDataBean.class);
                        return (T) cAskResumeAlertMsgBizDataBean;
                }
                return null;
            case 203:
                UserCardMsgBizDataBean userCardMsgBizDataBean = (UserCardMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, UserCardMsgBizDataBean.class);
                return (T) userCardMsgBizDataBean;
            case 204: //电话消息
                TelephoneMsgBizDataBean telephoneMsgBizDataBean = (TelephoneMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, TelephoneMsgBizDataBean.class);
                return (T) telephoneMsgBizDataBean;
            case 205:
                switch (bizType) {
                    case "1":
                        VideoMeetingTextMsgBizDataBean textMsgBizDataBean = (VideoMeetingTextMsgBizDataBean) NBSGsonInstrumentation.fromJson(new Gson(), bizDataObj, VideoMeetingTextMsgBizDataBean.class);
                        return (T) textMsgBizDataBean;
                }
                return null;
        }
        return null;
    }

    /**
     * Matches only plain text messages (extType 1) whose extBody bizType is "3".
     */
    public static boolean isSayHelloBizType(EMMessage msg) {
        return "3".equals(getCommonTextMsgBizType(msg));
    }

    /**
     * Every failure path returns "-1", which equals no real bizType the caller compares against.
     */
    private static String getCommonTextMsgBizType(EMMessage msg) {
        if (msg == null || EMMessage.Type.TXT != msg.getMsgType()) {
            return "-1";
        }
        JSONObject payloadJson = msg.getPayLoadExt();
        if (payloadJson == null) {
            return "-1";
        }
        int extType = payloadJson.optInt("extType", 0);
        if (extType != 1) {
            return "-1";
        }
        JsonObject extBodyObj;
        try {
            // A missing extBody parses to JsonNull, and getAsJsonObject then throws
            // IllegalStateException, which is caught here.
            extBodyObj = new JsonParser().parse(payloadJson.optString("extBody")).getAsJsonObject();
            if (extBodyObj == null) {
                return "-1";
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
            return "-1";
        }
        return GsonUtils.optString(extBodyObj, "bizType");
    }

    /**
     * Replaces bizData only when the bean's class matches the kind named by extType and bizType.
     * For example, extType 202 with bizType "2" accepts only a ChangeTelephoneAlertMsgBizDataBean.
     * On a mismatch, extBody is written back unchanged.
     */
    public static void updateLocalTxtMsg(EMMessage msg, BaseIMBizDataBean baseIMBizDataBean) {
        if (msg == null || baseIMBizDataBean == null) {
            return;
        }
        JSONObject payloadJson = msg.getPayLoadExt();
        if (payloadJson == null) {
            payloadJson = new JSONObject();
            msg.setPayLoadExt(payloadJson);
        }
        JsonObject extBodyObj = null;
        try {
            extBodyObj = new JsonParser().parse(payloadJson.optString("extBody")).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
        }

        int extType = payloadJson.optInt("extType", 0);


        // Unlike setBizData, a missing or unreadable extBody makes this a no-op: nothing is
        // written and the message is not updated.
        if (extBodyObj != null) {
            String bizType = GsonUtils.optString(extBodyObj, "bizType");
            switch (extType) {
                case 1: //普通文本消息

                    break;
                case 200: //系统消息
                    if (baseIMBizDataBean instanceof SystemMsgBizDataBean) {
                        extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                    }
                    break;
                case 201://职位消息
                    if (baseIMBizDataBean instanceof PositionMsgBizDataBean) {
                        extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                    }
                    break;
                case 202://系统通知：
                    switch (bizType) {
                        case "1":
                            if (baseIMBizDataBean instanceof PositionAlertMsgBizDataBean) {
                                extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                            }
                            break;
                        case "2":
                            if (baseIMBizDataBean instanceof ChangeTelephoneAlertMsgBizDataBean) {
                                extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                            }
                            break;
                        case "3":
                            if (baseIMBizDataBean instanceof CAskResumeAlertMsgBizDataBean) {
                                extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                            }
                            break;
                    }
                    break;
                case 203: //IM用户名片消息
                    if (baseIMBizDataBean instanceof UserCardMsgBizDataBean) {
                        extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                    }
                    break;
                case 204: //电话消息
                    if (baseIMBizDataBean instanceof TelephoneMsgBizDataBean) {
                        extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                    }
                    break;
                case 205:
                    switch (bizType) {
                        case "1":
                            if (baseIMBizDataBean instanceof VideoMeetingTextMsgBizDataBean) {
                                extBodyObj.add("bizData", GsonUtils.getJsonObject(baseIMBizDataBean));
                            }
                            break;
                    }
                    break;
            }

            try {
                // Runs even when no case added anything, so the message is persisted on every call
                // that reaches here.
                payloadJson.put("extBody", new JSONObject(extBodyObj.toString()));
                MessageOperateUtil.updateMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Text bodies yield their text and any other body yields "". msg itself must be non-null.
     */
    public static String parseMsgFromPayload(EMMessage msg) {
         MsgBody body = msg.getMsgBody();
         if (body instanceof TextMsgBody) {
             return ((TextMsgBody) body).getMsg();
         }
         return "";
    }

    /**
     * Resolves a content URI through the "_data" column of the first row. When the resolver
     * returns no cursor, the URI's own path is treated as a file path. A missing file or column
     * shows a toast and returns null. A null URI path returns null without a toast.
     */
    public static String parsePictureUriToPath(Uri uri) {
        // try parse path from uri
        Context context = ImAppContextHolder.getAppContext();
        String file = null;
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        String cantFind = context.getResources().getString(R.string.recruit_cant_find_pictures);
        if (cursor != null) {
            String path = null;
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the provider has no "_data" column, leaving
                    // path null.
                    int idx = cursor.getColumnIndex("_data");
                    if (idx >= 0) {
                        path = cursor.getString(idx);
                    }
                }
            } finally {
                // The cursor is closed even if reading the row throws.
                cursor.close();
            }
            // A literal "null" string from the provider is treated the same as an absent path.
            if (path == null || "null".equals(path)) {
                LPIMAlert.showToast(cantFind);
                return null;
            }
            file = path;
        } else {
            if (uri.getPath() == null) {
                return null;
            }
            File fileExists = new File(uri.getPath());
            if (!fileExists.exists()) {
                LPIMAlert.showToast(cantFind);
                return null;
            }
            file = fileExists.getAbsolutePath();
        }
        return file;
    }

    /**
     * Any failure, including a missing app context, is logged and swallowed, so the caller gets no
     * signal that the copy did not happen.
     */
    public static void copyToClipboard(String contentToBeCopied) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ImAppContextHolder.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("已复制信息", contentToBeCopied);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
        }
    }

    /**
     * The supported values are exactly the extType cases that getBizDataBeanFromMsg handles.
     * Anything else, including the default 0, counts as unsupported.
     */
    public static boolean isUnSupportTextMsg(int extType) {
        return !(extType == 1
                || extType == 200
                || extType == 201
                || extType == 202
                || extType == 203
                || extType == 204
                || extType == 205);
    }
}
