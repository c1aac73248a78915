/*
 * Independent static helpers for the chat UI: joining strings with a separator, converting dp to
 * px, checking files, rendering emoticons into a TextView, checking connectivity, hiding the soft
 * keyboard and showing a TextView only when it has text. checkNetWork takes its context from
 * ImAppContextHolder; the others get one from a parameter or do not need one.
 */
package com.calrero.emchat.wrapper.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sellanor.common.filter.EmojiFilter;
import com.sellanor.common.filter.XhsFilter;
import com.sellanor.display.EmoticonDisplayListener;
import com.sellanor.utils.EmoticonsKeyboardUtils;

import java.io.File;

public class Utils {
    /**
     * 使用标记分隔字符串
     *
     * @param mark
     * @param params
     * @return
     */
    public static String generateMarkGapString(String mark, String... params) {
        StringBuilder stringBuilder = new StringBuilder();
        if (params != null && params.length > 0) {
            for (String param : params) {
                // Null and empty params are skipped, so they never produce a doubled separator.
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                stringBuilder.append(param).append(mark);
            }
        }

        String result = stringBuilder.toString();
        if (!TextUtils.isEmpty(result)) {
            // Every kept param is followed by mark, so cutting at the last occurrence strips the
            // trailing one; e.g. mark "," with "a", "", "b" builds "a,b," and returns "a,b". With
            // nothing kept the result is empty.
            int lastIndex = result.lastIndexOf(mark);
            if (lastIndex >= 0) {
                result = result.substring(0, lastIndex);
            }
        }
        return result;
    }

    /**
     * 根据dip值转成对应的px值
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    public static boolean isFileExist(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        File file = new File(filePath);
        // An existing but empty file, or a directory, counts as absent.
        return file.exists() && file.isFile() && file.length() > 0;
    }


    /**
     * 处理表情等spanned字符解析
     *
     * @param textView 需要显示字符的textview
     * @param text     显示的字符串
     */
    public static void spannableEmoticonFilter(TextView textView, String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);

        // Emoji spans are applied first and XhsFilter then processes that spanned result; both use
        // the view's font height.
        Spannable span = EmojiFilter.spannableFilter(textView.getContext(), sb, text, EmoticonsKeyboardUtils.getFontHeight(textView));
        textView.setText(XhsFilter.spannableFilter(textView.getContext(), span, text, EmoticonsKeyboardUtils.getFontHeight(textView), (EmoticonDisplayListener) null));
    }


    /**
     * 检查网络是否可用
     *
     * @return boolean
     */
    public static boolean checkNetWork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ImAppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // True only when there is an active network that reports connected and whose state
                // is CONNECTED; a missing service, no active network or any exception gives false.
                if (ni != null && ni.isConnected()) {
                    if (NetworkInfo.State.CONNECTED == ni.getState()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 收起键盘
     */
    public static void hideKeyBoard(Activity activity) {
        // The focused view supplies the window token, so with nothing focused the method returns
        // without hiding.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据是否有文字来判断是否显示文字控件.
     * @param systemMsgTextView 控件
     * @param content 需要展示的文字内容
     */
    public static void showTextViewByText(final TextView systemMsgTextView, final String content) {
        if (systemMsgTextView == null) {
            return;
        }
        // Null or empty content hides the view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(content)) {
            systemMsgTextView.setVisibility(View.GONE);
            return;
        }
        systemMsgTextView.setVisibility(View.VISIBLE);
        systemMsgTextView.setText(content);
    }
}
