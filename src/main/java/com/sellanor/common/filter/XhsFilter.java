/*
 * An emoticon filter that does nothing: editor filtering and per-tag display are empty.
 */
package com.sellanor.common.filter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.sellanor.display.EmoticonDisplayListener;
import com.sellanor.interfaces.EmoticonFilter;

@Deprecated
public class XhsFilter extends EmoticonFilter {

    @Override
    public void filter(EditText editor, CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }

    public static Spannable spannableFilter(Context context, Spannable spannableString, CharSequence text, int emojiSize, EmoticonDisplayListener displayListener) {
        // spannableString is ignored; the builder copies text, including any spans that text
        // already carries.
        return new SpannableStringBuilder(text);
    }

    public static void emoticonDisplay(Context context, Spannable spannableString, String emoTag, int emojiSize, int start, int end) {

    }


}
