/*
 * Sets a TextView's text, cutting it to a maximum length and adding "..." when it is longer.
 */
package com.calrero.base.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 根据长度显示文本
     * @param textView
     * @param content
     * @param maxLength
     */
    public static void setTextViewForEllipsize(TextView textView, String content, int maxLength){
        if (textView == null) {
            return;
        }
        if(TextUtils.isEmpty(content)){
            textView.setText("");
            return ;
        }
        // For example, "abcdefgh" with maxLength 5 becomes "abcde...". Text exactly maxLength long
        // is shown whole.
        if(content.length() > maxLength) {
            textView.setText(content.subSequence(0, maxLength) + "...");
        }else {
            textView.setText(content);
        }
    }
}
