/*
 * Applies styles to TextView text from TextSpanBean descriptions. singleText styles ranges within
 * one string. integratedText styles each bean's own string and joins the results in order. A bean
 * carries a range, an optional click span, a colour resource, a relative size, a typeface style
 * and extra spans, and a zero or null value means not set. Both methods turn on LinkMovementMethod
 * once any clickable span is applied, so taps reach those spans.
 */
package com.calrero.recruit.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Textview显示的SpannableStrin辅助 1.单一字符串绘制，拼接不同类型文本说明绘制
 */
public final class SpannableTextHelper {
    /**
     * 单一字符串绘制，只会文本渲染处理
     */
    public static void singleText(TextView textView, CharSequence charSequence, TextSpanBean... textSpanBeans) {
        // A null view or text leaves the view untouched, keeping whatever text it had.
        if (textView == null || charSequence == null) {
            return;
        }
        // A null bean array shows the text without any styling.
        if (textSpanBeans == null) {
            textView.setText(charSequence);
            return;
        }
        int charSequenceLen = charSequence.length();
        SpannableString stringBuilder = new SpannableString(charSequence);
        boolean bol = false;
        for (TextSpanBean textSpanBean : textSpanBeans) {
            // Skips beans with an empty or inverted range, or one starting at or past the text's
            // end. Here the bean's own charSequence is ignored, so end stays 0 unless setEnd is
            // called, and the bean is skipped.
            if (textSpanBean.start >= textSpanBean.end || textSpanBean.start >= charSequenceLen) {
                //长度超出了
                continue;
            }
            if (textSpanBean.end > charSequenceLen) {
                // Clamping writes into the bean itself. With length 5, start 2 and end 9, the span
                // becomes 2 to 5 and the bean keeps end 5 if reused.
                textSpanBean.end = charSequenceLen;
            }
            if (textSpanBean.clickableSpan != null) {
                stringBuilder.setSpan(textSpanBean.clickableSpan, textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //点击事件只有有一个就需要启用点击事件的
                bol = true;
            }
            if (textSpanBean.colorId != 0) {
                stringBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(textSpanBean.colorId)), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The size is a multiplier, not a pixel size: 1.5f draws the range at 150% of the
            // view's text size.
            if (textSpanBean.textSize != 0) {
                stringBuilder.setSpan(new RelativeSizeSpan(textSpanBean.textSize), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The value is passed straight to StyleSpan, so it should be a Typeface style constant
            // such as Typeface.BOLD.
            if (textSpanBean.textStyle != 0) {
                stringBuilder.setSpan(new StyleSpan(textSpanBean.textStyle), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Extra spans share the bean's range. If the same span object is set twice on one
            // string, Android moves it to the latest range rather than duplicating it.
            if (textSpanBean.span != null && textSpanBean.span.length > 0) {
                for (Object object : textSpanBean.span) {
                    if (object != null) {
                        stringBuilder.setSpan(object, textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (object instanceof ClickableSpan) {
                            //点击事件只有有一个就需要启用点击事件的
                            bol = true;
                        }
                    }
                }
            }
        }
        // Without the movement method set below, ClickableSpan ranges would draw but not receive
        // taps.
        textView.setText(stringBuilder);
        if (bol) {
            //需要点击事件的
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 多段文字绘制，会把多段文字的不同样式进行合并处理
     */
    public static void integratedText(TextView textView, TextSpanBean... textSpanBeans) {
        // Each bean's start and end are offsets inside that bean's own text, not inside the joined
        // result.
        if (textView == null || textSpanBeans == null) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        boolean bol = false;
        for (TextSpanBean textSpanBean : textSpanBeans) {
            // Beans without text are skipped. A bean with a bad range is skipped too, and its text
            // is also left out of the result, not just its styling.
            if (textSpanBean.charSequence == null) {
                continue;
            }
            int charSequenceLen = textSpanBean.charSequence.length();
            if (textSpanBean.start >= textSpanBean.end || textSpanBean.start >= charSequenceLen) {
                //长度超出了
                continue;
            }
            if (textSpanBean.end > charSequenceLen) {
                textSpanBean.end = charSequenceLen;
            }
            // Each part is styled in its own builder using local offsets. Appending shifts the
            // spans: after "Hello ", a span on 0 to 5 of "World" lands at 6 to 11.
            SpannableStringBuilder partSpannableStringBuilder = new SpannableStringBuilder(textSpanBean.charSequence);
            if (textSpanBean.clickableSpan != null) {
                partSpannableStringBuilder.setSpan(textSpanBean.clickableSpan, textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //点击事件只有有一个就需要启用点击事件的
                bol = true;
            }
            if (textSpanBean.colorId != 0) {
                partSpannableStringBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(textSpanBean.colorId)), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSpanBean.textSize != 0) {
                partSpannableStringBuilder.setSpan(new RelativeSizeSpan(textSpanBean.textSize), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSpanBean.textStyle != 0) {
                partSpannableStringBuilder.setSpan(new StyleSpan(textSpanBean.textStyle), textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSpanBean.span != null && textSpanBean.span.length > 0) {
                for (Object object : textSpanBean.span) {
                    if (object != null) {
                        partSpannableStringBuilder.setSpan(object, textSpanBean.start, textSpanBean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (object instanceof ClickableSpan) {
                            //点击事件只有有一个就需要启用点击事件的
                            bol = true;
                        }
                    }
                }
            }
            stringBuilder.append(partSpannableStringBuilder);
        }
        if (bol) {
            //需要点击事件的
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(stringBuilder);
    }

    /**
     * Fluent description of one styled range. Zero or null fields mean that style is not applied,
     * and start defaults to 0.
     */
    public static class TextSpanBean {
        private CharSequence charSequence;//需要显示的数据
        private Object[] span;//样式
        private int colorId;//文字颜色ID
        private int start;//文本开始
        private int end;//文本结束
        private ClickableSpan clickableSpan;//点击事件
        private float textSize;//文本大小
        private int textStyle;//文字样式

        /**
         * Also resets end to the full text length, so setEnd has to be called after this setter or
         * its value is overwritten.
         */
        public TextSpanBean setCharSequence(CharSequence charSequence) {
            this.charSequence = charSequence;
            this.end = charSequence.length();
            return this;
        }

        /**
         * Stores the given spans as they are; null entries are ignored when the spans are applied.
         */
        public TextSpanBean setSpan(Object... span) {
            this.span = span;
            return this;
        }

        public TextSpanBean setColorId(int colorId) {
            this.colorId = colorId;
            return this;
        }

        public TextSpanBean setClickableSpan(ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
            return this;
        }

        public TextSpanBean setStart(int start) {
            this.start = start;
            return this;
        }

        public TextSpanBean setEnd(int end) {
            this.end = end;
            return this;
        }

        public TextSpanBean setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextSpanBean setTextStyle(int textStyle) {
            this.textStyle = textStyle;
            return this;
        }
    }
}
