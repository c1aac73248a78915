/*
 * Picks out messages whose payload extension has extType 1 and whose bizType is "4", and shows
 * their text body as a special favour text card; the message type itself is not checked.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMSpecialFavorTextData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class IMSpecialFavorTextMatcher implements IMMatcher {
    @Override
    public boolean matchType(Context context, EMMessage message) {
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt!=null){
            int extType =  payLoadExt.optInt("extType", 0);
            //文本消息下大类是1下的bizType = 4 才匹配上
            if (1 == extType){
                String bizType = RecruitIMUtils.getBizType(message);
                return TextUtils.equals("4",bizType);
            }
        }
        return false;
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMSpecialFavorTextData data = new IMSpecialFavorTextData(message);
        // A null body leaves the card without text.
        TextMsgBody body = (TextMsgBody) message.getMsgBody();
        if (body != null) {
            data.setText(body.getMsg());
        }
        return data;
    }
}
