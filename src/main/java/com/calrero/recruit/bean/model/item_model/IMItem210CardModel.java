/*
 * Decodes a type-210 card message's payload extension into typed objects and renders its tip text.
 * analyze has Gson fill ext, whose business data holds an ordered module list plus left and right
 * buttons. A tip module's attributedFor builds a SpannableString once, caches it in displayInfo,
 * and binds it to a TextView with one tappable range that opens the module's scheme.
 */
package com.calrero.recruit.bean.model.item_model;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息类型210（卡片类型）
 */
public class IMItem210CardModel extends LPIMUIChatMessageItemModel {

    /**
     * Stays null when the message carries no payload extension; otherwise filled by analyze.
     */
    public Ext<BizData, BsData> ext;

    public boolean isExpanded = false;

    public boolean shouldExpand = false;

    public IMItem210CardModel(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);
        JSONObject jsonObjectSe = orignal.getPayLoadExt();
        if (jsonObjectSe != null) {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds this
            // file's BizData and BsData rather than the bare Ext nested classes.
            java.lang.reflect.Type type = new TypeToken<Ext<BizData, BsData>>() {
            }.getType();

            Gson gson = new Gson();
            String json = jsonObjectSe.toString();
            ext = gson.fromJson(json, type);
        }
    }

    public static class BsData extends Ext.BsData {
    }

    public static class BizData extends Ext.BizData {

        public List<BizModule> moduleList;

        public BizButton leftBtn;

        public BizButton rightBtn;
    }

    public static class BizModule {

        @Type
        public String moduleType;

        public String msg;

        public String scheme;

        public String url;

        public int width;

        public int height;

        public String linkMsg;

        public List<BizModuleQuestion> questionList;

        /**
         * Only tip modules are handled; for any other moduleType the view is left untouched.
         */
        public void attributedFor(final TextView tv) {
            if (Type.TIP.equals(moduleType)) {
                // Built only on the first call, so later calls reuse the cached span even if msg
                // or linkMsg change. With msg "Tap here now" and linkMsg "here", indexOf gives
                // start 4 and end 8, so only "here" is clickable; a linkMsg not found in msg
                // yields plain text.
                if (null == displayInfo && !TextUtils.isEmpty(msg)) {
                    SpannableString spannableString = new SpannableString(msg);
                    if (!TextUtils.isEmpty(linkMsg)) {
                        int start = msg.indexOf(linkMsg);
                        if (start >= 0) {
                            int end = start + linkMsg.length();

                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                        // The link color is set before super because
                                        // ClickableSpan's default drawing copies linkColor into
                                        // the paint color and turns underline on; the underline is
                                        // then switched off after it.
                                        ds.linkColor = tv.getContext().getResources().getColor(R.color.recruit_color_0058FF);
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    SchemeManager.getInstance().execute(widget.getContext(), Uri.parse(scheme));
                                }
                            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        }

                    }

                    displayInfo = spannableString;
                }
                // Without LinkMovementMethod the TextView does not pass taps on to the
                // ClickableSpan.
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // An empty or missing msg leaves displayInfo null, so the view keeps whatever text
                // it already shows.
                if (!TextUtils.isEmpty(displayInfo)) {
                    tv.setText(displayInfo);
                }
            }
        }

        private CharSequence displayInfo;

        @StringDef({Type.TXT, Type.IMG, Type.TIP, Type.LINK})
        public @interface Type {
            String TXT = "txt";
            String IMG = "img";
            String TIP = "tip";
            String LINK = "link";
        }
    }

    /**
     * 问题列表
     */
    public static class BizModuleQuestion {
        public String msg;
        public String scheme;
    }

    public static class BizButton {
        public boolean enable;
        public String msg;
        public String scheme;
        public boolean selected;
    }

}
