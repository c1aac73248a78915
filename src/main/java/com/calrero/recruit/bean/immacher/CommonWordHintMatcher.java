/*
 * Recognises text messages with extType 999 and turns each one into a fixed hint card whose
 * closing words are coloured; the message's own text is not used.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMCommonWordHintData;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 常用语提示
 */
public class CommonWordHintMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int ExtType = payLoadExt.optInt("extType", 0);
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            // Only the message type and extType decide here; any bizType is accepted.
            matched = matched && ((999 == ExtType));
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IMCommonWordHintData imCommonWordHintData = new IMCommonWordHintData(emMessage);
        SpannableStringBuilder style = new SpannableStringBuilder("经常发送的内容，可以添加到常用语");

        // Offsets 13 to 16 cover the last three characters of the 16-character literal, so editing
        // the text means updating both numbers; EXCLUSIVE_INCLUSIVE also colours text later
        // appended at the end.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.recruit_color_0058FF)), 13, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        imCommonWordHintData.setContentAttributedText(style);
        return imCommonWordHintData;
    }
}
