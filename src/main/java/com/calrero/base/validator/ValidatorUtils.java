/*
 * Logging hook for the validator code; log has an empty body, so the messages are dropped.
 */
package com.calrero.base.validator;

public class ValidatorUtils {

    public static void log(String tag) {
    }
}
