/*
 * Static chat helpers. One decides from the integer extType in a message's payload extension
 * whether the message is discarded. One asks the same network endpoint for an IM id from a
 * business number and type. One copies text to the system clipboard, and one opens a single chat.
 * getImid hands the caller's callback straight to the request. toChat resolves the id itself and,
 * on success, opens a SINGLE chat through ChatOpenHelper, naming this class's simple name as the
 * source.
 */
package com.calrero.recruit.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.ImidParam;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class ImUtils {

    /**
     * 判断是否为废弃的消息
     *
     * @param message
     * @return
     */
    public static boolean isAbandonedMsg(EMMessage message) {
        // A null message falls through to the final return and counts as abandoned.
        if (message != null) {
            // Command messages are never abandoned, whatever their extension holds.
            if (EMMessage.Type.CMD == message.getMsgType()) {
                return false;
            }
            JSONObject extJson = message.getPayLoadExt();
            if (extJson == null) {
                return false;
            }
            // A missing or non-numeric extType reads as 0, which is not in the set below, so such
            // messages are kept.
            int extType = extJson.optInt("extType", 0);
            // Membership test against a fixed set of values: extType 8 returns true, extType 9
            // returns false.
            if (2 == extType
                    || 3 == extType
                    || 4 == extType
                    || 5 == extType
                    || 8 == extType
                    || 10 == extType
                    || 12 == extType
                    || 13 == extType
                    || 17 == extType
                    || 18 == extType
                    || 19 == extType
                    || 20 == extType
                    || 21 == extType
                    || 23 == extType
                    || 24 == extType
                    || 25 == extType
                    ) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 获取IMid
     */
    public static void getImid(String bizNo, String bizType,
                               INet.RequestCallBack<ImidResult> back) {
        new ENet<ImidResult>(RecruitApplication.getContext()).url("/api/com.calrero.im.crecruit.base.imid")
                .param(new ImidParam(bizNo, bizType))
                .doRequest(back);
    }

    /**
     * 复制信息到剪切板
     *
     * @param message
     */
    public static void copyToClipboard(String message) {
        try {
            // Uses the application context, so no Activity is needed. Any exception is logged and
            // swallowed, and the copy then silently does not happen.
            ClipboardManager clipboardManager = (ClipboardManager) RecruitApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is the clip's label and the second is the copied text.
            ClipData clipData = ClipData.newPlainText("已复制信息", message);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            Logger.log("Exception:" + e.getMessage());
        }
    }


    public static void toChat(final Context context, String imId) {
        // The given id is sent as bizNo with bizType "0". The chat opens with the imId from the
        // response, not with the argument.
        new ENet<ImidResult>(context).url("/api/com.calrero.im.crecruit.base.imid")
                .param(new ImidParam(imId, "0"))
                .doRequest(new INet.RequestCallBack<ImidResult>() {
                    @Override
                    public void onSuccess(ImidResult result) {
                        // Runs only on success, because no failure handling is supplied here.
                        ChatOpenHelper.create()
                                .setChatFrom(ImUtils.class.getSimpleName())
                                .setChatType(ChatType.SINGLE)
                                .setToImId(result.data.imId)
                                .start(context);
                    }
                });
    }

}
