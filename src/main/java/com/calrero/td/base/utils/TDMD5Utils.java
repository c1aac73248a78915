/*
 * Hashes strings with MD5 and renders bytes as lowercase hex without separators; null input yields
 * the text null.
 */
package com.calrero.td.base.utils;

import com.calrero.swift.model.user.login.MD5;

public class TDMD5Utils {
    private static char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5(String str) {
        return null == str ? "null" : bytesToHexStringWithoutSpace(MD5.md5(str));
    }

    public static String bytesToHexStringWithoutSpace(byte[] bytes) {
        return null == bytes ? "null" : bytesToHexStringWithoutSpace(bytes, 0, bytes.length);
    }

    public static String bytesToHexStringWithoutSpace(byte[] bytes, int startIndex, int len) {
        if (null == bytes) {
            return "null";
        } else {
            int endIndex = startIndex + len;
            // Only the end is clamped to the array length, e.g. start 2 with len 10 on 4 bytes
            // covers indices 2 and 3.
            if (endIndex > bytes.length) {
                endIndex = bytes.length;
            }

            StringBuilder sb = new StringBuilder();

            for (int i = startIndex; i < endIndex; ++i) {
                // The masks keep negative bytes unsigned: byte 0xAB gives nibbles 0xA and 0xB,
                // written as ab.
                sb.append(HEX[(bytes[i] & 0xf0) >>> 4]);
                sb.append(HEX[bytes[i] & 0xf]);
            }

            return sb.toString();
        }
    }
}
