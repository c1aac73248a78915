/*
 * Accepts text messages with extType 204 or 207 whose bizType is "2" or "5", and builds a WeChat
 * card. matchType caches the bizType and the parsed WeChatCardMsgBizDataBean in fields that
 * formatData reads, so formatData must follow matchType for the same message. A bizType "5"
 * message with bizKey 2 also satisfies TelMatcher.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.WeChatCardMsgBizDataBean;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMWechatData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class WechatMatcher implements IMMatcher {

    private WeChatCardMsgBizDataBean mWeChatCardMsgBizDataBean;
    private String mBizType;

    @Override
    public boolean matchType(Context context, EMMessage message) {
        boolean matched = false;
        JSONObject payLoadExt = message.getPayLoadExt();
        // Without an extension, extType falls back to 0, which matches neither 204 nor 207.
        int extType = payLoadExt != null ? payLoadExt.optInt("extType", 0) : 0;
        if (payLoadExt != null &&
                EMMessage.Type.TXT == message.getMsgType() &&
                (204 == extType || 207 == extType)) {

            mBizType = RecruitIMUtils.getBizType(message);
            mWeChatCardMsgBizDataBean = (WeChatCardMsgBizDataBean) RecruitIMUtils.getBizData(message,WeChatCardMsgBizDataBean.class);

            if (TextUtils.equals("2", mBizType) || TextUtils.equals("5", mBizType)) {
                matched = true;
            } else if (mWeChatCardMsgBizDataBean != null) {
                //微信去脱敏接口处理
                if (TextUtils.equals("5", mBizType) && mWeChatCardMsgBizDataBean.getBizKey() == 1) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMWechatData card = new IMWechatData(message);
        if (mWeChatCardMsgBizDataBean != null) {
            // bizType "5" selects the desensitive style, and a null bean leaves the card without
            // bizData.
            mWeChatCardMsgBizDataBean.setDesensitiveStyle(TextUtils.equals("5", mBizType));
            card.setWeChatCardMsgBizDataBean(mWeChatCardMsgBizDataBean);
        }
        return card;
    }
}
