/*
 * A message counts as plain text when its payload extension has extType 1, whatever its message
 * type, or, when it has no extension, when it is a text message. The card holds the body text.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMTextData;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class TextMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt != null) {
            int extType =  payLoadExt.optInt("extType", 0);
            return 1 == extType;
        } else {
            return (message.getMsgType() == EMMessage.Type.TXT);
        }
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMTextData model = new IMTextData(message);
        TextMsgBody body = (TextMsgBody) message.getMsgBody();
        // A null body leaves the card without text.
        if (body != null) {
            model.setText(body.getMsg());
        }
        return model;
    }
}
