/*
 * Turns a system notice text message into a banner cell whose text can carry one highlighted,
 * clickable phrase. analyze fills text and, when biz data is present, the highlight text and color
 * along with a new SpannableStringBuilder. setClickable then finds the first occurrence of the
 * phrase and attaches the given click span and a color span over it. Call setClickable after
 * analyze, because each analyze drops the styled text built before.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.message_model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.util.ImAppContextHolder;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

public class LPIMUIChatNoticeItemModel extends LPIMUIChatMessageItemModel {

    /**
     * 高亮文字Text字符串 - 监听该值改色
     */
    public String highLightText;
    /**
     * A color int taken from the biz data, or from the direction-based fallback in analyze.
     */
    public int highLightColor;

    /**
     * 带样式的字符串内容
     */
    public SpannableStringBuilder contentAttributedText;

    public LPIMUIChatNoticeItemModel(EMMessage original) {
        super(original);
    }


    public boolean isAttributed() {
        // True whenever a highlight phrase is set, even if text does not contain it; in that case
        // setClickable adds no spans.
        return !TextUtils.isEmpty(highLightText);
    }

    /**
     * 为高亮文字设置点击事件和颜色
     */
    public void setClickable(ClickableSpan span) {
        if (contentAttributedText == null) {
            // Built lazily from text when analyze left it null, for example when there was no biz
            // data.
            contentAttributedText = new SpannableStringBuilder(text);
        }
        // Only the first match is styled: for the text "Tap here or here" and the phrase "here",
        // start is 4 and end is 8.
        int start = contentAttributedText.toString().indexOf(highLightText);
        if (start < 0) return;

        int end = start + highLightText.length();
        if (end > contentAttributedText.toString().length()) {
            return;
        }
        // INCLUSIVE_EXCLUSIVE extends the spans over text inserted at the start but not at the
        // end. Repeated calls add more spans on the same range.
        contentAttributedText.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentAttributedText.setSpan(new ForegroundColorSpan(highLightColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void analyze(EMMessage original) {
        super.analyze(original);
        // Every notice cell is marked as a banner.
        isBanner = true;
        TextMsgBody body = (TextMsgBody) original.getMsgBody();
        this.text = body.getMsg();
        // Null message text becomes empty, so the builders below never wrap null.
        this.text = this.text == null ? "" : this.text;
        // Cleared so that styling from an earlier analyze does not survive a message change.
        this.contentAttributedText = null;

        /**
         * 系统通知消息: 从bizData读取高亮文字和高亮颜色
         */
        try {
            SystemMsgBizDataBean bizData = (SystemMsgBizDataBean) MsgUtil.getBizDataBeanFromMsg(original);
            // When bizData is null, highLightText and highLightColor keep whatever values they
            // held before.
            if (bizData != null) {
                this.highLightText = bizData.getHighlightText();

                // 防止没有配置高亮参数之后APP崩溃问题
                try {
                    // Color.parseColor throws on an empty or malformed string; the fallback below
                    // then uses the neutral FFFFFF resource for sent messages and the neutral
                    // 333333 resource for received ones.
                    this.highLightColor = Color.parseColor(bizData.getHighlightColor());
                    this.contentAttributedText = new SpannableStringBuilder(this.text);
                    Log.d("msg-analysis", "text: " + this.text + " | highlight text: " + this.highLightText + " | highlight color: " + bizData.getHighlightColor());
                } catch (Exception e) {
                    e.printStackTrace();

                    this.contentAttributedText = new SpannableStringBuilder(this.text);
                    this.highLightColor = original.getDirection() == EMMessage.Direct.SEND
                            ? ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_FFFFFF)
                            : ImAppContextHolder.getAppContext().getResources().getColor(R.color.color_neutrals_333333);
                    Log.d("msg-analysis", "exception >> text: " + this.text + " | highlight text: " + this.highLightText + " | highlight color: " + bizData.getHighlightColor());
                }
            }
        } catch (Exception e) {
            // Also catches a ClassCastException when the biz data is not a SystemMsgBizDataBean,
            // which leaves text set but the highlight fields unchanged.
            e.printStackTrace();
        }
    }
}
