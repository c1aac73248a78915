/*
 * Treats text messages whose payload extension has extType 200 as system notifications. formatData
 * copies the text body. If the bizData is a SystemMsgBizDataBean with highlight text, it also adds
 * that text, a colour and a spannable copy of the content. The colour depends on the message
 * direction unless the bizData's own colour string parses.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMSystemNotificationData;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.ImAppContextHolder;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

public class SystemNotificationMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage message) {
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt!=null){
            int extType =  payLoadExt.optInt("extType", 0);
            //文本消息下通知扩展是200
            return EMMessage.Type.TXT == message.getMsgType() && 200 == extType;
        }
        return false;
    }


    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMSystemNotificationData model = new IMSystemNotificationData(message);
        String content = ((TextMsgBody) message.getMsgBody()).getMsg();
        // A null body message becomes an empty string, so setText and the spannable copy get a
        // non-null value.
        if (content == null) {
            content = "";
        }

        model.setText(content);

        try {

            //判断是否是需要处理卡片消息
            SystemMsgBizDataBean systemMsgBizDataBean = (SystemMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(message);

            if (systemMsgBizDataBean != null) {

                if (!TextUtils.isEmpty(systemMsgBizDataBean.getHighlightText())) {
                    model.setHighLightText(systemMsgBizDataBean.getHighlightText());
                    //默认发出的系统通知高亮字样 白色 收到的深灰色
                    int highlightColor = (EMMessage.Direct.SEND == message.getDirection()) ? ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_FFFFFF) : ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_333333);
                    // The direction-based colour is set first, so it stays in effect when the
                    // bizData colour is empty or cannot be parsed.
                    model.setHighLightColor(highlightColor);

                    model.setContentAttributedText(new SpannableStringBuilder(content));

                    try {
                        if (!TextUtils.isEmpty(systemMsgBizDataBean.getHighlightColor())) {
                            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so
                            // "#FF3300" gives an opaque orange-red. An invalid string throws
                            // IllegalArgumentException, which is caught below, and the default
                            // colour stays.
                            int highlightCor = Color.parseColor(systemMsgBizDataBean.getHighlightColor());
                            model.setHighLightColor(highlightCor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return model;
    }
}
