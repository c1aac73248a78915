/*
 * Builds styled text in two ways. The first colours one keyword inside a string. The second turns
 * marked ranges of a job text into red text on rounded backgrounds, with plain text between them.
 * For the second, marks are filtered and walked in order, and plain and marked pieces are fed into
 * a RoundedCornersBackgroundSpan.Builder. Any exception while building falls back to the content
 * without styling.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.util.rcbs.RoundedCornersBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableStringUtils {

    /**
     * 获取匹配的关键字高亮颜色 默认颜色
     *
     * @param context         上下文
     * @param charSequence    目标字符串
     * @param highLightString 需要高亮的字符串
     */
    public static SpannableString getHighLightText(Context context, CharSequence charSequence, String highLightString) {
        // Uses the colour resource recruit_color_0058FF as the default and delegates to the
        // four-argument overload.
        return getHighLightText(context, charSequence, highLightString, context.getResources().getColor(R.color.recruit_color_0058FF));
    }

    /**
     * 获取匹配的关键字高亮颜色 支持颜色配置
     *
     * @param context         上下文
     * @param charSequence    目标字符串
     * @param highLightString 需要高亮的字符串
     * @param color           高亮颜色值
     */
    public static SpannableString getHighLightText(Context context, CharSequence charSequence, String highLightString, int color) {
        // Returns null rather than an empty span, so callers must handle a null result.
        if (charSequence == null || context == null) {
            return null;
        }
        SpannableString SpannableString_info = new SpannableString(charSequence);
        if (null == highLightString) {
            return SpannableString_info;
        }
        // Only the first occurrence is coloured: for "java and java" with keyword "java", the span
        // covers 0 to 4 and the second match stays plain.
        if (charSequence.toString().contains(highLightString)) {
            SpannableString_info
                    .setSpan(new ForegroundColorSpan(color), charSequence.toString().indexOf(
                            highLightString),
                            charSequence.toString().indexOf(highLightString)
                                    + highLightString.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
        }
        return SpannableString_info;
    }

    /**
     * The cornerRadiu argument becomes the builder's top padding and densityPxV its bottom
     * padding.
     */
    public static Spannable getSpanForJobDetailV1(String content, List<MarkTextForm> relations, float cornerRadiu, float densityPxV) {
        try {
            // Empty content or an empty mark list skips all styling and returns the text as is.
            if (TextUtils.isEmpty(content) || relations == null || relations.size() == 0) {
                return new SpannableStringBuilder(content);
            }
            // The rest of the method walks the list returned by Utils.mergeMarkTextForm, not the
            // original relations.
            List<MarkTextForm> markTextForms = Utils.mergeMarkTextForm(relations);

            RoundedCornersBackgroundSpan.Builder builder = new RoundedCornersBackgroundSpan.Builder(RecruitApplication.getContext());
            builder.setBottomPadding(densityPxV);
            builder.setTopPadding(cornerRadiu);
            int len=content.length();
            int prevIndex = 0;
            // Unavailable marks are dropped first so that the last-index check in the loop refers
            // to the last kept mark; otherwise the trailing plain text could be lost when the
            // final mark is unavailable.
            List<MarkTextForm> filterMarks = new ArrayList<MarkTextForm>();
            for (MarkTextForm mark : markTextForms) {
                if (mark.isAvailable()) {
                    filterMarks.add(mark);
                }
            }
            // Marks are expected in ascending, non-overlapping order inside content. For "abcdef"
            // with marks [1,3) and [4,5), the builder receives "a", marked "bc", "d", marked "e",
            // then "f".
            for (int i = 0; i < filterMarks.size(); i++) {
                MarkTextForm mark = filterMarks.get(i);
                if (mark.isAvailable()) {
                    // A gap is added only when it is non-empty, so touching marks produce no empty
                    // plain part.
                    if (prevIndex < mark.start) {
                        builder.addTextPart(content.substring(prevIndex, mark.start)); // 普通文字
                    }
                    String markText = content.substring(mark.start, mark.end);
                    SpannableString spannableString = new SpannableString(markText);
                    // Marked text gets a red foreground span, and the builder receives the fill
                    // and border colours for its rounded background.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5555")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.addTextPart(spannableString,Color.parseColor("#FFEFF0"),Color.parseColor("#FFB2B7"));
                    prevIndex = mark.end;
                    // After the last mark, everything up to the end of content is added as plain
                    // text.
                    if(i == filterMarks.size() - 1) {
                        builder.addTextPart(content.substring(prevIndex,len)); // 普通文字
                    }
                }
            }
            // If the builder reports it is not usable, execution falls through to the plain result
            // below.
            if(builder.isAvailable()){
                return builder.build();
            }
        } catch (Exception e) {
            // Any failure, such as a mark range outside content making substring throw, is printed
            // and the plain text is returned.
            e.printStackTrace();
        }
        return new SpannableStringBuilder(content);
    }

}
