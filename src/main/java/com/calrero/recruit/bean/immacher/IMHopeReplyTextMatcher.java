/*
 * Matches messages whose payload extension has extType 1 and bizType "5" and copies their text
 * body into an IMHopeReplyTextData card.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMHopeReplyTextData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 求职期望回复文本
 */
public class IMHopeReplyTextMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            // No message-type test is made; extType and bizType alone decide.
            matched = 1 == extType;
            // A missing bizType fails TextUtils.equals, so the message is not matched.
            matched = matched && TextUtils.equals("5", RecruitIMUtils.getBizType(emMessage));
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IMHopeReplyTextData textData = new IMHopeReplyTextData(emMessage);
        TextMsgBody bd = (TextMsgBody) emMessage.getMsgBody();
        // A null body leaves the card's text unset instead of failing.
        if (null != bd) {
            textData.setText(bd.getMsg());
        }
        return textData;
    }
}
