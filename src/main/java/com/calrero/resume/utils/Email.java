/*
 * Suggests email completions as the user types and hands them to the callback synchronously, even
 * when the list is empty. Text ending in "@" gets common domains appended directly. Text with no
 * "@" gets "@" plus each domain appended. Any other text, and empty or null text, yields no
 * suggestions.
 */
package com.calrero.resume.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱后缀联想
 */
public class Email extends SuggestBaseModel {

    @Override
    public void onTextChanged(Context context, String text, IRequestComplete requestComplete) {

        List<SuggestBaseImpl> complete = new ArrayList<>();

        // TextUtils.isEmpty is true for null and "", so both report an empty list.
        if (!TextUtils.isEmpty(text)) {

            if (text.contains("@") && text.endsWith("@")) {
                complete.add(new SuggestBaseImpl(text + "qq.com", null));
                complete.add(new SuggestBaseImpl(text + "163.com", null));
                complete.add(new SuggestBaseImpl(text + "126.com", null));
                complete.add(new SuggestBaseImpl(text + "gmail.com", null));
                complete.add(new SuggestBaseImpl(text + "foxmail.com", null));
                complete.add(new SuggestBaseImpl(text + "sina.com", null));
                complete.add(new SuggestBaseImpl(text + "hotmail.com", null));
            } else {
                if (!text.contains("@")) {
                    complete.add(new SuggestBaseImpl(text + "@qq.com", null));
                    complete.add(new SuggestBaseImpl(text + "@163.com", null));
                    complete.add(new SuggestBaseImpl(text + "@126.com", null));
                    complete.add(new SuggestBaseImpl(text + "@gmail.com", null));
                    complete.add(new SuggestBaseImpl(text + "@foxmail.com", null));
                    complete.add(new SuggestBaseImpl(text + "@sina.com", null));
                    complete.add(new SuggestBaseImpl(text + "@hotmail.com", null));
                }
            }
        }

        requestComplete.onComplete(complete);
    }
}
