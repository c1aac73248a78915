/*
 * Maps an opacity fraction to a two-character hex alpha string by looking it up in a fixed table
 * of twenty-one steps spaced 0.05 apart.
 */
package com.ellaria.xid.utils;

public class ColorAlphaUtil {

    /**
     * 转换透明度
     *
     * @param percent 0.0-1.0
     */
    public static String percent2ColorAlpha(float percent) {
        // Each test is exact float equality against a literal, so 0.50f yields "80". A computed
        // value that differs by rounding, or any value between two steps, falls through to the
        // empty string.
        return percent == 0.00f ? "00"
                : percent == 0.05f ? "0D"
                : percent == 0.10f ? "1A"
                : percent == 0.15f ? "26"
                : percent == 0.20f ? "33"
                : percent == 0.25f ? "40"
                : percent == 0.30f ? "4D"
                : percent == 0.35f ? "59"
                : percent == 0.40f ? "66"
                : percent == 0.45f ? "73"
                : percent == 0.50f ? "80"
                : percent == 0.55f ? "8C"
                : percent == 0.60f ? "99"
                : percent == 0.65f ? "A6"
                : percent == 0.70f ? "B3"
                : percent == 0.75f ? "BF"
                : percent == 0.80f ? "CC"
                : percent == 0.85f ? "D9"
                : percent == 0.90f ? "E6"
                : percent == 0.95f ? "F2"
                : percent == 1.0f ? "FF"
                : "";
    }
}
