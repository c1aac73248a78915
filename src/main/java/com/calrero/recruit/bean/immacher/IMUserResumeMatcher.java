/*
 * Accepts text messages with extType 203 and bizType "2", and builds a user resume card from the
 * message's bizData mapped to UserResumeBizDataBean. It keeps no state, and it splits extType 203
 * with IMPersonResumeMatcher, which takes bizType "1".
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMUserResumeData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class IMUserResumeMatcher implements IMMatcher {



    @Override
    public boolean matchType(Context context, EMMessage message) {
        boolean matched = false;
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            String bizType = RecruitIMUtils.getBizType(message);
            if (EMMessage.Type.TXT == message.getMsgType() && extType == 203 && !TextUtils.isEmpty(bizType) && "2".equals(bizType)) {
                matched = true;
            }
        }
        return matched;

    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMUserResumeData card = new IMUserResumeData(message);
        // getBizData receives the target class and its result is cast back to it; a null result is
        // stored on the card as it is.
        card.setUserResumeBizDataBean((UserResumeBizDataBean) RecruitIMUtils.getBizData(message,UserResumeBizDataBean.class));
        return card;
    }
}
