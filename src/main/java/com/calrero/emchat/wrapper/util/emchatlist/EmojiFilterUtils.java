/*
 * Finds emoji and bracketed tokens in message text and attaches emoticon display to the given
 * Spannable at each match's range. Single characters from ALL_PATTERN's character class go through
 * EmojiFilter, and bracketed tokens go through XhsFilter. The Spannable is changed in place and
 * also returned.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.sellanor.common.Constants;
import com.sellanor.common.filter.EmojiFilter;
import com.sellanor.common.filter.XhsFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilterUtils {
	
	/***
	 * 替换消息里面的表情
	 * @param bodySpan
	 * @param text
	 * @param textSize
	 */
	public static Spannable spannableFilter(Context context, Spannable bodySpan,
			CharSequence text, int textSize) {
		
		Matcher matcher = getMatcher(text, ALL_PATTERN);
		/***
		 * 最多展示16个表情，多余的就不给展示
		 */
		int maxCount = 0;
		// The counter goes up on every match, including bracketed tokens with no mapped emoticon,
		// so at most 16 matches are looked at in all.
		while (matcher.find()  && maxCount<16) {
			maxCount++;
			String group = matcher.group();
			if (group.matches("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]")) {
				// The hex string of the match's first code point is the key EmojiFilter uses to
				// look up the emoji name.
				String hexStr = Integer.toHexString(Character.codePointAt(group, 0));
				String emojiName = EmojiFilter.getEmojiNameByHex(hexStr);
				EmojiFilter.emoticonDisplay(context,
						bodySpan, emojiName, textSize,
						matcher.start(), matcher.end());
			} else {
				// A bracketed token such as "[abc]" is looked up whole, brackets included, and is
				// left as plain text when no name is mapped.
				String emoticonName = Constants.sXhsEmoticonHashMap
						.get(group);
				if (!TextUtils.isEmpty(emoticonName)) {
					if (!TextUtils.isEmpty(emoticonName)) {
						XhsFilter.emoticonDisplay(context,
								bodySpan, emoticonName, textSize,
								matcher.start(), matcher.end());
					}
				}
			}
		}

		return bodySpan;
	}

	/**
	 * Matches either one character from the class or a bracketed run of ASCII letters, digits or
	 * CJK ideographs.
	 */
	private static final Pattern ALL_PATTERN = Pattern.compile("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]|\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
	
	private static Matcher getMatcher(CharSequence text, Pattern ALL_PATTERN) {
		return ALL_PATTERN.matcher(text);
	} 
	
}
