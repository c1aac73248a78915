/*
 * System-notification card holding plain text and an optional highlight substring with its color.
 * isAttributed is true once a non-empty highlight is set. setClickable builds styled text from
 * mText if none exists yet, then puts a click span and a color span over the first match of the
 * highlight. The nested span class reports clicks to the analytics hooks and draws text without an
 * underline.
 */
package com.calrero.recruit.bean.imdata;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class IMSystemNotificationData extends IMBaseData {
    private String mHighLightText;
    private int mHighLightColor;
    private SpannableStringBuilder mContentAttributedText;
    private String mText;

    public IMSystemNotificationData(EMMessage msgData) {
        super(msgData);
    }

    public SpannableStringBuilder getContentAttributedText() {
        return mContentAttributedText;
    }

    public void setContentAttributedText(SpannableStringBuilder contentAttributedText) {
        this.mContentAttributedText = contentAttributedText;
    }

    public String getHighLightText() {
        return mHighLightText;
    }

    public void setHighLightText(String highLightText) {
        this.mHighLightText = highLightText;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int textColor) {
        this.mHighLightColor = textColor;
    }

    public boolean isAttributed() {
        return !TextUtils.isEmpty(mHighLightText);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setClickable(ClickableSpan clickableSpan) {
        // The builder is made only once, so a builder set earlier is reused and later changes to
        // mText are ignored here.
        if (mContentAttributedText == null) {
            mContentAttributedText = new SpannableStringBuilder(mText);
        }

        // mHighLightText must be set before this call, because indexOf is called on it. Only the
        // first match is styled. For example, "Tap here now" with highlight "here" gives the span
        // 4..8.
        int position = mContentAttributedText.toString().indexOf(mHighLightText);
        // If the highlight is not in the text, nothing is styled.
        if (position < 0) {
            return;
        }

        int endposition = position + mHighLightText.length();
        if (endposition > mContentAttributedText.toString().length()) {
            return;
        }

        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text
        // inserted at its end does not.
        mContentAttributedText.setSpan(clickableSpan, position, endposition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        final ForegroundColorSpan fcSpan = new ForegroundColorSpan(mHighLightColor);
        mContentAttributedText.setSpan(fcSpan, position, endposition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getIMViewType() {
        return 501;
    }

    public static class IMSystemBarClickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            try {
                // Any exception from the analytics hook is swallowed, so the exit call below still
                // runs.
                AspectExecution.onViewClick(view);
            } catch (Exception ignored) {
            }
            NBSActionInstrumentation.onClickEventExit();
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is removed and the paint takes the link color.
            ds.setUnderlineText(false);
            ds.setColor(ds.linkColor);
        }
    }
}
