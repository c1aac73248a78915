/*
 * Wraps a string into display lines no wider than a pixel width, measured with the given Paint.
 * breakIntoLines scans the characters once and cuts at a line feed or carriage return, or when the
 * measured run overflows. On overflow it prefers the last point after '-' or '/', or the point
 * just after the last non-space character before a space. Each piece goes through smartTrim, and
 * the trim mode depends on whether the piece follows a hard break or a width overflow.
 */
package com.calrero.swift.util;

import android.graphics.Paint;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SizeUtils {
    /**
     * 将text按照width拆分成行
     */
    public static String[] breakIntoLines(Paint paint, String text,
                                          float width) {
        // 统计[xx]形式的表情数量
        Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
        // Counts square-bracketed runs of letters, digits or CJK characters; the scan below stops
        // two characters earlier for each match.
        int di = 0;
        if (text != null) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                di++;
            }
        }

        String result[] = null;

        if (text != null) {
            // 预留一个字符"0"的宽度
            width = width - paint.measureText("0");
            LinkedList<String> lines = new LinkedList<String>();
            char[] chars = text.toCharArray();
            int start = 0;
            // 每个表情少遍历两个字符
            boolean trimLeft = true;
            int endIndex;
            // Preferred soft-break index: set just after '-' or '/', or just past the last
            // non-space character when a space is seen.
            int noBreakableIndex = 0;
            int lastNoSpaceIndex = 0;
            for (int i = 0, size = chars.length - (di * 2); i < size; i++) {
                boolean breakAnyway = false;
                boolean breakableChar = (chars[i] == '-') || (chars[i] == '/');
                boolean noBreakableChar = (chars[i] == ' ');
                if ((chars[i] == '\n') || (chars[i] == '\r'))
                    breakAnyway = true;
                // Measures chars start through i-1, so the character at i is not yet counted.
                float wordLength = paint.measureText(chars, start, i
                        - start);
                if (breakAnyway || wordLength > width) {
                    if (breakAnyway)
                        endIndex = i;
                    else {
                        // Uses the soft-break point only when it lies inside the current line;
                        // otherwise cuts one character before i.
                        if (noBreakableIndex > start)
                            endIndex = noBreakableIndex;
                        else
                            endIndex = i - 1;
                    }
                    String breakLine = smartTrim(
                            text.substring(start, endIndex), trimLeft);
                    lines.add(breakLine);
                    start = endIndex;
                    trimLeft = false;
                    if (breakAnyway) {
                        // Steps past the line feed or carriage return itself, so it appears in no
                        // line, and the next line keeps its leading spaces.
                        start += 1;
                        trimLeft = true;
                    }
                }
                if (breakableChar) {
                    noBreakableIndex = i + 1;
                }
                if (noBreakableChar)
                    noBreakableIndex = lastNoSpaceIndex + 1;
                else
                    lastNoSpaceIndex = i;
            }
            // One extra slot holds the remainder added next, so the result has at least one entry
            // even for empty text.
            result = new String[lines.size() + 1];
            lines.add(smartTrim(text.substring(start), trimLeft));
            lines.toArray(result);
        }
        return result;
    }

    /**
     * With trimLeft true only trailing characters at or below a space are removed, and an
     * all-whitespace string comes back unchanged; otherwise String.trim strips both ends.
     */
    private static String smartTrim(String text, boolean trimLeft) {
        String trimmed;
        if (trimLeft) {
            int tempIndex;
            for (tempIndex = text.length() - 1; (tempIndex >= 0)
                    && (text.charAt(tempIndex) <= ' '); tempIndex--) {
            }

            if (tempIndex >= 0) {
                tempIndex++;
                trimmed = text.substring(0, tempIndex);
            } else {
                trimmed = text;
            }
        } else {
            trimmed = text.trim();
        }
        return trimmed;
    }
}
