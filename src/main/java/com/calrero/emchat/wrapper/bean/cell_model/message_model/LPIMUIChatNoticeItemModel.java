/*
 * Builds the chat item model for a notice message, whose text may carry one highlighted, clickable
 * phrase. analyze reads the text and the highlight phrase and colour from the system business
 * data, and sets up an empty styled copy of the text. setClickable then finds the first occurrence
 * of the phrase and adds a click span and a colour span over it. Calling analyze again discards
 * any spans added earlier.
 */
package com.calrero.emchat.wrapper.bean.cell_model.message_model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.emchat.wrapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

/**
 * 通知提醒
 */
public class LPIMUIChatNoticeItemModel extends LPIMUIChatMessageItemModel {

    /**
     * 高亮文本
     */
    public String highLightText;
    /**
     * 高亮颜色
     */
    public int highLightColor;

    public SpannableStringBuilder contentAttributedText;

    public LPIMUIChatNoticeItemModel(EMMessage msg) {
        super(msg);
    }

    /**
     * 是否有需要加高亮
     *
     * @return
     */
    public boolean isAttributed() {
        // A null or empty phrase means there is nothing to style.
        return !TextUtils.isEmpty(highLightText);
    }

    /**
     * 设置富文本的点击
     */
    public void setClickable(ClickableSpan clickableSpan) {
        // highLightText must be non-null here, because String.indexOf throws on null. isAttributed
        // is the matching check.
        if (contentAttributedText == null) {
            // This rebuilds the styled text from the plain text when analyze did not create it,
            // for example when no business data was found.
            contentAttributedText = new SpannableStringBuilder(text);
        }

        String content = contentAttributedText.toString();
        // Only the first occurrence is styled, e.g. "Tap here to view" with phrase "here" gives
        // start 4 and end 8.
        int start = content.indexOf(highLightText);
        if (start < 0) return;
        int end = start + highLightText.length();
        if (end > contentAttributedText.toString().length()) return;

        contentAttributedText.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 覆盖颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highLightColor);
        // The colour span goes over the same range so the clickable phrase keeps the highlight
        // colour.
        contentAttributedText.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 分析并解析扩展字段
     *
     * @param msg
     */
    @Override
    public void analyze(EMMessage msg) {
        super.analyze(msg);
        isBanner = true;
        TextMsgBody body = (TextMsgBody) msg.getMsgBody();
        text = body.getMsg();
        text = text == null ? "" : text;
        // Dropping the old builder ensures spans from an earlier analysis do not remain on the new
        // text.
        contentAttributedText = null;

        try {
            final SystemMsgBizDataBean bizDataBean = ((SystemMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(msg));
            // With no bean, highLightText and highLightColor keep whatever values they held
            // before.
            if (bizDataBean != null) {
                highLightText = bizDataBean.getHighlightText();
                try {
                    // Color.parseColor throws on a missing or unrecognised colour string, which
                    // sends control to the fallback below.
                    highLightColor = Color.parseColor(bizDataBean.getHighlightColor());
                    Log.d("msg-analysis", "text: " + text + " | highlight text: " + highLightText + " | highlight color: " + bizDataBean.getHighlightColor());
                    contentAttributedText = new SpannableStringBuilder(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    contentAttributedText = new SpannableStringBuilder(text);
                    // The fallback colour depends on direction: sent messages use the FFFFFF
                    // neutral resource, and received ones use the 333333 one.
                    highLightColor = msg.getDirection() == EMMessage.Direct.SEND
                        ? ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_FFFFFF)
                        : ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_333333);
                    Log.d("msg-analysis", "exception >> text: " + text + " | highlight text: " + highLightText + " | highlight color: " + bizDataBean.getHighlightColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
