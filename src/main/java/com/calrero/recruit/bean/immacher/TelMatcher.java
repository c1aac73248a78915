/*
 * Accepts text messages with extType 204 or 207 whose bizType is "1", or "5" with bizKey 2, and
 * turns them into a phone card. matchType stores the bizType and the parsed
 * TelephoneMsgBizDataBean in fields that formatData reads back, so formatData has to follow a
 * matchType call on the same message. A message rejected before the extType check leaves the
 * fields from an earlier message in place.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMTelData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class TelMatcher implements IMMatcher {

    private String mBizType;
    private TelephoneMsgBizDataBean mTelephoneMsgBizDataBean;

    @Override
    public boolean matchType(Context context, EMMessage message) {
        boolean matched = false;
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            if (EMMessage.Type.TXT == message.getMsgType() && (204 == extType || 207 == extType)) {

                mBizType = RecruitIMUtils.getBizType(message);
                mTelephoneMsgBizDataBean = (TelephoneMsgBizDataBean) RecruitIMUtils.getBizData(message,TelephoneMsgBizDataBean.class);
                if (TextUtils.equals("1", mBizType)) {
                    matched = true;
                } else if (mTelephoneMsgBizDataBean != null && TextUtils.equals("5", mBizType) && mTelephoneMsgBizDataBean.getBizKey() == 2) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMTelData card = new IMTelData(message);
        if (mTelephoneMsgBizDataBean != null) {
            // bizType "5" switches the bean to the desensitive display style, and "1" turns that
            // style off.
            mTelephoneMsgBizDataBean.setDesensitiveStyle(TextUtils.equals("5", mBizType));
        }
        card.setTelephoneMsgBizDataBean(mTelephoneMsgBizDataBean);
        return card;
    }
}
