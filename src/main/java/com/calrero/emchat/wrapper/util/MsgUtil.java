/*
 * Chat message and device helpers that decode the business payload of text messages, turn a picked
 * image Uri into a file path, copy text to the clipboard and classify message types.
 * getBizDataBeanFromMsg reads the message's payload extension and parses its extBody string as
 * JSON. It picks a bean class from extType, and for some types from bizType as well.
 * parsePictureUriToPath and copyToClipboard use the application context from ImAppContextHolder,
 * and parsePictureUriToPath reports a missing image with a toast.
 */
package com.calrero.emchat.wrapper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.bizdata.BaseIMBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.CAskResumeAlertMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.ChangeTelephoneAlertMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.PositionAlertMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.UserCardMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.bizdata.VideoMeetingTextMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.util.LogUtils;

import java.io.File;

import org.json.JSONObject;

public class MsgUtil {

    /**
     * The bean is cast unchecked to T, so a caller expecting another bean type gets a
     * ClassCastException at its own assignment, not here. Null comes back for non-text messages, a
     * missing extension, an empty extBody, non-object or malformed JSON and unknown types.
     */
    public static <T extends BaseIMBizDataBean> T getBizDataBeanFromMsg(EMMessage msg) {
        if (msg != null && EMMessage.Type.TXT == msg.getMsgType()) {
            JSONObject jsonObject = msg.getPayLoadExt();
            if (jsonObject == null) {
                return null;
            }

            // extType selects the bean family; a missing key defaults to 0, which matches no case.
            int extType = jsonObject.optInt("extType", 0);
            String extBody = jsonObject.optString("extBody");

            if (TextUtils.isEmpty(extBody)) {
                return null;
            }

            JsonObject jsonObjectExtBody;
            try {
                // Gson's tree model lets bizType and bizData be read before a concrete class is
                // chosen.
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(extBody);
                if (jsonElement == null || !jsonElement.isJsonObject()) {
                    return null;
                }
                jsonObjectExtBody = jsonElement.getAsJsonObject();
                if (jsonObjectExtBody == null) {
                    return null;
                }
            } catch (JsonSyntaxException ex) {
                // Malformed extBody is printed and treated as carrying no bean.
                ex.printStackTrace();
                return null;
            }

            String bizType = GsonUtils.optString(jsonObjectExtBody, "bizType");
            JsonObject bizDataJsonObject = GsonUtils.optJsonObject(jsonObjectExtBody, "bizData");

            // 200 maps to SystemMsgBizDataBean, 201 to PositionMsgBizDataBean, 203 to
            // UserCardMsgBizDataBean and 204 to TelephoneMsgBizDataBean; 202 and 205 also need
            // bizType.
            switch (extType) {
                case 200:
                    Gson gson = new Gson();
                    return (T) gson.fromJson(bizDataJsonObject, SystemMsgBizDataBean.class);

                case 201:
                    gson = new Gson();
                    return (T) gson.fromJson(bizDataJsonObject, PositionMsgBizDataBean.class);

                case 202:
                    int msgType = -1;
                    // bizType is first turned into an index and the index picks the class; e.g.
                    // extType 202 with bizType "2" gives index 1 and a
                    // ChangeTelephoneAlertMsgBizDataBean.
                    switch (bizType) {
                        case "1":   //更新标签
                            msgType = 0;
                            break;

                        case "2":   //更新电话
                            msgType = 1;
                            break;

                        case "3":   //c端的求简历提示
                            msgType = 2;
                            break;

                        default:
                            msgType = -1;
                            break;
                    }

                    switch (msgType) {
                        case 0:
                            gson = new Gson();
                            return (T) gson.fromJson(bizDataJsonObject, PositionAlertMsgBizDataBean.class);

                        case 1:
                            gson = new Gson();
                            return (T) gson.fromJson(bizDataJsonObject, ChangeTelephoneAlertMsgBizDataBean.class);

                        case 2:
                            gson = new Gson();
                            return (T) gson.fromJson(bizDataJsonObject, CAskResumeAlertMsgBizDataBean.class);

                        default:
                            return null;
                    }

                case 203:
                    gson = new Gson();
                    return (T) gson.fromJson(bizDataJsonObject, UserCardMsgBizDataBean.class);

                case 204:
                    gson = new Gson();
                    return (T) gson.fromJson(bizDataJsonObject, TelephoneMsgBizDataBean.class);

                case 205:
                    int bizbusinessType = -1;
                    // Only bizType "1" is recognised for 205; every other value ends in null.
                    switch (bizType) {
                        case "1":   //视频面试提示
                            bizbusinessType = 0;
                            break;

                        default:
                            break;
                    }

                    switch (bizbusinessType) {
                        case 0:
                            gson = new Gson();
                            return (T) gson.fromJson(bizDataJsonObject, VideoMeetingTextMsgBizDataBean.class);
                        default:
                            break;
                    }
                    return null;

                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Tries the content resolver first, reading the MediaStore DATA column of the first row; a
     * null cursor makes the Uri's own path be treated as a file path instead.
     */
    public static String parsePictureUriToPath(Uri uri) {
        Context context = ImAppContextHolder.getAppContext();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String errorMsg = context.getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            String path = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading throws.
                cursor.close();
            }
            // A missing column, an empty cursor, a null value or the literal text "null" all count
            // as not found and show the toast.
            if (path == null || "null".equals(path)) {
                LPIMAlert.showToast(errorMsg);
                return null;
            }
            return path;
        }

        // A Uri with no path returns null without a toast, unlike the missing-file case below.
        if (uri.getPath() == null) {
            return null;
        }

        File file = new File(uri.getPath());
        if (!file.exists()) {
            LPIMAlert.showToast(errorMsg);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 复制到剪切板
     *
     * @param content 复制的内容
     */
    public static void copyToClipboard(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) ImAppContextHolder.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The text becomes plain-text ClipData with a fixed label; a null clipboard manager
            // skips the copy, and any exception is logged and swallowed.
            ClipData clipData = ClipData.newPlainText("已复制信息", content);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.getMessage());
        }
    }
    
    /**
     * @param msgType
     * @return 是否是暂不支持的消息类型
     */
    public static boolean isUnSupportTextMsg(int msgType) {
        // The supported set is 1 plus 200 to 205, the extType values getBizDataBeanFromMsg
        // dispatches on; any other value, including 0, reports unsupported.
        return msgType != 1
                && msgType != 200
                && msgType != 201
                && msgType != 202
                && msgType != 203
                && msgType != 204
                && msgType != 205;
    }

}
