/*
 * Chat card cell model that maps the message payload extension with Gson into an Ext with a rich
 * BizData: texts, icon and picture URLs, a scheme and two buttons. BizData.attributedFor renders
 * content into a TextView and turns the first occurrence of linkMsg into a clickable span that
 * opens scheme through SchemeManager. The styled text is built once and cached in displayInfo, so
 * later calls reuse it.
 */
package com.calrero.recruit.bean.model.item_model;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class IMItem209CardModel extends LPIMUIChatMessageItemModel {
    public IMItem209CardModel(EMMessage value) {
        super(value);
    }

    public Ext<BizData,BsData> ext;
    @Override
    public void analyze(EMMessage value) {
        super.analyze(value);
        JSONObject ext = value.getPayLoadExt();
        if (ext != null) {
            // The TypeToken keeps the generic arguments so Gson creates this file's BizData,
            // including its BizButton fields, rather than maps.
            Type type = new TypeToken<Ext<BizData,BsData>>() {
            }.getType();
            Gson gson = new Gson();
            this.ext = (Ext<BizData,BsData>) NBSGsonInstrumentation.fromJson(gson, (ext instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) ext) : ext.toString()), type);
        }
    }
    public static class BizData extends Ext.BizData{
        public String title;
        public String cardLink4Rapp;
        public String cardTitle;
        public String iconUrl;
        public String scheme;
        public String content;
        public boolean newUi;
        public String linkMsg;
        public boolean userSend;
        public BizButton mainBtn;
        public BizButton subBtn;
        public String picUrl;

        /**
         * Cached styled text; once it is built, later changes to content, linkMsg or scheme are
         * not reflected.
         */
        private CharSequence displayInfo;

        public void attributedFor(final TextView tv) {
            // Builds only when nothing is cached and content is non-empty. With empty content
            // nothing is built, and the TextView's text is left untouched.
            if (displayInfo == null && !TextUtils.isEmpty(content)) {
                SpannableString spannableString = new SpannableString(content);
                if (!TextUtils.isEmpty(linkMsg)) {
                    // Example: content "Tap here now" with linkMsg "here" gives index 4 and
                    // indexEnd 8, so only "here" becomes clickable. If linkMsg does not occur in
                    // content, the text stays plain.
                    int index = content.indexOf(linkMsg);
                    if (index >= 0) {
                        int indexEnd = index + linkMsg.length();
                        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its
                        // start but not at its end.
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {//设置链接颜色
                                // linkColor must be set before super.updateDrawState, which
                                // applies it as the text colour. The underline is cleared
                                // afterwards so it overrides the default underline.
                                ds.linkColor = tv.getContext().getResources().getColor(R.color.recruit_color_0058FF);
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false); //去除超链接的下划线

                            }

                            @Override
                            public void onClick(View widget) {//重写父类点击事件
                                // Click-analytics hooks wrap the scheme launch. Any exception from
                                // the view-click hook is swallowed so the link still opens.
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                try {
                                    AspectExecution.onViewClick(widget);
                                } catch (Exception e) {
                                }
                                SchemeManager.getInstance().execute(widget.getContext(), Uri.parse(scheme));
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, index, indexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                displayInfo = spannableString;

            }
            // ClickableSpan only receives taps with this movement method. It is set on every call,
            // even when there is no link.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            if (!TextUtils.isEmpty(displayInfo)){
                tv.setText(displayInfo);
            }
        }
    }
    public static class BsData extends Ext.BsData{

    }
    /**
     * Button description from bizData; enable and color are kept as raw strings.
     */
    public static class BizButton {
        public String btnText;
        public String enable;
        public String color;
        public String scheme;
    }


}
