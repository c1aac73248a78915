/*
 * Matches text messages with extType 201 and bizType "1" and turns them into position cards.
 * formatData fills the card's PositionMsgBizDataBean from the message through MsgUtil. When the
 * card already holds a bean, it re-parses and carries the previous publisher avatar over if the
 * fresh parse has none.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMPositionData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 消息"ExtType" 201
 */
public class IM201Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        boolean matched;
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            final int extType = payLoadExt.optInt("extType", 0);
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            matched = matched && (201 == extType);
            // TextUtils.equals treats a null bizType as unequal, so a missing bizType rejects the
            // message.
            matched = matched && TextUtils.equals("1", RecruitIMUtils.getBizType(emMessage));
            return matched;
        }
        return false;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IMPositionData imPositionData = new IMPositionData(emMessage);
        if (null == imPositionData.getMsgBizDataBean()) {
            imPositionData.setMsgBizDataBean((PositionMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(emMessage));
        } else {
            // 重新解析后若头像为空，保留原有头像
            String avatarConeServer=imPositionData.getMsgBizDataBean().getPublisherAvatar();
            imPositionData.setMsgBizDataBean((PositionMsgBizDataBean)(MsgUtil.getBizDataBeanFromMsg(emMessage)));
            // For example, an old avatar plus an empty avatar from the new parse puts the old
            // value back, while a non-empty new avatar is kept.
            if(TextUtils.isEmpty( imPositionData.getMsgBizDataBean().getPublisherAvatar()) && !TextUtils.isEmpty(avatarConeServer)){
                imPositionData.getMsgBizDataBean().setPublisherAvatar(avatarConeServer);
            }
        }
        return imPositionData;
    }
}
