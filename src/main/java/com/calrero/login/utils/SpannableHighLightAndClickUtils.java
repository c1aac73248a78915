/*
 * Builds clickable, coloured text for TextViews. One helper concatenates a prefix, the keys of
 * several maps and a suffix, then attaches each map's ClickableSpan to its key; another uses it to
 * put a consent line with two agreement links into a TextView. getHighLightText instead spans
 * words already present in a string, and OnSpanClickListener reports which word was tapped. The
 * agreement links open their pages through LoginUtils.startWebViewActivity.
 */
package com.calrero.login.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.login.R;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpannableHighLightAndClickUtils {

    /**
     * 局部文字点击跳转和高亮
    @Params textView 展示控件的实例
    @Params prefix 最前面一段文字
    @Params suffix 最后面一段文字
    @Params hashMap 中间段点击文字，其中key为文字，value为这段文字被点击后要做的事情
     **/
    public static void setHightLightAndClick(TextView textView, String prefix, String suffix, HashMap<String,ClickableSpan>... hashMap){
        // Two passes over the same maps: the first appends every key after the prefix and then the
        // suffix; the second walks the maps again in the same order and spans consecutive ranges
        // starting right after the prefix, so both passes must see the same iteration order.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(prefix);
        int start = prefix.length();
        //根据end位置取出该可点击字串的长度，用于结束点击效果时的参数传递
        int end = prefix.length();

        List<ClickableSpan> clickSpanList = new ArrayList<>();
        //设置文字内容
        for(int has = 0; has < hashMap.length; has++){
            Set<Map.Entry<String,ClickableSpan>> sets = hashMap[has].entrySet();
            if( sets != null) {
                // Keys within one HashMap come out in hash order, not insertion order, so use one
                // key per map when their order on screen matters.
                for (Map.Entry<String,ClickableSpan> entry : sets) {
                    String key = entry.getKey();
                    sp.append(key);
                }
            }
        }
        sp.append(suffix);
        //设置点击和高亮
        for(int has = 0; has < hashMap.length; has++){
            Set<Map.Entry<String,ClickableSpan>> sets = hashMap[has].entrySet();
            if( sets != null){
                for (Map.Entry<String,ClickableSpan> entry : sets){
                    // Example: the 7-character prefix used below and a 10-character first key give
                    // the span 7..17, and the next key starts at 17.
                    start = end;
                    end = start + entry.getKey().length();
                    sp.setSpan(entry.getValue(),start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        // LinkMovementMethod lets the spans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(sp);
    }

    public static void showHighLightAndClickForSpecialWork(TextView textView, Activity hostActivity){
        // Each agreement link sits in its own map so the two links appear in a fixed order after
        // the prefix, with an empty suffix.
        HashMap<String,ClickableSpan> hashMap1 = new HashMap<String,ClickableSpan>();
        hashMap1.put("《猎聘用户服务协议》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the license page; exceptions from the analytics hook are swallowed so
                // navigation still happens.
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {
                }
                LoginUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The colour comes from hostActivity's resources, so the span holds that activity
                // for as long as the text is shown.
                ds.setColor(hostActivity.getResources().getColor(R.color.login_FF6C0D));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        });

        HashMap<String,ClickableSpan> hashMap2 = new HashMap<String,ClickableSpan>();
        hashMap2.put("《个人信息保护政策》", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {
                }
                LoginUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(hostActivity.getResources().getColor(R.color.login_FF6C0D));    //设置文字颜色
                ds.setUnderlineText(false);
            }
        });

        setHightLightAndClick(textView,"我已阅读并同意","", hashMap1, hashMap2);
    }

    /**
     * 文字高亮，并可点击
     */
    public static SpannableString getHighLightText(Context context, String text, OnSpanClickListener listener, String... highLights) {
        // The colour is resolved from the caller's context rather than the application's.
        int color = ContextCompat.getColor(context, R.color.color_base_FF6644);
        return getHighLightText(text, color, listener, highLights);
    }

    /**
     * 文字高亮，并可点击
     */
    public static SpannableString getHighLightText(String text, final int color, final OnSpanClickListener listener, final String... highLights) {
        // Null text returns null. Only the first occurrence of each highlight is spanned, via
        // indexOf, and highlights absent from text are skipped. The TextView needs
        // LinkMovementMethod for the spans to be clickable.
        if (text == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        //开始设置高亮
        for (final String highLight : highLights) {
            if (text.contains(highLight)) {
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {
                        // Analytics hook exceptions are swallowed so the listener, when set,
                        // always runs.
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        try {
                            AspectExecution.onViewClick(widget);
                        } catch (Exception e) {
                        }
                        if (listener != null) {
                            listener.onSpanClick(highLight);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, text.indexOf(highLight), text.indexOf(highLight) + highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return spannableString;
    }

    public interface OnSpanClickListener {

        /**
         * Receives the exact highlight string that was tapped.
         */
        void onSpanClick(String content);
    }
}
