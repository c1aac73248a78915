/*
 * Offers logging-style methods, with and without a tag, whose bodies are empty.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

public class LetterLogUtils {

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }
}
