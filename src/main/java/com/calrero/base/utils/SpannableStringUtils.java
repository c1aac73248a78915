/*
 * Builds SpannableStrings that color, bold or make clickable parts of a text. Most methods copy
 * the text into a new SpannableString, with null becoming empty. They find keywords with indexOf
 * or a regex and attach spans with exclusive bounds. Several overloads pass through to the
 * first-match coloring method, and the clickable variants share setClickSpan, which colors the
 * text itself. One overload instead marks an index range on a span the caller supplies.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮（颜色、加粗、可点击）
 */
public class SpannableStringUtils {

    /**
     * Used by every overload that takes no color of its own.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#0058FF");

    // 《...》 segments, the clickable parts of agreement texts
    private static final Pattern BOOK_TITLE = Pattern.compile("《[^》]*》");

    /**
     * Receives the exact substring that was tapped, brackets included for the 《...》 variant.
     */
    public interface OnSpanClickListener {
        void onSpanClick(String text);
    }

    public static SpannableString getHighLightText(String text, String highLight) {
        return getHighLightText(null, text, highLight, DEFAULT_COLOR);
    }

    public static SpannableString getHighLightText(Context context, CharSequence text, String highLight) {
        return getHighLightText(context, text, highLight, DEFAULT_COLOR);
    }

    public static SpannableString getHighLightText(Context context, CharSequence text, String highLight, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one without the leading '#'.
        return getHighLightText(context, text, highLight, Color.parseColor(color));
    }

    /**
     * 高亮第一处匹配的关键字
     */
    public static SpannableString getHighLightText(Context context, CharSequence text, String highLight, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(highLight)) {
            // Searches span.toString() so indexes match the span. Only the first match is colored:
            // "abcabc" with "bc" colors only 1 to 3.
            int start = span.toString().indexOf(highLight);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highLight.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 高亮 [start, end) 区间
     */
    public static SpannableString getHighLightText(String text, int start, int end) {
        return getHighLightText(new SpannableString(text == null ? "" : text), start, end);
    }

    public static SpannableString getHighLightText(SpannableString span, int start, int end) {
        // An invalid range leaves the span unchanged, and a null span is returned as null.
        if (span != null && start >= 0 && start < end && end <= span.length()) {
            span.setSpan(new ForegroundColorSpan(DEFAULT_COLOR), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString getHighLightText(String text, String highLight, ClickableSpan clickableSpan) {
        return getHighLightText(text, highLight, DEFAULT_COLOR, clickableSpan);
    }

    /**
     * 第一处关键字着色并可点击
     */
    public static SpannableString getHighLightText(String text, String highLight, int color, ClickableSpan clickableSpan) {
        // Applies the color and the clickable span to the same first match. If highLight is
        // absent, neither is applied.
        SpannableString span = getHighLightText(null, text, highLight, color);
        if (!TextUtils.isEmpty(highLight) && clickableSpan != null) {
            int start = span.toString().indexOf(highLight);
            if (start >= 0) {
                span.setSpan(clickableSpan, start, start + highLight.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 《...》 部分着色并可点击，点击回调该部分文字
     */
    public static SpannableString getHighLightText(String text, OnSpanClickListener listener) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Every 《...》 pair, brackets included, gets its own clickable span, so "Read 《A》 and 《B》"
        // yields two separate tap targets.
        Matcher matcher = BOOK_TITLE.matcher(span);
        while (matcher.find()) {
            setClickSpan(span, matcher.start(), matcher.end(), DEFAULT_COLOR, listener);
        }
        return span;
    }

    /**
     * 给定的词着色并可点击；没有给定词时整段可点击
     */
    public static SpannableString getHighLightText(String text, String color, OnSpanClickListener listener, String... highLights) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // A null or empty color falls back to DEFAULT_COLOR.
        int c = TextUtils.isEmpty(color) ? DEFAULT_COLOR : Color.parseColor(color);
        if (highLights == null || highLights.length == 0) {
            // When no words are given, the whole text is one tap target. For empty text,
            // setClickSpan adds nothing because start equals end.
            setClickSpan(span, 0, span.length(), c, listener);
            return span;
        }
        for (String word : highLights) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int start = span.toString().indexOf(word);
            // Marks every non-overlapping match. The search resumes after each match, so "aaa"
            // with "aa" marks only 0 to 2.
            while (start >= 0) {
                setClickSpan(span, start, start + word.length(), c, listener);
                start = span.toString().indexOf(word, start + word.length());
            }
        }
        return span;
    }

    private static void setClickSpan(final SpannableString span, final int start, final int end, final int color, final OnSpanClickListener listener) {
        // Zero-length ranges get no span.
        if (start >= end) {
            return;
        }
        // Taps reach onClick only if the TextView has a movement method such as
        // LinkMovementMethod. This method does not set one.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // Reads the tapped text from the captured span at click time, using the
                    // indexes fixed when the span was set.
                    listener.onSpanClick(span.subSequence(start, end).toString());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Drawn in the given color with the underline that ClickableSpan draws by default
                // turned off.
                ds.setUnderlineText(false);
            }
        }, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 多个关键字各高亮第一处
     */
    public static SpannableString getHighLightTextV1(String text, String... highLights) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (highLights != null) {
            for (String word : highLights) {
                if (!TextUtils.isEmpty(word)) {
                    // Each word is colored at its own first match, independently of the others, so
                    // overlapping words can both be colored.
                    int start = span.toString().indexOf(word);
                    if (start >= 0) {
                        span.setSpan(new ForegroundColorSpan(DEFAULT_COLOR), start, start + word.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return span;
    }

    /**
     * 高亮所有匹配的关键字
     */
    public static SpannableString getHighLightTextRepeat(String text, String highLight, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(highLight)) {
            int start = span.toString().indexOf(highLight);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highLight.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Continuing from the end of the match avoids both an endless loop and overlapping
                // spans.
                start = span.toString().indexOf(highLight, start + highLight.length());
            }
        }
        return span;
    }

    /**
     * 忽略大小写，高亮第一处匹配
     */
    public static SpannableString getHighLightTextIgnoreCase(Context context, String text, String highLight, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(highLight)) {
            // Lowercasing both sides with Locale.ROOT makes the match independent of device
            // language, so "Java" is found in "learn JAVA" at index 6.
            int start = span.toString().toLowerCase(Locale.ROOT).indexOf(highLight.toLowerCase(Locale.ROOT));
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highLight.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 整段加粗
     */
    public static SpannableString getHighLightTextWithBold(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Bolds the full length, which is zero for null or empty text.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 第一处关键字着色并加粗
     */
    public static SpannableString getHighLightTextWithBold(String text, String highLight, int color) {
        // Colors the first match through the shared method, then bolds that same range.
        SpannableString span = getHighLightText(null, text, highLight, color);
        if (!TextUtils.isEmpty(highLight)) {
            int start = span.toString().indexOf(highLight);
            if (start >= 0) {
                span.setSpan(new StyleSpan(Typeface.BOLD), start, start + highLight.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 给 TextView 设置文字，并把多个关键字着色
     */
    public static void setHightLight(TextView textView, String text, int color, String... highLights) {
        // A null TextView returns without doing anything. Otherwise each word is colored at its
        // first match in the given color, and the result replaces the view's text.
        if (textView == null) {
            return;
        }
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (highLights != null) {
            for (String word : highLights) {
                if (!TextUtils.isEmpty(word)) {
                    int start = span.toString().indexOf(word);
                    if (start >= 0) {
                        span.setSpan(new ForegroundColorSpan(color), start, start + word.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        textView.setText(span);
    }
}
