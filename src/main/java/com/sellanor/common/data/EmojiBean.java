/*
 * Plain holder for one emoji string, read and written directly.
 */
package com.sellanor.common.data;

public class EmojiBean {

    public String emoji;
}
