/*
 * Message data for a link card that shows either as a new-style card or as plain linked text.
 * getIMViewType reads the extension given to setExt, so setExt must run before the view type is
 * requested. BizData.attributedFor turns the content into styled text once, with the first
 * occurrence of linkMsg made into a link that opens scheme, and caches that text for later binds.
 */
package com.calrero.recruit.bean.imdata;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class IM209Data extends IMBaseData {
    public IM209Data(EMMessage message) {
        super(message);
    }

    @Override
    public int getIMViewType() {
        // A new-style card with a non-empty card title gives 702 or 701 by sender when userSend is
        // true, otherwise 703; anything else gives 603. For example, newUi true with an empty
        // cardTitle gives 603.
        if (mExt.extBody.bizData.newUi && !TextUtils.isEmpty(mExt.extBody.bizData.cardTitle)) {
            if (mExt.extBody.bizData.userSend) {
                return isSender() ? 702 : 701;
            }
            return 703;
        }
        return 603;
    }

    private IMChatGroupExt<BizData, BsData> mExt;

    public IMChatGroupExt<BizData, BsData> getExt() {
        return mExt;
    }

    public void setExt(IMChatGroupExt<BizData, BsData> ext) {
        mExt = ext;
    }

    public static class BizData extends IMChatGroupExt.BizData {
        public String title;
        public String content;
        public String iconUrl;
        public String scheme;
        public String linkMsg;
        public boolean newUi;
        public String cardTitle;
        public BizButton mainBtn;
        public BizButton subBtn;
        public boolean userSend;
        public String picUrl;
        public String cardLink4Rapp;

        /**
         * Built on the first attributedFor call and reused after that, so later changes to content
         * or linkMsg do not show.
         */
        private CharSequence displayInfo;

        public void attributedFor(TextView tv) {
            if (displayInfo == null && !TextUtils.isEmpty(content)) {
                SpannableString spannableString = new SpannableString(content);

                if (!TextUtils.isEmpty(linkMsg)) {
                    // Only the first match is linked; with no match the text shows with no link.
                    // For example, content "Tap here now" with linkMsg "here" spans 4 to 8.
                    int linkMsgIndex = content.indexOf(linkMsg);
                    if (linkMsgIndex >= 0) {
                        int linkMsgEndIndex = linkMsgIndex + linkMsg.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint paint) {
                                // The color is set before the super call so that call applies it;
                                // the underline the super call turns on is then removed.
                                paint.linkColor = tv.getContext().getResources().getColor(R.color.recruit_color_0058FF);
                                super.updateDrawState(paint);
                                paint.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {}
                                // A tap runs the card's scheme, not linkMsg, through
                                // SchemeManager.
                                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, linkMsgIndex, linkMsgEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                displayInfo = spannableString;
            }
            // Lets the ClickableSpan receive taps; it is set on every bind, even when no text gets
            // set.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // With empty content nothing is cached, and the TextView keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(displayInfo)) {
                tv.setText(displayInfo);
            }
        }
    }

    // {"enable":1, "scheme":"", "btnText":""}
    public static class BizButton {
        public String enable;
        public String scheme;
        public String btnText;
    }

    public static class BsData extends IMChatGroupExt.BsData {
    }
}
