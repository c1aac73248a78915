/*
 * Accepts every message and renders it as a text card showing either its body text or a fixed
 * notice string. The notice is used when there is no payload extension, when extType is anything
 * but 1, or when MsgUtil reports an extType 1 message as unsupported; otherwise the text body is
 * shown.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMTextData;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 不支持大类的消息都需要转换为文本消息展示
 */
public class UnSupportMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        return true;
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMTextData data = new IMTextData(message);
        JSONObject payLoadExt = message.getPayLoadExt();
        String text = "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u8bf7\u5347\u7ea7\u6700\u65b0\u7248\u672c\u540e\u67e5\u770b";
        if (payLoadExt == null) {
            data.setText(text);
        } else {
            int extType = payLoadExt.optInt("extType", 0);
            //如果消息中有特殊处理，需要在这里添加。
            if(extType==1){

                MsgBody body = message.getMsgBody();
                // An extType 1 message whose body is not a TextMsgBody gets no text at all, not
                // even the notice.
                if (body instanceof TextMsgBody) {
                    TextMsgBody textMsgBody = (TextMsgBody) body;
                    String content = MsgUtil.isUnSupportTextMsg(extType)?text:textMsgBody.getMsg();
                    data.setText(content);
                }
            }else {
                data.setText(text);
            }
        }
        return data;
    }
}
