/*
 * Message data for a multi-module card. The extension is set through setBizDataBsDataExt, and the
 * object also tracks whether the card is expanded. The card body is a list of modules typed tip,
 * link, txt or img, plus optional left and right buttons. For tip modules only,
 * BizModule.attributedFor builds styled text once, links the first occurrence of linkMsg to the
 * module's scheme, and caches the result for later binds.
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
import com.calrero.recruit.bean.model.item_model.Ext;
import com.calrero.recruit.bean.model.item_model.IMItem210CardModel;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * Name: IM 系列消息数据
 */
public class IM210Data extends IMBaseData {
    public IM210Data(EMMessage message) {
        super(message);
    }

    @Override
    public int getIMViewType() {
        return 6001;
    }

    /**
     * Expanded flag held on the message object; it starts false and changes only through
     * setExpanded.
     */
    private boolean mIsExpanded = false;

    public Ext<BizData, BsData> getBizDataBsDataExt() {
        return mBizDataBsDataExt;
    }

    public void setBizDataBsDataExt(Ext<BizData, BsData> bizDataBsDataExt) {
        mBizDataBsDataExt = bizDataBsDataExt;
    }

    private Ext<BizData, BsData> mBizDataBsDataExt;

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

    public static class BizData extends Ext.BizData {

        public List<BizModule> moduleList;
        public BizButton leftBtn;
        public BizButton rightBtn;
    }

    public static class BizButton {
        public String msg;
        public boolean enable;
        public String scheme;
        public boolean selected;
    }

    public static class BizModule {
        public String moduleType;
        public String msg;
        public String scheme;
        public List<IMItem210CardModel.BizModuleQuestion> questionList;
        public String url;
        public String linkMsg;
        public int width;
        public int height;

        /**
         * String constants for moduleType, grouped in an annotation type; nothing here restricts
         * moduleType to these values.
         */
        public @interface Type {
            String TIP = "tip";
            String LINK = "link";
            String TXT = "txt";
            String IMG = "img";
        }

        /**
         * Cache for the styled tip text; once built it is reused, even if msg or linkMsg change.
         */
        private CharSequence displayInfo;


        public void attributedFor(TextView textView) {

            // Handles tip modules only; for any other type the method returns without touching the
            // TextView, not even its movement method.
            if (Type.TIP.equals(moduleType)) {

                if (displayInfo == null && !TextUtils.isEmpty(msg)) {
                    SpannableString spannableString = new SpannableString(msg);
                    if (!TextUtils.isEmpty(linkMsg)) {
                        // Only the first match of linkMsg inside msg is linked; with no match the
                        // text stays plain.
                        int linkMsgIndex = msg.indexOf(linkMsg);
                        if (linkMsgIndex >= 0) {
                            int linkMsgEndIndex = linkMsgIndex + linkMsg.length();
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint paint) {
                                    // The color is set before the super call so that call applies
                                    // it; the underline it adds is then turned off.
                                    paint.linkColor = textView.getContext().getResources().getColor(R.color.recruit_color_0058FF);
                                    super.updateDrawState(paint);
                                    paint.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    try {
                                        AspectExecution.onViewClick(v);
                                    } catch (Exception e) {}
                                    // A tap runs the module's scheme through SchemeManager.
                                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme));
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            }, linkMsgIndex, linkMsgEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    displayInfo = spannableString;
                }

                // Required for the span to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // With an empty msg, the TextView keeps its previous text.
                if (!TextUtils.isEmpty(displayInfo)) {
                    textView.setText(displayInfo);
                }
            }
        }

    }

    public static class BsData extends Ext.BsData {
    }

    public static class BizModuleQuestion {
        public String msg;
        public String scheme;
    }
}
