/*
 * Configuration the emoticon manager reads: identity, role and two data URLs.
 */
package com.sellanor;

public interface EmoDataConfig {
	String identity();
	/**
	 * 小猎表情url
	 */
	String getEmotionsUrl();
	/**
	 * 动态表情url
	 */
	String getEmojiUrl();

	String getRole();

}
