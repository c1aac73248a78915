/*
 * Holds two public static key strings and an empty response method.
 */
package com.calrero.td.base.utils;

public class EMiUtils {
    public static String sign_key = "YOUR_SIGN_KEY";
    public static String encrypt_key = "YOUR_ENCRYPT_KEY";

    public static void doEMiResponse(){
    }
}
