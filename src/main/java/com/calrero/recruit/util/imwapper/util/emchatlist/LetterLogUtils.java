/*
 * Exposes two logging-style calls whose bodies are empty, so calling them has no effect.
 */
package com.calrero.recruit.util.imwapper.util.emchatlist;

public class LetterLogUtils {

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }
}
