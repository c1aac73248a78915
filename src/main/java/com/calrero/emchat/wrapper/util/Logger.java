/*
 * Offers a static log(String) entry point whose body takes no action on the message.
 */
package com.calrero.emchat.wrapper.util;

public class Logger {

    public static void log(String msg) {
    }
}
