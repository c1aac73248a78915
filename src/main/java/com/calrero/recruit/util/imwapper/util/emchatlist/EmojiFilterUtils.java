/*
 * Holds one helper that turns emoji matches in a piece of source text into emoticon spans on a
 * spannable, for at most 16 matches per call.
 */
package com.calrero.recruit.util.imwapper.util.emchatlist;

import android.content.Context;
import android.text.Spannable;

import com.sellanor.common.filter.EmojiFilter;

import java.util.regex.Matcher;

public class EmojiFilterUtils {
    /**
     * The match positions come from source but the spans go onto spannable, so both must hold the
     * same text at the same indices. The same spannable that was passed in is returned.
     */
    public static Spannable spannableFilter(Context context, Spannable spannable, CharSequence source, int textSize) {
        // 最多处理16个表情
        Matcher matcher = EmojiFilter.getMatcher(source);
        int count = 0;
        // find() runs before the count check, so after 16 matches the loop stops. For example, a
        // source with 20 emoji matches gets its first 16 displayed as emoticons and the last 4
        // left as plain text.
        while (matcher.find() && count < 16) {
            count++;
            EmojiFilter.emoticonDisplay(context, spannable, matcher.group(), textSize, matcher.start(), matcher.end());
        }
        return spannable;
    }

}
