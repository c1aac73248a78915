/*
 * Matches any message flagged as revoked, whatever its type, and builds a revoke card. Only text
 * messages get text. A text without a payload extension keeps its body, and an extType 1 text
 * keeps its body unless MsgUtil reports it unsupported, when a fixed notice replaces it. Other
 * extTypes and non-text messages give a card with no text set.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMRevokeData;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class RevokeMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        return message.isRevoke();
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMRevokeData data = new IMRevokeData(message);
        if (message.getMsgType() == EMMessage.Type.TXT) {
            JSONObject payLoadExt = message.getPayLoadExt();
            if (payLoadExt == null) {
                TextMsgBody body = (TextMsgBody) message.getMsgBody();
                data.setText(body.getMsg());
                data.setRetainedText(body.getMsg());
            } else {

                int extType = payLoadExt.optInt("extType", 0);
                if (extType == 1) {
                    TextMsgBody body = (TextMsgBody) message.getMsgBody();
                    boolean needChange = MsgUtil.isUnSupportTextMsg(extType);
                    data.setUnSupportMsg(needChange);
                    String content = needChange ? "\u62b1\u6b49\uff01\u6b64\u6d88\u606f\u65e0\u6cd5\u663e\u793a\uff0c\u5efa\u8bae\u5347\u7ea7\u5230\u6700\u65b0\u7248\u672c\u67e5\u770b\uff01" : body.getMsg();
                    // In both branches the text and the retained text receive the same string.
                    data.setText(content);
                    data.setRetainedText(content);
                }

            }

        }
        return data;
    }
}
