/*
 * Stateless helpers for text and views in the chat screens. They join non-empty strings with a
 * separator, convert dp to px and check that a path names a non-empty file. They also filter
 * emoticons into spans for a TextView, read the status bar height from the platform dimension,
 * toggle a TextView by its text and colour the first match of a substring. Only getStatusBarHeight
 * depends on the app context from ImAppContextHolder; the rest use only their arguments.
 */
package com.calrero.recruit.util.imwapper.util;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sellanor.common.filter.EmojiFilter;
import com.sellanor.utils.EmoticonsKeyboardUtils;

import java.io.File;

public class Utils {

    // 分隔符
    public static final String BLANK = "  |  ";

    /**
     * 作用：拼接多个字符串
     */
    public static String generateMarkString(String... strings) {
        return generateMarkGapString(BLANK, strings);
    }

    /**
     * 作用：使用分隔符拼接多个字符串
     */
    public static String generateMarkGapString(String splitMark, String... strings) {
        // Each non-empty string is appended with the mark after it, and the trailing mark is then
        // cut at its last index. With mark "-" and ("a", "", "b"), the builder holds "a-b-" and
        // the result is "a-b". Null, empty or all-empty input gives "".
        StringBuilder builder = new StringBuilder();
        if (strings != null && strings.length > 0) {
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) {
                    builder.append(s).append(splitMark);
                }
            }
        }
        String str = builder.toString();
        if (!TextUtils.isEmpty(str)) {
            int index = str.lastIndexOf(splitMark);
            if (index >= 0) {
                str = str.substring(0, index);
            }
        }

        return str;
    }

    /**
     * 作用：dp转化为px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 作用：判断文件路径是否存在
     */
    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);

        // The path must exist, be a regular file and hold at least one byte, so a directory or an
        // empty file returns false.
        if ((file != null) && (file.exists()) && (file.isFile()) && (file.length() > 0)) {
            return true;
        }

        return false;
    }

    /**
     * 作用：TextView表情过滤
     */
    public static void spannableEmoticonFilter(TextView textView, String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        textView.setText(EmojiFilter.spannableFilter(textView.getContext(), spannableString, text, EmoticonsKeyboardUtils.getFontHeight(textView)));
    }

    /**
     * 作用：获取状态栏高度（状态栏通知栏）
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;

        // The platform dimension is looked up by name at runtime, and an identifier of 0 means it
        // was not found, leaving the height at 0.
        int resourceId = ImAppContextHolder.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = ImAppContextHolder.getAppContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 作用：根据text是否为空显示相应textview 若text为null则直接隐藏
     */
    public static void showTextViewByText(TextView tv, String message) {
        if (tv == null) {
            return;
        }

        // A null or empty message sets GONE, so the view takes no layout space. Otherwise the view
        // is made visible before the text is set.
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(message);
        }
    }

    /**
     * 作用：高亮文本。
     *
     * @param context   上下文
     * @param text      需要高亮的文字
     * @param highLight 高亮的部分
     * @param color     高亮的部分颜色
     */
    public static SpannableString getHighLightText(Context context, String text, String highLight, int color) {
        if (text == null) {
            return null;
        }

        if (context == null) {
            return null;
        }

        SpannableString ss = new SpannableString(text);

        // Only the first occurrence is coloured. For text "abcab" and highLight "ab", the span
        // covers indices 0 to 2. String.contains throws NullPointerException when highLight is
        // null.
        if (text.contains(highLight)) {
            ss.setSpan(new ForegroundColorSpan(color), text.indexOf(highLight), text.indexOf(highLight) + highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }
}
