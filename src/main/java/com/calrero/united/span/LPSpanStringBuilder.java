/*
 * Collects styled ranges over a fixed string and applies them in build or bindView. Ranges are
 * given by index, by every keyword match, or by chosen match numbers. Each added range becomes an
 * LPSpan with a freshly created style.
 */
package com.calrero.united.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.calrero.united.span.style.ClickableStyle;
import com.calrero.united.span.style.URLStyle;

import java.util.ArrayList;
import java.util.List;

public class LPSpanStringBuilder {

    private String mText;
    /**
     * Set when any clickable or URL style is added; bindView then enables link handling.
     */
    private boolean isSetClickStyle;
    List<LPSpan> mSpans = new ArrayList<>();

    private LPSpanStringBuilder(String text) {
        this.mText = text;
    }

    /**
     * 实例化一个对象
     */
    public static LPSpanStringBuilder newBuilder(String text) {
        // Null or empty text becomes "", so mText is never null and the length calls below are
        // safe.
        if (TextUtils.isEmpty(text)) {
            return new LPSpanStringBuilder("");
        } else {
            return new LPSpanStringBuilder(text);
        }
    }

    /**
     * 根据指定{@code startIndex}添加样式
     */
    public LPSpanStringBuilder addSpan(LPSpanStyle span, int startIndex, int endIndex) {
        if (span instanceof ClickableStyle || span instanceof URLStyle) {
            isSetClickStyle = true;
        }
        // createStyle runs per added range, because setting one CharacterStyle object twice on a
        // Spannable moves it instead of adding a second span.
        mSpans.add(new LPSpan(span.createStyle(), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        return this;
    }

    /**
     * 添加样式到所有字符串上
     */
    public LPSpanStringBuilder addSpan(LPSpanStyle span, String keyword) {
        // An empty keyword is skipped, since it would match at every index and add zero-length
        // spans.
        if (TextUtils.isEmpty(keyword)) {
            return this;
        }
        int textLength = mText.length();
        int keywordLength = keyword.length();
        // Each match moves i to the match start, and i++ moves it past that start, so overlapping
        // matches count: in "aaa", "aa" gives spans 0–2 and 1–3. In "abab", "ab" gives 0–2 and
        // 2–4.
        for (int i = 0; i < textLength; i++) {
            if (i <= textLength - keywordLength) {
                if (mText.indexOf(keyword, i) >= 0) {
                    i = mText.indexOf(keyword, i);
                    addSpan(span, i, i + keywordLength);
                }
            }
        }
        return this;
    }

    /**
     * 添加样式到指定{@code index}坐标的字符串上
     */
    public LPSpanStringBuilder addSpan(LPSpanStyle span, String keyword, int... atIndexes) {
        if (TextUtils.isEmpty(keyword)) {
            return this;
        }
        int textLength = mText.length();
        int keywordLength = keyword.length();
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < textLength; i++) {
            if (i <= textLength - keywordLength) {
                if (mText.indexOf(keyword, i) >= 0) {
                    i = mText.indexOf(keyword, i);
                    indexes.add(i);
                }
            }
        }

        // atIndexes are zero-based match numbers; out-of-range numbers are ignored, and repeated
        // numbers add duplicate spans.
        for (int atIndex : atIndexes) {
            if (atIndex >= 0 && atIndex < indexes.size()) {
                int startIndex = indexes.get(atIndex);
                addSpan(span, startIndex, startIndex + keywordLength);
            }
        }
        return this;
    }

    /**
     * 通过bind操作返回的构建对象会设置给TextView.
     */
    public void bindView(TextView tv) {
        if (tv == null) {
            return;
        }
        // LinkMovementMethod is needed for clickable spans to receive taps, and the transparent
        // highlight hides the pressed-selection colour.
        if (isSetClickStyle) {
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tv.setText(build());
    }

    /**
     * 返回组装好的字符串
     */
    public CharSequence build() {
        // A new SpannableStringBuilder is built on each call from the stored spans, so repeated
        // builds do not stack spans.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(mText);
        for (LPSpan span : mSpans) {
            spannableStr.setSpan(span.getSpanStyle(), span.getSpanStart(),
                    span.getSpanEnd(), span.getSpanFlag());
        }
        return spannableStr;
    }
}
