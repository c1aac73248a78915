/*
 * Finds emoticon tags in text and marks each with an image span. initEmojiReg compiles the one
 * shared static pattern that every search uses. filter scans the live text of an EditText, with
 * images sized to the editor's font height. spannableFilter does the same for any Spannable, and
 * can hand each match to a display listener instead. For each match, emoticonDisplay looks up the
 * tag in EmoticonsDataManager, loads its static image and swaps any image spans already in that
 * range for an EmojiSpan.
 */
package com.sellanor.common.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.sellanor.EmoticonsDataManager;
import com.sellanor.display.EmojiSpan;
import com.sellanor.display.EmoticonDisplayListener;
import com.sellanor.interfaces.EmoticonFilter;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.utils.EmoticonsKeyboardUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter extends EmoticonFilter {

    /**
     * Shared by every instance and static call; initEmojiReg replaces it as a whole.
     */
    private static Pattern EMOJI_PATTERN;
    /**
     * -1 means not measured yet; filter fills it from the editor's font height on its first call
     * and reuses it afterwards.
     */
    private int emojiSize = -1;

    public EmojiFilter() {
    }

    /**
     * 由 Unicode 表情码点的十六进制取表情名：表情包里没有 Unicode 表情的对照表，总是返回 null
     */
    public static String getEmojiNameByHex(String hexStr) {
        return null;
    }

    /**
     * Builds one alternation of all tags, such as "\Q[smile]\E|\Q[cry]\E"; empty tags are skipped, and
     * a null or empty list clears the pattern.
     */
    public synchronized static void initEmojiReg(List<String> list) {
        if (list == null || list.size() == 0) {
            EMOJI_PATTERN = null;
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String tag = list.get(i);
            if (!TextUtils.isEmpty(tag)) {
                if (builder.length() > 0) {
                    builder.append("|");
                }
                // Example: "[smile]" becomes "\Q[smile]\E", so every character matches literally
                // instead of acting as a regex metacharacter.
                tag = Pattern.quote(tag);
                builder.append(tag);
            }
        }
        EMOJI_PATTERN = Pattern.compile(builder.toString());
    }

    @Override
    public void filter(EditText editor, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (emojiSize == -1)
            emojiSize = EmoticonsKeyboardUtils.getFontHeight(editor);
        Editable editable = editor.getText();
        // The whole editor text is rescanned on every change, so earlier tags are processed again
        // each time; start, lengthBefore and lengthAfter are not used.
        Matcher matcher = getMatcher(editable.toString(), EMOJI_PATTERN);
        if (null != matcher) {
            while (matcher.find()) {
                String emoTag = matcher.group();
                // Spans are set on the Editable itself, so the editor shows images while the
                // underlying characters stay unchanged.
                emoticonDisplay(editor.getContext(), editable, emoTag, emojiSize, matcher.start(), matcher.end());
            }
        }
    }

    //正则匹配表情字符串并替换为表情图片
    public static Spannable spannableFilter(Context context, Spannable spannableString, CharSequence text, int emojiSize) {
        // Delegates with no listener, so each match gets the default image span.
        return spannableFilter(context, spannableString, text, emojiSize, null);
    }

    public static Matcher getMatcher(CharSequence text) {
        // Reads the field once into a local, so the null check and the matcher use the same
        // pattern even if initEmojiReg replaces it meanwhile.
        Pattern emoPatten = EMOJI_PATTERN;
        if (emoPatten == null) {
            return null;
        }
        return emoPatten.matcher(text);
    }

    //匹配到的表情交给 displayListener 处理，为空时替换为表情图片
    public static Spannable spannableFilter(Context context, Spannable spannableString, CharSequence text, int emojiSize, EmoticonDisplayListener displayListener) {
        // Matches are found in text, but spans are set on spannableString, so the offsets assume
        // both hold the same characters.
        Matcher matcher = getMatcher(text, EMOJI_PATTERN);
        if (null != matcher) {
            while (matcher.find()) {
                String emoTag = matcher.group();
                if (displayListener == null) {
                    emoticonDisplay(context, spannableString, emoTag, emojiSize, matcher.start(), matcher.end());
                } else {
                    displayListener.onEmojiDisplay(context, spannableString, emoTag, emojiSize, matcher.start(), matcher.end());
                }
            }
        }
        // Returns the same object that was passed in, modified in place.
        return spannableString;
    }

    public static void emoticonDisplay(Context context, Spannable spannableString, String emoTag, int emojiSize, int start, int end) {
        // A tag with no entry, an empty tinyUrl or no loadable drawable stays plain text.
        EmojiVo emojiVo = EmoticonsDataManager.getInstance().getEmojiIconFor(emoTag);
        if (emojiVo != null) {
            if (!TextUtils.isEmpty(emojiVo.tinyUrl)) {
                Drawable drawable = getDrawable(EmoticonsDataManager.getInstance().getRealEmojiStaticPath(emojiVo.tinyUrl), emojiSize);
                if (drawable != null) {
                    // Image spans already in the range are removed first, so filtering the same
                    // text again does not stack images on one tag.
                    ImageSpan[] spans = spannableString.getSpans(start, end, ImageSpan.class);
                    for (ImageSpan span : spans) {
                        spannableString.removeSpan(span);
                    }

                    // With SPAN_INCLUSIVE_EXCLUSIVE, text typed exactly at the tag's start joins
                    // the span, and text typed right after its end does not.
                    spannableString.setSpan(new EmojiSpan(drawable, emoTag), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }
        }
    }
}
