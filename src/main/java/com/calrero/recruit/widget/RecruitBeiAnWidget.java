/*
 * Shows a fixed block of regulatory filing, licence and contact text. Seven labelled phrases in it
 * are made clickable, and each opens an in-app web page. init builds the spanned text once at
 * construction, binds it to this view, and enables link-style tap handling. Every click handler
 * goes through goToWebView. goToWebView starts the web activity and sends an extra analytics log
 * only for the complaint-policy page.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ClickableStyle;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 备案信息
 */
public class RecruitBeiAnWidget extends AppCompatTextView {

    /**
     * Both shorter constructors delegate down to the three-argument one, so every construction
     * path, from code or from XML inflation, ends in exactly one init call.
     */
    public RecruitBeiAnWidget(Context context) {
        this(context, null);
    }

    public RecruitBeiAnWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitBeiAnWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The whole build is wrapped in one try block. If any step throws, the stack trace is printed
     * and the widget is left without the span text or the movement method.
     */
    private void init() {
        try {
            // The text has five lines separated by newlines. Each addSpan label below appears
            // verbatim in this string. The last two lines (hotline and contact) get no span and
            // stay plain text.
            LPSpanStringBuilder.newBuilder("京公网安备11010502035189号丨津ICP备15007986号-27A\nICP经营许可证：合字B2-20160007丨互联网算法备案公示\n人力资源服务许可证丨营业执照丨投诉举报制度\n企业服务热线和算法推荐/未成年人举报渠道：\n400-000-0000、report@recruit.example")
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The analytics hook sits in an empty catch, so a failure there never
                            // blocks the navigation that follows.
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            goToWebView("http://www.beian.gov.cn/portal/registerSystemInfo?recordcode=11010502035189");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "京公网安备11010502035189号", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            goToWebView("https://beian.miit.gov.cn/");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "津ICP备15007986号-27A", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            // The address is concatenated from LPHttpApi.LP_DOMAIN inside the
                            // click handler, so the domain is read on each tap rather than when
                            // the text is built.
                            goToWebView("https://wow." + LPHttpApi.LP_DOMAIN + "/t1006533/d8b79545.html");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "ICP经营许可证：合字B2-20160007", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            // This page comes from a shared URL constant instead of a literal, so
                            // its target is changed in TDBaseUrlConstants, not here.
                            goToWebView(TDBaseUrlConstants.LAW_RECORD_ALGORITHM);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "互联网算法备案公示", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            goToWebView("https://www." + LPHttpApi.LP_DOMAIN + "/about/hrs-license.shtml");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "人力资源服务许可证", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            goToWebView("https://www." + LPHttpApi.LP_DOMAIN + "/about/business-license.shtml");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "营业执照", 0)
                    .addSpan(new ClickableStyle(Color.parseColor("#8B98A9"), false, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {}
                            // goToWebView matches the end of this address to decide whether to
                            // log. Changing this path without changing that check silently stops
                            // the log.
                            goToWebView("https://wow." + LPHttpApi.LP_DOMAIN + "/t1006423/11f04627.html");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }), "投诉举报制度", 0).bindView(this);
            // Android text views only dispatch taps to clickable spans when a movement method such
            // as LinkMovementMethod is set. Without this line the seven labels would render
            // coloured but do nothing.
            setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null url does nothing. Otherwise it always opens CommonWebViewActivity first, and only
     * then decides on logging, so a logging failure cannot stop the page from opening.
     */
    private void goToWebView(String url) {
        if (url != null) {
            CommonWebViewActivity.startActivity(getContext(), url);


            // The check uses the path suffix rather than the full address, so it still matches
            // when LP_DOMAIN changes. Only the complaint-policy link produces this log.
            if(url.endsWith("/t1006423/11f04627.html")){
                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("key","投诉举报制度");
                // The info map carries the tapped label. The xPath computed from this view
                // identifies where the widget sits in the layout.
                LPTLogManager.getInstance().sendTlogC("", "", TLogUtils.getViewPath(this, false).xPath,infoMap);
            }


        }
    }
}
